// Stand-in for the Baidu ad SDK's reward video type (not served by any registry): the type the app holds;
// app.ads.sdk.core.RewardVideoAd is the ad.
package app.ads;

public abstract class RewardVideoAd {
    public abstract void load();

    public abstract void show();

    public abstract boolean isReady();
}
