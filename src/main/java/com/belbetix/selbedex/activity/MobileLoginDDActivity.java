/*
 * Collects a phone number and asks the back end to send an SMS code to it, with busType as the
 * code type. Only after the back end accepts does it hand the number and busType on to the code
 * screen through AppNavigator.openMobileCode. Both steps run inside the asynchronous callback of
 * one post.
 */
package com.belbetix.selbedex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDActivity;
import com.belbetix.selbedex.model.request.login.MobileCodeDDRequest;
import com.belbetix.selbedex.model.response.CommonDDResponse;

import org.xutils.http.RequestParams;

import app.client.main.constant.ApiPath;
import app.selbedex.support.AppNavigator;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import base.util.Logger;

/** The phone number: an SMS code is requested for it, then the code screen opens. */
public class MobileLoginDDActivity extends BaseDDActivity {
    public EditText mobileInput;
    /**
     * The one value is sent as codetype and then handed to the code screen, so the kind of code
     * sent and the path it is later posted to always agree.
     */
    public int busType = MobileCodeDDActivity.BUS_LOGIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        findViewById(R.id.tv_login_back).setOnClickListener(this);
        findViewById(R.id.tv_login_send).setOnClickListener(this);
        mobileInput = findViewById(R.id.et_login_mobile);
    }

    /**
     * A subclass can override this to inflate another layout, which must still hold tv_login_back,
     * tv_login_send and et_login_mobile for onCreate to find.
     */
    protected int layoutId() {
        return R.layout.activity_mobile_login_dd;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login_back) {
            finish();
        } else if (id == R.id.tv_login_send) {
            // Trimmed; only emptiness is checked here, and no format check is made.
            String mobile = mobileInput.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                AppNavigator.showShortToast("请输入手机号");
            } else {
                sendSmsCode(mobile);
            }
        }
    }

    /**
     * mobile is final because the anonymous callback captures it to pass on to the code screen.
     */
    public void sendSmsCode(final String mobile) {
        MobileCodeDDRequest request = new MobileCodeDDRequest();
        request.setMobile(mobile);
        request.setCodetype(busType);
        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + ApiPath.MOBILE_SMSCODE);
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);
        Logger.log(tag, "request " + jsonStr);
        EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    CommonDDResponse response = JSON.parseObject(result, CommonDDResponse.class);
                    // Only ret_code 1 opens the code screen; otherwise the back end's msg_desc is
                    // shown and the user stays here.
                    if (response.getRet_code() == 1) {
                        AppNavigator.getInstance().openMobileCode(MobileLoginDDActivity.this, mobile, busType);
                    } else {
                        AppNavigator.showShortToast(response.getMsg_desc());
                    }
                } catch (Exception e) {
                    // A reply that fails to parse is only logged; no screen opens and no toast is
                    // shown.
                    Log.e(tag, "smscodeResponse解析失败");
                }
            }

            @Override
            public void onError(String msg) {
                AppNavigator.showShortToast("网络请求失败");
            }
        });
    }
}
