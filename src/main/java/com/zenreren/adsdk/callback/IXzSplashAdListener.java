/*
 * Splash listener: the base ad events plus a skip.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

public interface IXzSplashAdListener extends IXzBaseAdListener {
    void onAdSkip();
}
