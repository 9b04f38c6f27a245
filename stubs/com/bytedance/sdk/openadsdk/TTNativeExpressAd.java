// Stand-in for the Pangle (CSJ) ad SDK's TTNativeExpressAd (not served by any registry): a template
// ad whose view is a placeholder of the requested size; render() succeeds, the view reports its
// show when it reaches a window and its clicks, and an interstitial shows it in a dialog whose
// dismissal closes the ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored, where the SDK opens its dislike dialog from the ad view and reports to this
     * callback.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    public DislikeInfo getDislikeInfo() {
        return null;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = AdViews.placeholder(context, slot.expressWidth, slot.expressHeight);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, AdViews.INTERACTION_LANDING_PAGE);
            });
            AdViews.onFirstAttach(view, () -> {
                if (listener != null) listener.onAdShow(view, AdViews.INTERACTION_LANDING_PAGE);
            });
        }
        return view;
    }

    /**
     * Always succeeds at once and never calls onRenderFail, while the SDK renders the template
     * asynchronously and may fail.
     */
    public void render() {
        View v = getExpressAdView();
        AdViews.onMain(() -> {
            if (listener != null) listener.onRenderSuccess(v, slot.expressWidth, slot.expressHeight);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        View v = getExpressAdView();
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(v, v.getLayoutParams());
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
        dialog.show();
    }

    public void destroy() {
        listener = null;
    }
}
