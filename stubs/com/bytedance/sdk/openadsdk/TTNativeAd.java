// Stand-in for the Pangle (CSJ) ad SDK's TTNativeAd (not served by any registry): a self-rendered
// feed ad with no images and no dislike dialog; the views the app registers report its show and clicks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd {
    private final Context context;
    private final AdSlot slot;

    TTNativeAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public int getImageMode() {
        return 3;
    }

    public View getAdView() {
        return AdViews.placeholder(context, slot.expressWidth, slot.expressHeight);
    }

    /**
     * No images, where the SDK gives the ad's pictures.
     */
    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public TTImage getIcon() {
        return null;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getSource() {
        return null;
    }

    public int getInteractionType() {
        return AdViews.INTERACTION_LANDING_PAGE;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> directDownloadViews, View dislikeView, AdInteractionListener listener) {
        for (View v : clickViews) v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        for (View v : creativeViews) v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
        for (View v : directDownloadViews) v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
        AdViews.onFirstAttach(container, () -> listener.onAdShow(this));
    }

    public DislikeInfo getDislikeInfo() {
        return null;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    /**
     * Gives null, where the SDK returns a dislike dialog for the activity.
     */
    public TTAdDislike getDislikeDialog(Activity activity) {
        return null;
    }

    public void destroy() {
    }
}
