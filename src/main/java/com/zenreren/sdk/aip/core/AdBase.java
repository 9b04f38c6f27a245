/*
 * Base for one network's ad, where subclasses supply load and getTag. The activity and container
 * forms of show fall back to the plain show, which returns false, so a subclass that overrides
 * none of them reports every show as failed. As written here, the notify hooks only log under the
 * subclass's tag.
 */
package com.zenreren.sdk.aip.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.sdk.aip.common.util.log.Logger;
import com.zenreren.sdk.aip.core.model.AdData;
import com.zenreren.sdk.api.ErrorInfo;

/**
 * One ad of one network. load starts the request and returns at once; the outcome reaches the
 * listener held by the ad data, and each event is also reported to the notify hooks here.
 */
public abstract class AdBase {

    public abstract boolean load(AdData adData);

    public abstract String getTag();

    public boolean show() {
        return false;
    }

    public boolean show(Activity activity) {
        return show();
    }

    public boolean show(ViewGroup container) {
        return show();
    }

    protected void notifyLoaded(AdBase ad) {
        Logger.log(getTag(), "loaded %s", ad.getTag());
    }

    protected void notifyError(ErrorInfo error) {
        // The error must not be null, because its code and message are read directly.
        Logger.log(getTag(), "error code = %s, msg = %s", error.getCode(), error.getMessage());
    }

    protected void notifyExposure() {
        Logger.log(getTag(), "exposure");
    }

    protected void notifyClick() {
        Logger.log(getTag(), "click");
    }

    protected void notifyDismiss() {
        Logger.log(getTag(), "dismiss");
    }
}
