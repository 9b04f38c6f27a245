/*
 * Request parameters handed from the caller to an AdBase's load; all but the video config are
 * fixed at construction.
 */
package com.zenreren.sdk.aip.core.model;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.api.VideoConfig;

/**
 * What one ad request carries. The listener is the one the ad's type calls (SplashAdListener,
 * InterstitialAdListener); the activity is the context when that is an Activity.
 */
public class AdData {
    private final Context context;
    private final Activity activity;
    private final String appId;
    private final String codeId;
    /**
     * Left untyped so that one class can carry any ad type's listener; the subclass constructors
     * accept only the specific listener type.
     */
    private final Object listener;
    private VideoConfig videoConfig;

    public AdData(Context context, String appId, String codeId, Object listener) {
        this.context = context;
        // Null when the context is not an Activity, for example an application context.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.appId = appId;
        this.codeId = codeId;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getCodeId() {
        return codeId;
    }

    public Object getListener() {
        return listener;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }
}
