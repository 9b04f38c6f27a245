/*
 * Banner listener: the base load, show, click, close and error events plus overlay open and close
 * and leaving the application.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

public interface IXzBannerAdListener extends IXzBaseAdListener {
    void onADOpenOverlay();

    void onADCloseOverlay();

    void onADLeftApplication();
}
