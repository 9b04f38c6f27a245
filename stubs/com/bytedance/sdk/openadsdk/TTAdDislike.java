// Stand-in for the Pangle (CSJ) ad SDK's TTAdDislike (not served by any registry): the stand-in
// ads carry no dislike reasons, so the dialog opens and is left with nothing chosen.
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {
    private DislikeInteractionCallback callback;

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports show and then cancel at once, where the SDK opens a dialog and waits for the user's
     * choice.
     */
    public void showDislikeDialog() {
        if (callback != null) {
            callback.onShow();
            callback.onCancel();
        }
    }
}
