/*
 * Gives this RelativeLayout an outline provider and turns on outline clipping, so every child is
 * drawn inside a rounded rectangle of the view's size with the corner radius from Sizes.
 */
package com.belbetix.selbedex.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import app.layout.Sizes;

/**
 * A container that clips the ad rendered into it to a rounded rectangle.
 */
public class RoundDDRectLayout extends RelativeLayout {
    public RoundDDRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Width and height are read at each outline query rather than at construction,
                // when both are still zero.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Sizes.cornerRadius);
            }
        });
        // Without this the outline only shapes shadows; clipping to it is what rounds the drawn
        // children.
        setClipToOutline(true);
    }
}
