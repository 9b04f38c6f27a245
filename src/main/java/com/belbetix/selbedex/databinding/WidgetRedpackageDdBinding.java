/*
 * Holds typed references to the root and the two child views of the widget_redpackage_dd layout,
 * an image and a text. Both inflate overloads end in bind, which finds the two views by ID in
 * order and throws on the first one that is absent, so a returned binding has all three fields
 * non-null.
 */
package com.belbetix.selbedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belbetix.selbedex.R;

public final class WidgetRedpackageDdBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView redpackageImage;

    @NonNull
    public final TextView redpackageText;

    public WidgetRedpackageDdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView redpackageImage, @NonNull TextView redpackageText) {
        this.rootView = rootView;
        this.redpackageImage = redpackageImage;
        this.redpackageText = redpackageText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetRedpackageDdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetRedpackageDdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the explicit addView does, and it needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.widget_redpackage_dd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetRedpackageDdBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId holds the name of the view being looked up; for example, if tv_redpackage is
        // absent, the break leaves "tvRedpackage" there for the exception message.
        missingId: {
            missingId = "ivRedpackage";
            ImageView redpackageImage = rootView.findViewById(R.id.iv_redpackage);
            if (redpackageImage == null) {
                break missingId;
            }

            missingId = "tvRedpackage";
            TextView redpackageText = rootView.findViewById(R.id.tv_redpackage);
            if (redpackageText == null) {
                break missingId;
            }

            // The root passed to bind must be a RelativeLayout for this cast to succeed.
            return new WidgetRedpackageDdBinding((RelativeLayout) rootView, redpackageImage,
                    redpackageText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
