/*
 * Declares five callbacks with no return value; one takes an error String, one an AdInfo2.
 */
package app.ads;

public interface AdListener2 {
    void onAdReady();

    void onAdPresent( );

    void onAdFailed(String error );

    void onAdClick(AdInfo2 info );

    void onAdDismissed();
}
