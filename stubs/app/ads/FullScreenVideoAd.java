// Stand-in for the Baidu ad SDK's full-screen video type (not served by any registry): the type the app holds;
// app.ads.sdk.core.FullScreenVideoAd is the ad.
package app.ads;

public abstract class FullScreenVideoAd {
    public abstract void load();

    public abstract void show();
}
