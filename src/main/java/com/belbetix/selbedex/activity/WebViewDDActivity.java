/*
 * Loads one URL into a MyDDWebView with JavaScript and DOM storage on, and copies each finished
 * page's title into the bar. It joins EventBus while resumed, so a sticky LuckBackDDEvent posted
 * elsewhere reloads the page. When the screen goes away it unregisters and destroys the WebView.
 */
package com.belbetix.selbedex.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDActivity;
import com.belbetix.selbedex.model.event.LuckBackDDEvent;
import com.belbetix.selbedex.widget.MyDDWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the page AppNavigator.openWebView passes as "loadUrl" in "webViewBundle". A reward received
 * on it (AppNavigator.showRewardDialog posts LuckBackDDEvent) reloads the page.
 */
public class WebViewDDActivity extends BaseDDActivity {
    public MyDDWebView webView;
    public TextView barTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String loadUrl = getIntent().getBundleExtra("webViewBundle").getString("loadUrl");
        setContentView(R.layout.activity_web_view_dd);
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        barTitleView = findViewById(R.id.tv_bar_title);
        webView = findViewById(R.id.mwv_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, including navigations inside the page, so the bar
                // follows the current page's title.
                barTitleView.setText(view.getTitle());
            }
        });
        webView.loadUrl(loadUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked because onResume runs on every return to the screen, and EventBus throws when
        // the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Destroyed after unregistering, so no event can reach a destroyed WebView.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Sticky, so an event posted while this screen was not registered is delivered as soon as it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLuckBackEvent(LuckBackDDEvent event) {
        webView.reload();
        // Removing the sticky event stops it from reloading the page again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_bar_back) {
            finish();
        }
    }
}
