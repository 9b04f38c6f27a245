/*
 * Lists the user's medals in the groups the server returns and shows the earned count. Rows are
 * built directly as TextViews, and each opens a detail dialog for its medal. A failed load only
 * logs and leaves the previous rows in place.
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
import com.belbetix.selbedex.model.request.mine.MedalDDRequest;
import com.belbetix.selbedex.model.response.mine.MedalDDResponse;

import app.client.main.constant.ApiPath;
import app.dialog.MedalDetailDialog;
import app.selbedex.support.AppNavigator;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import base.util.Logger;
import base.util.StringUtils;

import org.xutils.http.RequestParams;

/**
 * The user's medals from /medal/myMedalList, each opening its MedalDetailDialog, and the way to the
 * medal centre. Reloaded on every return, so a medal claimed there shows here.
 */
public class MedalMyDDActivity extends BaseDDActivity {
    public TextView countText;
    public LinearLayout listLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_my_dd);
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        findViewById(R.id.tv_medal_my_center).setOnClickListener(this);
        countText = findViewById(R.id.tv_medal_my_count);
        listLayout = findViewById(R.id.ll_medal_my_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume follows onCreate, loading here covers both the first show and every
        // return.
        loadMedals();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_bar_back) {
            finish();
        } else if (v.getId() == R.id.tv_medal_my_center) {
            AppNavigator.getInstance().openMedal(this);
        }
    }

    private void loadMedals() {
        MedalDDRequest request = new MedalDDRequest();
        // The request is sent with no fields set, so only its default fields and its sppid header
        // go with it.
        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + ApiPath.MY_MEDAL_LIST);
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
                // An empty body or any ret_code other than 1 logs and returns before anything is
                // cleared.
                MedalDDResponse response = StringUtils.isEmpty(result) ? null : JSON.parseObject(result, MedalDDResponse.class);
                if (response == null || response.getRet_code() != 1) {
                    Log.e(tag, "勋章列表获取失败");
                    return;
                }
                // The count comes from the server's medalGotCount, not from the number of rows
                // built.
                countText.setText("已获得勋章 " + response.getMedalGotCount() + " 枚");
                // Rows are cleared only after the success check, so a failed reload keeps the old
                // list.
                listLayout.removeAllViews();
                // Groups and their inner lists are walked in server order, and each medal becomes
                // one row.
                for (MedalDDResponse.MedalListBean group : response.getMedalList()) {
                    // medal is final so the row's click listener can capture it for its dialog.
                    for (final MedalDDResponse.MedalListBean.ListBean medal : group.getList()) {
                        // Medal centre flags: 3 earned, not yet claimed; 2 claimed (or bought); else not earned.
                        String state = medal.getFlagstatus() == 2 ? "已获得" : medal.getFlagstatus() == 3 ? "待领取" : "未获得";
                        TextView row = new TextView(MedalMyDDActivity.this);
                        row.setPadding(40, 24, 40, 24);
                        row.setText(medal.getMedalname() + "  " + state);
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MedalDetailDialog(MedalMyDDActivity.this, medal, MedalMyDDActivity.this).show();
                            }
                        });
                        listLayout.addView(row);
                    }
                }
            }
        });
    }
}
