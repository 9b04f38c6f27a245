/*
 * A plain FrameLayout with only the layout-inflation constructor, so it is built from XML and adds
 * no behaviour of its own.
 */
package com.belbetix.selbedex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around a dialog's feed ad (mfl_layout); shown once the ad has loaded.
 */
public class MoveAroundDDFrameLayout extends FrameLayout {
    public MoveAroundDDFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
