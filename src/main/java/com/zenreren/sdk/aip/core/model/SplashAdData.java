/*
 * A splash request that requires an Activity and keeps the skip view and timeout exactly as given.
 */
package com.zenreren.sdk.aip.core.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenreren.sdk.aip.core.AdHost;
import com.zenreren.sdk.api.splash.SplashAdListener;

/**
 * A splash request. Its ad container is a new AdHost, which show(container) moves into the
 * caller's container. A null skip view means the built-in skip label; a timeout of 0 the
 * default.
 */
public class SplashAdData extends AdData {
    private final ViewGroup adContainer;
    private final View skipView;
    private final int timeout;

    public SplashAdData(Activity activity, String appId, String codeId, SplashAdListener listener,
                        View skipView, int timeout) {
        // Passing the activity to AdData also fills its activity field.
        super(activity, appId, codeId, listener);
        // Each request builds its own AdHost from the activity, so the container is never null and
        // is never shared between requests.
        this.adContainer = new AdHost(activity);
        this.skipView = skipView;
        this.timeout = timeout;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public View getSkipView() {
        return skipView;
    }

    public int getTimeout() {
        return timeout;
    }
}
