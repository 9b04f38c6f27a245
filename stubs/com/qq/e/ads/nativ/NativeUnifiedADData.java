// Stand-in for the Tencent GDT ad SDK's NativeUnifiedADData (not served by any registry): one self-rendered ad
// that the app lays out and binds.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    int getAdPatternType();

    String getImgUrl();

    String getIconUrl();

    String getTitle();

    String getDesc();

    String getCTAText();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams, List<View> clickViews, List<View> creativeViews);

    void bindCTAViews(List<View> ctaViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void destroy();
}
