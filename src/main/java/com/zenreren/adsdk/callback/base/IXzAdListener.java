/*
 * Every other listener extends this one, so any of them can receive a control error message before
 * a request starts.
 */
package com.zenreren.adsdk.callback.base;

/**
 * Every listener handed to the SDK: the SDK refuses a location (disabled, capped, too soon) through it.
 */
public interface IXzAdListener {
    void onAdControlError(String msg);
}
