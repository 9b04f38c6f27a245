/*
 * Shows the exchangeable medals and runs an exchange when a detail dialog calls back through a
 * shared listener. params builds every POST with the same host, sppid header and JSON body.
 * loadMedals rebuilds the rows, and exchangeMedal posts the chosen medal's id, type and name. An
 * exchange with ret_code 1 reloads the list and shows the award dialog; any other code shows the
 * server's message.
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
import com.belbetix.selbedex.model.request.BaseAbsDDRequest;
import com.belbetix.selbedex.model.request.mine.MedalDDRequest;
import com.belbetix.selbedex.model.request.mine.MedalExchangeDDRequest;
import com.belbetix.selbedex.model.response.mine.MedalShDDResponse;
import com.belbetix.selbedex.model.response.reward.RewardDDResponse;

import app.client.main.constant.ApiPath;
import app.dialog.CoinAwardDialog;
import app.dialog.MedalShDetailDialog;
import app.selbedex.support.AppNavigator;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import base.util.Logger;
import base.util.StringUtils;

import org.xutils.http.RequestParams;

/**
 * The medal shop from /medal/aMedalList. A medal's MedalShDetailDialog exchanges it for points at
 * /medal/aExchangeMedal; the result shows in CoinAwardDialog and the list reloads.
 */
public class MedalShDDActivity extends BaseDDActivity {
    public LinearLayout listLayout;

    /**
     * One listener instance is shared by every row's dialog and routes a confirmed exchange back
     * to exchangeMedal on this activity.
     */
    public final OnMedalExchangeListener exchangeListener = new OnMedalExchangeListener() {
        @Override
        public void onExchange(MedalShDDResponse.MedalListBean.ListBean medal) {
            exchangeMedal(medal);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_sh_dd);
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        listLayout = findViewById(R.id.ll_medal_sh_list);
        // The list loads once here; after that, only a successful exchange reloads it.
        loadMedals();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_bar_back) {
            finish();
        }
    }

    /**
     * Typed as BaseAbsDDRequest so both the list request and the exchange request can pass through
     * it.
     */
    private RequestParams params(String path, BaseAbsDDRequest request) {
        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + path);
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);
        Logger.log(tag, "request " + jsonStr);
        return params;
    }

    private void loadMedals() {
        EventLogger.getInstance().postAsync(params(ApiPath.A_MEDAL_LIST, new MedalDDRequest()), new EventLogger.EventLogCallback() {
            @Override
            public void onError(String result) {
                Log.e(tag, "网络请求失败");
            }

            @Override
            public void onSuccess(String result) {
                // An empty body or any code other than 1 logs and keeps the current rows.
                MedalShDDResponse response = StringUtils.isEmpty(result) ? null : JSON.parseObject(result, MedalShDDResponse.class);
                if (response == null || response.getRet_code() != 1) {
                    Log.e(tag, "勋章列表获取失败");
                    return;
                }
                // Rows are cleared only after success, then rebuilt from every group in order.
                listLayout.removeAllViews();
                for (MedalShDDResponse.MedalListBean group : response.getMedalList()) {
                    for (final MedalShDDResponse.MedalListBean.ListBean medal : group.getList()) {
                        // Shop flags: 2 owned, 1 can be exchanged, 0 too few points.
                        String state = medal.getFlagstatus() == 2 ? "已拥有" : medal.getFlagstatus() == 1 ? "可兑换" : "积分不足";
                        TextView row = new TextView(MedalShDDActivity.this);
                        row.setPadding(40, 24, 40, 24);
                        // Each row reads name, price and state; for example, a medal priced at 100
                        // with flag 1 shows 100 points followed by the exchangeable label.
                        row.setText(medal.getMedalname() + "  " + medal.getExchange_coin() + "积分  " + state);
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog receives the medal and the shared listener; the
                                // exchange is posted only if the dialog calls onExchange.
                                new MedalShDetailDialog(MedalShDDActivity.this, medal, MedalShDDActivity.this, exchangeListener).show();
                            }
                        });
                        listLayout.addView(row);
                    }
                }
            }
        });
    }

    private void exchangeMedal(MedalShDDResponse.MedalListBean.ListBean medal) {
        MedalExchangeDDRequest request = new MedalExchangeDDRequest();
        // Only the chosen medal's id, type and name are sent.
        request.setId(medal.getId());
        request.setMedaltype(medal.getMedaltype());
        request.setMedalname(medal.getMedalname());
        EventLogger.getInstance().postAsync(params(ApiPath.A_EXCHANGE_MEDAL, request), new EventLogger.EventLogCallback() {
            @Override
            public void onError(String result) {
                Log.e(tag, "网络请求失败");
            }

            @Override
            public void onSuccess(String result) {
                RewardDDResponse response = StringUtils.isEmpty(result) ? null : JSON.parseObject(result, RewardDDResponse.class);
                if (response != null && response.getRet_code() == 1) {
                    // The list reloads first, so the medal's new state is already behind the award
                    // dialog.
                    loadMedals();
                    // The dialog is skipped while the activity is finishing, because a dialog
                    // needs a live window.
                    if (!isFinishing()) {
                        new CoinAwardDialog(MedalShDDActivity.this, null, response).show();
                    }
                } else if (response != null) {
                    AppNavigator.showShortToast(response.getMsg_desc());
                }
            }
        });
    }

    /**
     * Implemented by exchangeListener and handed to each MedalShDetailDialog.
     */
    public interface OnMedalExchangeListener {
        void onExchange(MedalShDDResponse.MedalListBean.ListBean medal);
    }
}
