/*
 * A FrameLayout that inflates aip_ad_host into itself when built, so the layout's views become its
 * children and are found by id through it.
 */
package com.zenreren.sdk.aip.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.zenreren.adsdk.R;

/**
 * The splash ad's own view: the network's ad view goes into clt_sdk_viewid_ad_container, the
 * built-in skip label is clt_sdk_viewid_skip_ad_txt.
 */
public class AdHost extends FrameLayout {
    public AdHost(Context context) {
        super(context);
        inflate(context, R.layout.aip_ad_host, this);
    }
}
