/*
 * Takes the phone number and business type handed over by the phone screen, waits for the typed
 * SMS code, and posts it with the number to one of two back-end paths chosen by busType. The reply
 * arrives in an asynchronous callback. It then does one of three things: shows the back end's
 * refusal message, records the bound phone and closes, or saves the returned session into
 * PrefsStore and opens the main screen. A code that is blank after trimming never leaves the
 * screen.
 */
package com.belbetix.selbedex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDActivity;
import com.belbetix.selbedex.model.request.login.MobileLoginDDRequest;
import com.belbetix.selbedex.model.response.login.MobileLoginDDResponse;

import org.xutils.http.RequestParams;

import app.client.main.constant.ApiPath;
import app.client.main.constant.SharedPrefKeys;
import app.selbedex.support.AppNavigator;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import base.util.Logger;

/**
 * The SMS code entry. For login it posts /login/mobile, stores the session and opens the main
 * screen; for binding it posts /mobile/bind and stores the bound phone.
 */
public class MobileCodeDDActivity extends BaseDDActivity {
    /** busType, also the SMS code's codetype. */
    public static final int BUS_LOGIN = 1;
    public static final int BUS_BIND = 2;
    /**
     * Set once in onCreate from the bundle; it stays null when no "mobileCodeBundle" extra was
     * passed.
     */
    public String mobile;
    /**
     * Both the path choice and the success branch in submitCode test this only against BUS_BIND,
     * so 1, 0 or any other value means login.
     */
    public int busType;
    public EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("mobileCodeBundle");
        if (bundle != null) {
            mobile = bundle.getString("mobile");
            // getInt yields 0 for a missing key, which submitCode treats as a login.
            busType = bundle.getInt("busType");
        }
        setContentView(R.layout.activity_mobile_code_dd);
        findViewById(R.id.tv_login_back).setOnClickListener(this);
        findViewById(R.id.tv_login_submit).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_login_hint)).setText("验证码已发送至手机" + mobile);
        codeInput = findViewById(R.id.et_login_code);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login_back) {
            finish();
        } else if (id == R.id.tv_login_submit) {
            // Trimmed, so a code made only of spaces counts as empty and gets the prompt toast
            // instead of a request.
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                AppNavigator.showShortToast("请输入验证码");
            } else {
                submitCode(code);
            }
        }
    }

    public void submitCode(String code) {
        MobileLoginDDRequest request = new MobileLoginDDRequest();
        request.setMobile(mobile);
        request.setSmscode(code);
        String jsonStr = JSON.toJSONString(request);
        // Example: busType 2 posts to ApiPath.MOBILE_BIND and busType 1 posts to
        // ApiPath.LOGIN_MOBILE; the body is the same for both.
        String path = busType == BUS_BIND ? ApiPath.MOBILE_BIND : ApiPath.LOGIN_MOBILE;
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + path);
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);
        Logger.log(tag, "request " + jsonStr);
        EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    MobileLoginDDResponse response = JSON.parseObject(result, MobileLoginDDResponse.class);
                    // Any ret_code other than 1 is a refusal and only shows msg_desc; nothing is
                    // stored.
                    if (response.getRet_code() != 1) {
                        AppNavigator.showShortToast(response.getMsg_desc());
                    } else if (busType == BUS_BIND) {
                        // Binding keeps the existing session and only records the number the code
                        // confirmed.
                        PrefsStore.putString(SharedPrefKeys.USER_BIND_MOBILE, mobile);
                        AppNavigator.showShortToast("绑定成功");
                        finish();
                    } else {
                        // The four session values and the login flag of 1 are written before the
                        // main screen opens, so it starts with the session already stored.
                        PrefsStore.putString(SharedPrefKeys.USER_TOKEN, response.getToken());
                        PrefsStore.putString(SharedPrefKeys.USER_ID, response.getUserid());
                        PrefsStore.putString(SharedPrefKeys.USER_NAME, response.getUsername());
                        PrefsStore.putString(SharedPrefKeys.USER_CODE, response.getUsercode());
                        PrefsStore.putInt(SharedPrefKeys.USER_ISLOGIN, 1);
                        AppNavigator.getInstance().openMain(MobileCodeDDActivity.this);
                    }
                } catch (Exception e) {
                    // A reply that fails to parse, or any exception in the branches above, ends
                    // here with a log line and no toast.
                    Log.e(tag, "mobileCodeResponse解析失败");
                }
            }

            @Override
            public void onError(String msg) {
                // The same failure text is shown whatever msg holds.
                AppNavigator.showShortToast("网络请求失败");
            }
        });
    }
}
