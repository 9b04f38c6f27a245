/*
 * Static helpers that tests use to inspect and drive screens under Robolectric. They collect the
 * dialogs still showing, gather visible texts depth-first from a view tree, and click a view found
 * by its resource id name. A WebView shadow makes page loads complete. No state is kept between
 * calls; each helper reads the live views or dialogs when it is called.
 */
package com.belbetix.selbedex;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Driving the app under Robolectric: the main looper, the texts a screen shows, taps by id name. */
public final class Screens {
    /**
     * The constructor is private, so the class is used only through its static helpers.
     */
    private Screens() {
    }

    /** The shown dialogs still on screen, oldest first. */
    public static List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        // The shadow's list can still hold dialogs that were dismissed later, so the isShowing
        // check keeps only those still up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown.add(d);
            }
        }
        return shown;
    }

    /** The texts a view tree shows, in order; an empty field shows its hint, in brackets. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when this view or any ancestor is not visible, so a hidden view's whole
        // subtree adds nothing.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Text wins over a hint, and a plain TextView with empty text adds nothing.
            if (t.getText().length() > 0) {
                out.add(t.getText().toString());
            } else if (t instanceof EditText && t.getHint() != null) {
                out.add("[" + t.getHint() + "]");
            }
        }
        // The walk is pre-order: a parent's text comes before its children's, and children go in
        // index order. For example, a layout with a title TextView and an empty EditText hinted
        // "Name" gives [title, "[Name]"].
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the shown view with this id name under root; false when there is none. */
    public static boolean tap(View root, String idName) {
        // getIdentifier returns 0 for an unknown name, so an id of 0 gives null instead of a
        // lookup.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        // performClick is true only when a click listener ran, so a view with no listener also
        // gives false.
        return v != null && v.isShown() && v.performClick();
    }

    /** Robolectric's WebView loads nothing; this one reports each page as loaded, as a browser would. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url) {
            // This fires the success callbacks of the clients set on the view before the shadow
            // records the URL.
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url);
        }
    }
}
