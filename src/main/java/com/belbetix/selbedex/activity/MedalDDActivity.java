/*
 * Shows the medal screen. loadMedalList posts to /medal/medalList and fills a header (better-than
 * percent, earned and receivable counts, top picture) plus the adapter. When the adapter calls
 * onMedalSelected, the medal is stored in selectedMedal and exchangeMedal posts it to
 * /medal/exchangeMedal. A successful exchange reloads the list and shows a CoinAwardDialog built
 * from the response. The list also reloads on swipe-to-refresh and on a sticky
 * RefreshMedalListDDEvent, which is delivered once onResume registers.
 */
package com.belbetix.selbedex.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.adapter.MedalDDAdapter;
import com.belbetix.selbedex.core.base.BaseDDActivity;
import com.belbetix.selbedex.model.event.RefreshMedalListDDEvent;
import com.belbetix.selbedex.model.request.BaseAbsDDRequest;
import com.belbetix.selbedex.model.request.mine.MedalDDRequest;
import com.belbetix.selbedex.model.request.mine.MedalExchangeDDRequest;
import com.belbetix.selbedex.model.response.mine.MedalDDResponse;
import com.belbetix.selbedex.model.response.reward.RewardDDResponse;

import com.alibaba.fastjson.JSON;
import app.dialog.CoinAwardDialog;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import app.selbedex.support.AppNavigator;
import base.util.Logger;
import base.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.EasyPermissions;

public class MedalDDActivity extends BaseDDActivity implements EasyPermissions.PermissionCallbacks {
    public ImageView backButton;
    public TextView myMedalText;
    public RecyclerView medalRecyclerView;
    public SwipeRefreshLayout refreshLayout;
    public MedalDDAdapter medalAdapter;
    public View headerView;
    public TextView betterThanText, canGetCountText, gotCountText;
    public ImageView topPicImage;
    /**
     * Null until the first onMedalSelected call. exchangeMedal reads its id, type and name, so it
     * must be set before that call.
     */
    public MedalDDResponse.MedalListBean.ListBean selectedMedal;
    public String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then this handles back and the my-medal link.
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_mymedal:
                AppNavigator.getInstance().openMedalMy(this);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_dd);
        // initViews must come first, because the list callback writes into the header views and
        // the adapter.
        initViews();
        loadMedalList();
    }
    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws on a second registration, and onResume runs repeatedly.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshMedalListEvent(RefreshMedalListDDEvent event) {
        loadMedalList();
        // Removed after reloading so the next registration does not trigger another reload.
        EventBus.getDefault().removeStickyEvent(event);
    }
    private void exchangeMedal(){
        Log.d("info", "exchangeMedal: 兑换勋章奖励===================");
        MedalExchangeDDRequest request = new MedalExchangeDDRequest();
        // All three fields come from selectedMedal, which onMedalSelected sets just before this
        // call.
        request.setId(selectedMedal.getId());
        request.setMedaltype(selectedMedal.getMedaltype());
        request.setMedalname(selectedMedal.getMedalname());
        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + "/medal/exchangeMedal");
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);
        Logger.log(tag, "request " + jsonStr);
        EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        RewardDDResponse response = JSON.parseObject(result, RewardDDResponse.class);
                        if (response != null && response.getRet_code() == 1) {
                            // Reloads so the list shows the exchange. The dialog is skipped if the
                            // activity is already finishing.
                            loadMedalList();
                            if (!isFinishing()) {
                                Dialog dialog = new CoinAwardDialog(MedalDDActivity.this, null, response);
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            Log.e(tag, "勋章onSuccess: " + response.getRet_code() + response.getMsg_desc());
                        }
                    } catch (Exception e) {
                        Log.e(tag, "MedalResponse解析失败");
                    }
                } else {
                    Log.e(tag, "网络请求失败");
                }
                // Also stops a refresh spinner started by a swipe that happened while the exchange
                // was pending.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String errorResult) {
                Log.e("兑换勋章","onError: ==========================" +errorResult);
            }
        });
    }
    private void loadMedalList() {
        BaseAbsDDRequest request = new MedalDDRequest();
        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + "/medal/medalList");
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);
        Logger.log(tag, "request " + jsonStr);
        EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        MedalDDResponse response = JSON.parseObject(result, MedalDDResponse.class);
                        if (response != null && response.getRet_code() == 1) {
                            // These header views come from initViews' inflated layout, so they
                            // exist before any response arrives.
                            betterThanText.setText(response.getBetterThanPercent());
                            gotCountText.setText(response.getMedalGotCount());
                            canGetCountText.setText(response.getNeedToReceive());
                            Glide.with(MedalDDActivity.this).load(response.getToppic()).into(topPicImage);
                            // The parsed list goes to the adapter that initViews created with null
                            // data.
                            medalAdapter.d(response.getMedalList());
                        } else {
                            Log.e(tag, "勋章onSuccess: " + response.getRet_code() + response.getMsg_desc());
                        }
                    } catch (Exception e) {
                        Log.e(tag, "MedalResponse解析失败");
                    }
                } else {
                    Log.e(tag, "网络请求失败");
                }
                // The spinner is stopped on success and on error alike, so a failed swipe does not
                // leave it running.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String errorResult) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                Log.e(tag, "网络请求失败");
            }
        });
    }
    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        myMedalText=findViewById(R.id.tv_mymedal);
        myMedalText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMedalList();
            }
        });
        medalRecyclerView = findViewById(R.id.recyclerView);
        medalRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created with null data and filled later by loadMedalList. The listener links an adapter
        // selection back to exchangeMedal.
        medalAdapter = new MedalDDAdapter(R.layout.item_medal_type_dd, null, this, new MedalItemListener() {
            @Override
            public void onMedalSelected(MedalDDResponse.MedalListBean.ListBean medal) {
                selectedMedal = medal;
                exchangeMedal();
            }
        });
        medalRecyclerView.setAdapter(medalAdapter);
        // Inflated with no parent. Its child views are looked up before it is handed to
        // medalAdapter.h, and loadMedalList writes into them.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_medal_header_dd, null, false);
        betterThanText = headerView.findViewById(R.id.tv_moreThan);
        canGetCountText = headerView.findViewById(R.id.tv_medalCountCanGet);
        gotCountText = headerView.findViewById(R.id.tv_medalCountGot);
        topPicImage = headerView.findViewById(R.id.iv_medal_fz);
        medalAdapter.h(headerView);
    }

    /**
     * The callback through which the adapter hands the chosen ListBean to this activity.
     */
    public interface MedalItemListener {
        void onMedalSelected(MedalDDResponse.MedalListBean.ListBean medal);
    }
}
