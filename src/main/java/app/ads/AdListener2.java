package app.ads;

/**
 * Every method is abstract, so implementers must supply all five callbacks.
 */
public interface AdListener2 {
    void onAdReady();

    void onAdPresent( );

    void onAdFailed(String error );

    void onAdClick(AdInfo2 info );

    void onAdDismissed();
}
