/*
 * Offers the phone login entry and routes both its own back button and the system back key to the
 * main screen instead of closing into whatever lay beneath.
 */
package com.belbetix.selbedex.activity;

import android.os.Bundle;
import android.view.View;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDActivity;

import app.selbedex.support.AppNavigator;

/**
 * The login screen every login gate opens; its way in is the phone. openWxLogin clears the task,
 * so going back returns to the main screen.
 */
public class WxLoginDDActivity extends BaseDDActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login_dd);
        findViewById(R.id.tv_login_back).setOnClickListener(this);
        findViewById(R.id.tv_login_mobile).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving by back always goes through openMain.
        AppNavigator.getInstance().openMain(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login_back) {
            // Takes the same path as the system back key.
            onBackPressed();
        } else if (id == R.id.tv_login_mobile) {
            AppNavigator.getInstance().openMobileLogin(this);
        }
    }
}
