/*
 * Wires six rows to one click handler: back, three pages opened through AppNavigator, and two
 * account actions that are hidden unless the user is logged in when the screen is created. The
 * agreement and privacy rows read their URL from PrefsStore at click time. Log out posts to the
 * back end first and changes stored state only in the success callback.
 */
package com.belbetix.selbedex.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDActivity;
import com.belbetix.selbedex.model.request.login.LoginOutDDRequest;
import com.belbetix.selbedex.model.response.CommonDDResponse;

import app.client.main.constant.ApiPath;
import app.selbedex.support.AppNavigator;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import base.util.Logger;
import base.util.StringUtils;

import org.xutils.http.RequestParams;

/**
 * Settings: about, the user agreement and privacy pages, and for a logged-in user account deletion
 * and log out. Log out ends the session at the back end, clears it here as LogOffDDActivity does,
 * and goes back to the main screen.
 */
public class SettingDDActivity extends BaseDDActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_dd);
        // All six ids must exist in the layout, since each is looked up and given a listener
        // without a null check.
        int[] rows = {R.id.ll_bar_back, R.id.tv_setting_about, R.id.tv_setting_agreement, R.id.tv_setting_privacy,
                R.id.tv_setting_logoff, R.id.tv_setting_logout};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
        // Checked once in onCreate; a login state that changes while this screen stays in the back
        // stack does not re-show or re-hide the rows.
        if (!isLoggedIn()) {
            findViewById(R.id.tv_setting_logoff).setVisibility(View.GONE);
            findViewById(R.id.tv_setting_logout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_bar_back) {
            finish();
        } else if (id == R.id.tv_setting_about) {
            AppNavigator.getInstance().openAboutUs(this);
        } else if (id == R.id.tv_setting_agreement) {
            openPage(PrefsStore.getUrlAgreement());
        } else if (id == R.id.tv_setting_privacy) {
            openPage(PrefsStore.getUrlProtocol());
        } else if (id == R.id.tv_setting_logoff) {
            AppNavigator.getInstance().openLogOff(this);
        } else if (id == R.id.tv_setting_logout) {
            // Nothing local is cleared until the back end answers with ret_code 1.
            logOut();
        }
    }

    /** As the deletion screen's agreement link: nothing happens while no URL is stored. */
    private void openPage(String url) {
        if (!StringUtils.isEmpty(url)) {
            AppNavigator.getInstance().openWebView(this, url);
        }
    }

    public void logOut() {
        LoginOutDDRequest request = new LoginOutDDRequest();
        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + ApiPath.LOGIN_OUT);
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);
        Logger.log(tag, "request " + jsonStr);
        EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {
            @Override
            public void onError(String result) {
                // A network failure is only logged; the user stays logged in and sees no message.
                Log.e(tag, "网络请求失败");
            }

            @Override
            public void onSuccess(String result) {
                // An empty body counts as no response, so nothing changes and no toast appears.
                CommonDDResponse response = StringUtils.isEmpty(result) ? null : JSON.parseObject(result, CommonDDResponse.class);
                if (response != null && response.getRet_code() == 1) {
                    // Blank strings and a login flag of 0 are written rather than keys removed;
                    // these literal key names are the ones this screen clears.
                    PrefsStore.putString("SP_USER_TOKEN", "");
                    PrefsStore.putString("SP_USER_NAME", "");
                    PrefsStore.putString("SP_USER_PIC", "");
                    PrefsStore.putString("SP_USER_CODE", "");
                    PrefsStore.putInt("SP_USER_ISLOGIN", 0);
                    // The main screen opens only after the session values above are written, so it
                    // starts from the cleared state.
                    AppNavigator.getInstance().openMain(SettingDDActivity.this);
                } else if (response != null) {
                    AppNavigator.showShortToast(response.getMsg_desc());
                }
            }
        });
    }
}
