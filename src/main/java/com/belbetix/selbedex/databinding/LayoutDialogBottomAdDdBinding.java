/*
 * Wraps the views of the layout_dialog_bottom_ad_dd layout in one object of typed, non-null
 * references. Callers either inflate the layout through one of the two inflate overloads, both of
 * which end in bind, or call bind on a view tree they already hold. bind looks up nine child views
 * by ID in a fixed order, stops at the first one not found and throws, so a binding that is
 * returned always has every field set. getRoot hands back the RelativeLayout at the top of the
 * tree.
 */
package com.belbetix.selbedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.widget.MoveAroundDDFrameLayout;
import com.belbetix.selbedex.widget.RoundDDRectLayout;

public final class LayoutDialogBottomAdDdBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind fills it by casting the view it receives to
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView adImage;

    @NonNull
    public final RelativeLayout adLayout;

    @NonNull
    public final RelativeLayout expressAdView;

    @NonNull
    public final RoundDDRectLayout expressContent;

    @NonNull
    public final LinearLayout infoAdLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final MoveAroundDDFrameLayout moveAroundLayout;

    @NonNull
    public final TextView adDetailText;

    @NonNull
    public final TextView adTitleText;

    /**
     * Arguments are positional, and their order differs from the field order (logoImage is second,
     * adLayout third); bind passes them in this constructor order, so any reordering here must be
     * matched there.
     */
    public LayoutDialogBottomAdDdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView adImage, @NonNull ImageView logoImage, @NonNull RelativeLayout adLayout, @NonNull LinearLayout infoAdLayout, @NonNull MoveAroundDDFrameLayout moveAroundLayout, @NonNull RelativeLayout expressAdView, @NonNull RoundDDRectLayout expressContent, @NonNull TextView adDetailText, @NonNull TextView adTitleText) {
        this.rootView = rootView;
        this.adImage = adImage;
        this.logoImage = logoImage;
        this.adLayout = adLayout;
        this.infoAdLayout = infoAdLayout;
        this.moveAroundLayout = moveAroundLayout;
        this.expressAdView = expressAdView;
        this.expressContent = expressContent;
        this.adDetailText = adDetailText;
        this.adTitleText = adTitleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogBottomAdDdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogBottomAdDdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach; a non-null parent only supplies the root's layout
        // params, and attaching, when asked for, is done by the explicit addView below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_dialog_bottom_ad_dd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing child view throws after the root has
        // already been added to parent.
        return bind(root);
    }

    @NonNull
    public static LayoutDialogBottomAdDdBinding bind(@NonNull View rootView) {
        // missingId is set to the camel-case name of each view just before that view is looked up,
        // so at a break it names the view that was not found; the block label can share the name
        // because Java keeps labels apart from variables.
        String missingId;
        // Each failed lookup breaks out of this labelled block; only when all nine lookups succeed
        // is the return reached, so the throw after the block runs only for a missing view.
        missingId: {
            missingId = "ivAdImg";
            ImageView adImage = rootView.findViewById(R.id.iv_adImg);
            if (adImage == null) {
                break missingId;
            }

            // Example: if iv_adImg is found but iv_logo is not, missingId is "ivLogo" when the
            // break runs, the message ends in "ivLogo", and the remaining seven views are never
            // looked up.
            missingId = "ivLogo";
            ImageView logoImage = rootView.findViewById(R.id.iv_logo);
            if (logoImage == null) {
                break missingId;
            }

            missingId = "llAdLayout";
            RelativeLayout adLayout = rootView.findViewById(R.id.ll_adLayout);
            if (adLayout == null) {
                break missingId;
            }

            missingId = "llInfoADView";
            LinearLayout infoAdLayout = rootView.findViewById(R.id.ll_infoADView);
            if (infoAdLayout == null) {
                break missingId;
            }

            missingId = "mflLayout";
            MoveAroundDDFrameLayout moveAroundLayout = rootView.findViewById(R.id.mfl_layout);
            if (moveAroundLayout == null) {
                break missingId;
            }

            missingId = "rlExpressADView";
            RelativeLayout expressAdView = rootView.findViewById(R.id.rl_expressADView);
            if (expressAdView == null) {
                break missingId;
            }

            missingId = "rlExpressContent";
            RoundDDRectLayout expressContent = rootView.findViewById(R.id.rl_expressContent);
            if (expressContent == null) {
                break missingId;
            }

            missingId = "tvAdDetail";
            TextView adDetailText = rootView.findViewById(R.id.tv_adDetail);
            if (adDetailText == null) {
                break missingId;
            }

            missingId = "tvAdTitle";
            TextView adTitleText = rootView.findViewById(R.id.tv_adTitle);
            if (adTitleText == null) {
                break missingId;
            }

            // The cast needs the passed view to be a RelativeLayout; any other root type fails
            // here with ClassCastException even when every child view was found.
            return new LayoutDialogBottomAdDdBinding((RelativeLayout) rootView, adImage, logoImage,
                    adLayout, infoAdLayout, moveAroundLayout, expressAdView, expressContent,
                    adDetailText, adTitleText);
        }
        // Reached only through a break, and reports the first absent view by its camel-case name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
