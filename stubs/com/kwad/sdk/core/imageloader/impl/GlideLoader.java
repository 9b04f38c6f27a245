// Stand-in for the Kuaishou ad SDK's GlideLoader (not served by any registry): hands the image load on
// to Glide.
package com.kwad.sdk.core.imageloader.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideLoader {

    public void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
