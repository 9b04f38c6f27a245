/*
 * Reuses the phone-login screen to bind a phone to the account, with its own layout. It closes
 * itself once a bound number is stored.
 */
package com.belbetix.selbedex.activity;

import android.os.Bundle;

import com.belbetix.selbedex.R;

import app.selbedex.support.PrefsStore;
import base.util.StringUtils;

/** Phone binding: the phone number screen with the binding busType. */
public class BindMobileDDActivity extends MobileLoginDDActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // busType is set before super.onCreate, so the inherited setup already sees the binding
        // type during creation.
        busType = MobileCodeDDActivity.BUS_BIND;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_bind_mobile_dd;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the code screen with the phone bound: done.
        if (!StringUtils.isEmpty(PrefsStore.getUserBindMobile())) {
            finish();
        }
    }
}
