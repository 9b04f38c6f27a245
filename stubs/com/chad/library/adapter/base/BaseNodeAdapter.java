// Stand-in for the list-adapter library's BaseNodeAdapter (not served by any registry): the
// provider adapter over nodes (d.e.a.c.a.f.d.b) that d.e.a.c.a.j.a narrows to.
package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import java.util.List;

import d.e.a.c.a.f.d.b;

/**
 * No node flattening or expand and collapse, unlike the library.
 */
public abstract class BaseNodeAdapter extends BaseProviderMultiAdapter<b> {
    public BaseNodeAdapter(@Nullable List<b> data) {
        super(data);
    }
}
