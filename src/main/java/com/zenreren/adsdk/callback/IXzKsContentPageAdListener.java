/*
 * Content page listener: load start, finish, success with the page as a Fragment the caller hosts,
 * or an error message.
 */
package com.zenreren.adsdk.callback;

import androidx.fragment.app.Fragment;

import com.zenreren.adsdk.callback.base.IXzAdListener;

public interface IXzKsContentPageAdListener extends IXzAdListener {
    void onLoadStart();

    void onLoadFinish();

    void onLoadSuccess(Fragment fragment);

    void onLoadError(String msg);
}
