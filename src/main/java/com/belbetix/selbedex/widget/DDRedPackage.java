/*
 * Inflates the red packet layout straight into this frame, so the packet image and its tip are
 * children of the widget itself; setTipContent changes only the tip text.
 */
package com.belbetix.selbedex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belbetix.selbedex.databinding.WidgetRedpackageDdBinding;

/**
 * A red packet on the walk tab and in the guide: the packet image with its tip (widget_redpackage_dd).
 */
public class DDRedPackage extends FrameLayout {
    public final WidgetRedpackageDdBinding binding;

    public DDRedPackage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with attach set to true adds the inflated views to the frame at once, so
        // binding's views are live from construction on.
        binding = WidgetRedpackageDdBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setTipContent(String tip) {
        binding.redpackageText.setText(tip);
    }
}
