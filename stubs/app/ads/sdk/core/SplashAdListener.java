// Stand-in for the Baidu ad SDK's splash listener (not served by any registry).
package app.ads.sdk.core;

public interface SplashAdListener {
    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdDismissed();

    void onAdClick();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();
}
