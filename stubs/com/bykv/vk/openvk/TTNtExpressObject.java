// Stand-in for the Pangle (CSJ) ad SDK's "openvk" TTNtExpressObject (not served by any registry):
// an interstitial template ad; render() succeeds with a placeholder of the requested size, and
// showing puts it in a dialog that reports its show and clicks, and its dismissal as the close.
package com.bykv.vk.openvk;

import com.bytedance.sdk.openadsdk.AdViews;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNtExpressObject {
    private final Context context;
    private final VfSlot slot;
    private View view;
    private NtInteractionListener listener;

    TTNtExpressObject(Context context, VfSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface NtInteractionListener {
        void onShow(View view, int type);

        void onClicked(View view, int type);

        void onDismiss();

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(NtInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (view == null) {
            view = AdViews.placeholder(context, slot.expressWidth, slot.expressHeight);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onClicked(v, AdViews.INTERACTION_LANDING_PAGE);
            });
        }
        AdViews.onMain(() -> {
            if (listener != null) listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view, view.getLayoutParams());
        dialog.setOnShowListener(d -> {
            if (listener != null) listener.onShow(view, AdViews.INTERACTION_LANDING_PAGE);
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onDismiss();
        });
        dialog.show();
    }
}
