/*
 * Runs the account-deletion screen: it renders an HTML headline and list of effects, and the
 * logoff button only works once the agreement toggle has set `agreed`. When a bound mobile is
 * stored, the button requests an SMS code and, if that succeeds, opens LogOffVerifyDDActivity with
 * the number in the "mobile" extra. With no bound mobile, a LogOffDialog is shown, and its confirm
 * callback posts the unsubscribe request directly with an empty SMS code. On a successful
 * unsubscribe, a main-thread handler waits 3000 ms, then clears the stored login preferences and
 * exits the app through ActivityStackManager.
 */
package com.belbetix.selbedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDActivity;
import com.belbetix.selbedex.model.request.login.MobileCodeDDRequest;
import com.belbetix.selbedex.model.request.mine.LogOffDataDDRequest;
import com.belbetix.selbedex.model.response.CommonDDResponse;

import com.alibaba.fastjson.JSON;
import app.selbedex.support.ActivityStackManager;
import app.selbedex.support.AppNavigator;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import app.dialog.LogOffDialog;
import app.util.ViewUtils;
import base.util.Logger;
import base.util.StringUtils;

import org.xutils.http.RequestParams;

public class LogOffDDActivity extends BaseDDActivity{
    public TextView titleView;
    public TextView effectsView;
    public RelativeLayout logoffLayout;
    public TextView urlView;

    public LinearLayout backLayout;
    public TextView barTitleView;
    public ImageView checkImage;
    public TextView agreeView;

    /**
     * Agreement state shared by the checkbox/text toggle and the logoff button; it starts false,
     * so the button only shows a toast until the user toggles once.
     */
    public boolean agreed = false;

    /**
     * Rendered through Html.fromHtml into titleView, so the p tags become separate paragraphs.
     */
    public static final String logoffHeadlineHtml = "<p>您的账号将被永久注销</p><p>同时还有以下影响</p>";
    /**
     * Each effect is its own p element wrapped in a grey font tag, which Html.fromHtml turns into
     * a coloured paragraph in effectsView.
     */
    public static final String logoffEffectsHtml = "<p><font color = '#ff808080'>1.注销手机号和微信无法再次注册和绑定</font></p>" +
            "<p><font color = '#ff808080'>2.账号所获得的所有金币将会永久清除</font></p>" +
            "<p><font color = '#ff808080'>3.账号对应的所有权益将永久清除</font></p>" +
            "<p><font color = '#ff808080'>4.账号对应的所有关系链将永久清除</font></p>" +
            "<p><font color = '#ff808080'>5.将无法为您推荐个性化的资讯内容</font></p>";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_logoff_dd);

        //初始化控件
        backLayout = findViewById(R.id.ll_bar_back);
        backLayout.setOnClickListener(this);

        barTitleView = findViewById(R.id.tv_bar_title);
        barTitleView.setText("账户注销");

        titleView = findViewById(R.id.tv_logoff_title);
        effectsView = findViewById(R.id.tv_logoff_context);
        urlView = findViewById(R.id.tv_logoff_url);

        logoffLayout = findViewById(R.id.rl_logoff);

        checkImage = findViewById(R.id.iv_check);
        // Enlarges the tap area of the small check image by 30 on each side, using whatever unit
        // ViewUtils applies.
        ViewUtils.expandTouchArea(checkImage, 30, 30, 30, 30);
        agreeView = findViewById(R.id.tv_agree);

        // All clickable views route to this activity's onClick, which branches on the view id.
        logoffLayout.setOnClickListener(this);
        urlView.setOnClickListener(this);
        checkImage.setOnClickListener(this);
        agreeView.setOnClickListener(this);

        //设置文本
        titleView.setText(Html.fromHtml(logoffHeadlineHtml));
        effectsView.setText(Html.fromHtml(logoffEffectsHtml));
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

        } else if (id == R.id.iv_check || id == R.id.tv_agree) {
            if (agreed) {
                agreed = false;
                checkImage.setImageResource(R.drawable.dd_login_argement_no);
            } else {
                agreed = true;
                checkImage.setImageResource(R.drawable.dd_logoff_argement_yes);
            }

        } else if (id == R.id.rl_logoff) {
            // The bound-mobile lookup only happens after agreement; otherwise the toast below asks
            // the user to accept the protocol first.
            if (agreed) {
                //读取已绑定的手机号，判断是否绑定手机号
                final String bindMobile = PrefsStore.getUserBindMobile();

                // TextUtils.isEmpty is true for both null and "", so either value takes the dialog
                // path.
                if (TextUtils.isEmpty(bindMobile)) {
                    //未绑定手机号弹框提醒
                    LogOffDialog dialog = new LogOffDialog(this, new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // bindMobile is empty or null here, so the request carries no usable
                            // mobile and an empty smscode.
                            unsubscribeAccount(bindMobile);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                } else {
                    //已绑定手机号发送验证码
                    sendSmsCode(bindMobile);
                }
            } else {
                AppNavigator.showToastOnMain("请您先阅读并同意《注销协议》");
            }
        } else if (id == R.id.tv_logoff_url) {
            // The protocol URL comes from stored preferences; if it is empty the tap does nothing.
            String urloffProtocol = PrefsStore.getUrlOffProtocol();
            if (!StringUtils.isEmpty(urloffProtocol)) {
                AppNavigator.getInstance().openWebView(this, urloffProtocol);
            }

        } else {
        }
    }

    /**
     * Posts the unsubscribe request without an SMS code, used for accounts with no bound mobile;
     * LogOffVerifyDDActivity.submitUnsubscribe posts to the same endpoint with the user's code.
     */
    public void unsubscribeAccount(String mobile) {
        LogOffDataDDRequest request = new LogOffDataDDRequest();
        request.setMobile(mobile);
        // An empty code is sent because this path skips SMS verification.
        request.setSmscode("");

        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + "/userinfo/unsubscribe");
        // The sppid header value is produced by the request object itself, so each request type
        // supplies its own.
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);
        Logger.log(tag, "request " + jsonStr);
        // The callbacks run asynchronously; onError and an empty body only log, leaving the screen
        // unchanged.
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
                        // A ret_code of 1 is the only value treated as success; any other code
                        // shows the server's msg_desc.
                        if (response != null && response.getRet_code() == 1) {
                            //退出登录
                            AppNavigator.showToastOnMain("账户注销成功，3s后将关闭App");
                            // The Handler is bound to the main looper, so the 3000 ms delay
                            // matches the toast text and the logout runs on the UI thread.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    logOutFromActivity(LogOffDDActivity.this);
                                }
                            }, 3000);

                        } else {
                            AppNavigator.showShortToast(response.getMsg_desc());
                        }
                    } catch (Exception e) {
                        Log.e(tag, "MobileCodeCommonResponse解析失败");
                    }
                } else {
                    Log.e(tag, "网络请求失败");
                }
            }
        });
    }

    /**
     * Asks the server to send a verification code to the bound mobile and, if that succeeds, moves
     * to the verify screen.
     */
    public void sendSmsCode(final String mobile) {
        MobileCodeDDRequest request = new MobileCodeDDRequest();
        request.setMobile(mobile);
        // Sends codetype 3 with this request; the value is fixed for this screen.
        request.setCodetype(3);

        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + "/mobile/smscode");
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
                            // The mobile is passed as the "mobile" extra, which
                            // LogOffVerifyDDActivity reads and both masks for display and
                            // resubmits with the code.
                            Intent intent = new Intent(LogOffDDActivity.this, LogOffVerifyDDActivity.class);
                            intent.putExtra("mobile", mobile);
                            startActivity(intent);

                        } else {
                            AppNavigator.showShortToast(response.getMsg_desc());
                        }
                    } catch (Exception e) {
                        Log.e(tag, "MobileCodeCommonResponse解析失败");
                    }
                } else {
                    Log.e(tag, "网络请求失败");
                }
            }
        });
    }

    /**
     * Callback handed to LogOffDialog; only onConfirm triggers work, and onCancel is left empty.
     */
    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Static entry point so the delayed Runnable can reach the private clearLoginData of a given
     * instance.
     */
    public static void logOutFromActivity(LogOffDDActivity context) {
        //清除登录数据
        context.clearLoginData();
    }

    /**
     * Blanks the stored token, name, picture and code, sets the login flag to 0, and only then
     * exits the app, so the next launch starts logged out.
     */
    private void clearLoginData() {
        PrefsStore.putString("SP_USER_TOKEN", "");
        PrefsStore.putString("SP_USER_NAME", "");
        PrefsStore.putString("SP_USER_PIC", "");
        PrefsStore.putString("SP_USER_CODE", "");
        PrefsStore.putInt("SP_USER_ISLOGIN", 0);
        ActivityStackManager.getInstance().exitApp(getApplicationContext());
    }
}
