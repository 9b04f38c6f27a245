/*
 * Submits user feedback and lists past submissions. Both are JSON POSTs built by params and sent
 * asynchronously through EventLogger. onCreate loads the list first. After a ret_code of 1,
 * sendFeedback clears the input and calls loadFeedback again. Each load clears and rebuilds the
 * rows, then shows the empty text only when no row was added.
 */
package com.belbetix.selbedex.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDActivity;
import com.belbetix.selbedex.model.request.mine.FeedbackDDRequest;
import com.belbetix.selbedex.model.response.CommonDDResponse;
import com.belbetix.selbedex.model.response.mine.FeedbackDDResponse;

import app.client.main.constant.ApiPath;
import app.selbedex.support.AppNavigator;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import base.util.Logger;
import base.util.StringUtils;

import org.xutils.http.RequestParams;

/**
 * Support: a new feedback is sent to /feedback/add; the user's feedback so far, from
 * /feedback/list, is listed below and reloaded after each one sent.
 */
public class CustomAskDDActivity extends BaseDDActivity {
    public EditText contentInput;
    public LinearLayout listLayout;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_ask_dd);
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        findViewById(R.id.tv_custom_ask_send).setOnClickListener(this);
        contentInput = findViewById(R.id.et_custom_ask_content);
        listLayout = findViewById(R.id.ll_custom_ask_list);
        emptyText = findViewById(R.id.tv_custom_ask_empty);
        loadFeedback();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_bar_back) {
            finish();
        } else if (v.getId() == R.id.tv_custom_ask_send) {
            sendFeedback();
        }
    }

    /**
     * Send and list share this builder, so both use the same host, sppid header and JSON body; the
     * logged body is exactly what is sent.
     */
    private RequestParams params(String path, FeedbackDDRequest request) {
        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + path);
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);
        Logger.log(tag, "request " + jsonStr);
        return params;
    }

    private void sendFeedback() {
        FeedbackDDRequest request = new FeedbackDDRequest();
        // The text is sent as typed; whether it is accepted depends on the server's ret_code and
        // msg_desc.
        request.setContent(contentInput.getText().toString());
        EventLogger.getInstance().postAsync(params(ApiPath.FEEDBACK_ADD, request), new EventLogger.EventLogCallback() {
            @Override
            public void onError(String result) {
                Log.e(tag, "网络请求失败");
            }

            @Override
            public void onSuccess(String result) {
                // An empty body gives null and shows nothing. Only ret_code 1 counts as success;
                // any other code shows the server's msg_desc as a toast.
                CommonDDResponse response = StringUtils.isEmpty(result) ? null : JSON.parseObject(result, CommonDDResponse.class);
                if (response != null && response.getRet_code() == 1) {
                    contentInput.setText("");
                    AppNavigator.showShortToast("提交成功");
                    loadFeedback();
                } else if (response != null) {
                    AppNavigator.showShortToast(response.getMsg_desc());
                }
            }
        });
    }

    private void loadFeedback() {
        EventLogger.getInstance().postAsync(params(ApiPath.FEEDBACK_LIST, new FeedbackDDRequest()), new EventLogger.EventLogCallback() {
            @Override
            public void onError(String result) {
                Log.e(tag, "网络请求失败");
            }

            @Override
            public void onSuccess(String result) {
                // A failed parse or status only logs here, so the rows already shown stay in
                // place.
                FeedbackDDResponse response = StringUtils.isEmpty(result) ? null : JSON.parseObject(result, FeedbackDDResponse.class);
                if (response == null || response.getRet_code() != 1) {
                    Log.e(tag, "反馈列表获取失败");
                    return;
                }
                // Old rows are removed before new ones are added, so repeated loads never
                // duplicate entries.
                listLayout.removeAllViews();
                // A null list is treated as empty. Each entry becomes one row, with its content
                // above its time.
                if (response.getList() != null) {
                    for (FeedbackDDResponse.FeedbackBean feedback : response.getList()) {
                        TextView row = new TextView(CustomAskDDActivity.this);
                        // The padding is in raw pixels, not dp.
                        row.setPadding(40, 24, 40, 24);
                        row.setText(feedback.getContent() + "\n" + feedback.getTime());
                        listLayout.addView(row);
                    }
                }
                // The count is taken after the rebuild: zero rows shows the empty text, and any
                // row hides it.
                emptyText.setVisibility(listLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
