/*
 * Loads the message list once, when the screen is created, and renders each entry as a plain
 * TextView appended to a LinearLayout. An empty-state text is shown when no rows result. The
 * request is posted asynchronously, and the rows are built in its success callback.
 */
package com.belbetix.selbedex.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDActivity;
import com.belbetix.selbedex.model.request.mine.SystemMsgDDRequest;
import com.belbetix.selbedex.model.response.mine.SystemMsgDDResponse;

import app.client.main.constant.ApiPath;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import base.util.Logger;
import base.util.StringUtils;

import org.xutils.http.RequestParams;

/** The user's messages from /userMessage/list, newest first as the back end sends them. */
public class SystemMsgDDActivity extends BaseDDActivity {
    /**
     * Holds one TextView per message; rebuilt from scratch on each successful load.
     */
    public LinearLayout listLayout;
    /**
     * Its visibility is set only after a successful reply; on failure it keeps whatever the layout
     * gives it.
     */
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg_dd);
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        listLayout = findViewById(R.id.ll_system_msg_list);
        emptyText = findViewById(R.id.tv_system_msg_empty);
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_bar_back) {
            finish();
        }
    }

    private void loadMessages() {
        SystemMsgDDRequest request = new SystemMsgDDRequest();
        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + ApiPath.USER_MESSAGE_LIST);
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
                SystemMsgDDResponse response = StringUtils.isEmpty(result) ? null : JSON.parseObject(result, SystemMsgDDResponse.class);
                // A failed, empty or refused reply is only logged; the list and the empty text are
                // left as they were.
                if (response == null || response.getRet_code() != 1) {
                    Log.e(tag, "消息列表获取失败");
                    return;
                }
                // Cleared first so a repeated load replaces the rows instead of appending after
                // them.
                listLayout.removeAllViews();
                if (response.getList() != null) {
                    for (SystemMsgDDResponse.MsgBean msg : response.getList()) {
                        TextView row = new TextView(SystemMsgDDActivity.this);
                        // setPadding takes pixels, so these gaps vary in apparent size with screen
                        // density.
                        row.setPadding(40, 24, 40, 24);
                        // Three lines per row: title, content and time; a null field appears as
                        // "null" through string concatenation.
                        row.setText(msg.getTitle() + "\n" + msg.getContent() + "\n" + msg.getTime());
                        listLayout.addView(row);
                    }
                }
                // Example: a null or empty list leaves zero children, so the empty text shows; one
                // message gives one child and hides it.
                emptyText.setVisibility(listLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
