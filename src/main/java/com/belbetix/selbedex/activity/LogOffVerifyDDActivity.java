/*
 * Second step of account deletion, reached after an SMS code has been sent: it reads the "mobile"
 * extra, shows it masked, and posts that number with the typed code to the unsubscribe endpoint. A
 * successful reply waits 3000 ms on the main thread, clears the stored login data and exits the
 * app. A non-success reply or a parse failure closes this screen, and a network error only logs.
 */
package com.belbetix.selbedex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDActivity;
import com.belbetix.selbedex.model.request.mine.LogOffDataDDRequest;
import com.belbetix.selbedex.model.response.CommonDDResponse;

import com.alibaba.fastjson.JSON;
import app.selbedex.support.ActivityStackManager;
import app.selbedex.support.AppNavigator;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import base.util.Logger;
import base.util.StringUtils;

import org.xutils.http.RequestParams;

public class LogOffVerifyDDActivity extends BaseDDActivity{
    public TextView hintView;
    public EditText codeInput;
    public RelativeLayout logoffLayout;

    public LinearLayout backLayout;
    public TextView barTitleView;
    /**
     * Filled from the launching intent in onCreate before any view uses it; it feeds both the
     * masked hint and the request body.
     */
    public String mobileNumber;

    /**
     * Static hook the delayed Runnable uses to run this instance's private logout.
     */
    public static void logOutFromActivity(LogOffVerifyDDActivity context) {
        //清除登录数据
        context.clearLoginData();
    }

    /**
     * Same clearing as in LogOffDDActivity: blanks token, name, picture and code, sets the login
     * flag to 0, then exits the app.
     */
    private void clearLoginData() {
        PrefsStore.putString("SP_USER_TOKEN", "");
        PrefsStore.putString("SP_USER_NAME", "");
        PrefsStore.putString("SP_USER_PIC", "");
        PrefsStore.putString("SP_USER_CODE", "");
        PrefsStore.putInt("SP_USER_ISLOGIN", 0);
        ActivityStackManager.getInstance().exitApp(getApplicationContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取参数
        try {
            // getStringExtra returns null when the extra is absent, and the empty catch also
            // leaves the field unchanged.
            mobileNumber = getIntent().getStringExtra("mobile");
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_logoff_verify_dd);

        //初始化控件
        backLayout = findViewById(R.id.ll_bar_back);
        backLayout.setOnClickListener(this);

        barTitleView = findViewById(R.id.tv_bar_title);
        barTitleView.setText("确认注销");

        hintView = findViewById(R.id.tv_logoff_verify_context);
        // Only the first three and last four digits are shown, as formatted by maskMobile.
        hintView.setText("验证码已发送至手机" + maskMobile(mobileNumber));

        logoffLayout = findViewById(R.id.rl_logoff);

        codeInput = findViewById(R.id.et_code);

        backLayout.setOnClickListener(this);
        logoffLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_bar_back) {
            finish();

        } else if (id == R.id.rl_logoff) {
            // Any non-empty text passes, including spaces; the code's format is left for the
            // server to check.
            if (!TextUtils.isEmpty(codeInput.getText().toString())) {
                submitUnsubscribe();
            } else {
                AppNavigator.showShortToast("请输入验证码!");
            }
        } else {
        }
    }

    /**
     * Uses the same endpoint and response handling as LogOffDDActivity.unsubscribeAccount, but
     * sends the typed code and closes the screen on failure.
     */
    public void submitUnsubscribe() {
        LogOffDataDDRequest request = new LogOffDataDDRequest();
        request.setMobile(mobileNumber);
        request.setSmscode(codeInput.getText().toString());

        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + "/userinfo/unsubscribe");
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);
        Logger.log(tag, "request " + jsonStr);
        EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {
            @Override
            public void onError(String result) {
                Log.e(tag, "网络请求失败");
            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        CommonDDResponse response = JSON.parseObject(result, CommonDDResponse.class);
                        if (response != null && response.getRet_code() == 1) {
                            //退出登录
                            AppNavigator.showToastOnMain("账户注销成功，3s后将关闭App");
                            // The delay keeps the success toast visible for its stated 3 seconds
                            // before the app exits.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    logOutFromActivity(LogOffVerifyDDActivity.this);
                                }
                            }, 3000);

                        } else {
                            // The screen is closed before the toast, so the user lands back on the
                            // first deletion screen and sees the server's message if a response
                            // was parsed.
                            finish();
                            if (response != null) {
                                AppNavigator.showShortToast(response.getMsg_desc());
                            }
                        }
                    } catch (Exception e) {
                        finish();
                        Log.e(tag, "MobileCodeCommonResponse解析失败");
                    }
                } else {
                    // An empty body only logs and keeps the screen open, so the user can retry.
                    Log.e(tag, "网络请求失败");
                }
            }
        });
    }

    /**
     * Example: "13812345678" keeps "138" and "5678" and returns "138****5678". Any length other
     * than 11 returns the fixed placeholder text instead.
     */
    public String maskMobile(String phoneNumber) {
        // 假设手机号为 11 位数字
        if (phoneNumber.length() == 11) {
            // 获取前三位手机号
            String prefix = phoneNumber.substring(0, 3);
            // 获取后四位手机号
            String suffix = phoneNumber.substring(7, 11);
            // 返回脱敏后的手机号，中间用星号代替
            return prefix + "****" + suffix;
        } else {
            // 如果手机号不是 11 位，则返回“未绑定”
            return "未绑定";
        }
    }
}
