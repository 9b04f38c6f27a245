/*
 * Shows the about screen with the app's name and version, and closes when the bar's back button is
 * tapped.
 */
package com.belbetix.selbedex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDActivity;

import app.client.main.AppConfig;

public class AboutUsDDActivity extends BaseDDActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_dd);
        // This activity is the click listener, and onClick handles only the back bar's id.
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_about_us_name)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.tv_about_us_version)).setText("版本号 " + AppConfig.VERSION_NAME);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_bar_back) {
            finish();
        }
    }
}
