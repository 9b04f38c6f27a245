// Stand-in for the Baidu ad SDK's splash ad type (not served by any registry): the type the app holds;
// app.ads.sdk.core.SplashAd is the ad.
package app.ads;

import android.view.ViewGroup;

public abstract class SplashAd {
    public abstract void load();

    public abstract void show(ViewGroup container);

    public abstract void destroy();
}
