// Stand-in for the list-adapter library's BaseProviderMultiAdapter (not served by any registry):
// the adapter type that provider.BaseItemProvider (and d.e.a.c.a.j.a) refer to.
package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public BaseProviderMultiAdapter(@Nullable List<T> data) {
        // Layout 0 becomes the only row layout, where the library inflates each row from its item
        // provider.
        super(0, data);
    }
}
