/*
 * Carries one ad request's type, context, settings, container, listener and location code as plain
 * public fields; there is no constructor and nothing is checked.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.base.IXzAdListener;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * One pending ad request, carried from the load call to its helper.
 */
public class AdLoadRequest {
    public int adType;
    public Context context;
    public XzBaseAdSettingModel adSettingModel;
    public ViewGroup container;
    public IXzAdListener iXzAdListener;
    public String adLocationCode;
}
