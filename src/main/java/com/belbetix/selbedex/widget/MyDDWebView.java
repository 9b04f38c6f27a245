/*
 * A WebView with only the two-argument constructor and no added behaviour, meant for inflation
 * from a layout.
 */
package com.belbetix.selbedex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the agreement dialog (mwv_agreement) and of WebViewDDActivity (mwv_web_view).
 */
public class MyDDWebView extends WebView {
    public MyDDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
