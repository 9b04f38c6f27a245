// Stand-in for the list-adapter library's BaseItemProvider (not served by any registry): a row
// provider of a BaseProviderMultiAdapter; a() gives the adapter it belongs to.
package com.chad.library.adapter.base.provider;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

public abstract class BaseItemProvider<T> {
    BaseProviderMultiAdapter<T> adapter;

    @Nullable
    public BaseProviderMultiAdapter<T> a() {
        return adapter;
    }
}
