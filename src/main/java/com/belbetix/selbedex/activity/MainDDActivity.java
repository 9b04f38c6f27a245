/*
 * Hosts the bottom-tab screen: it keeps tab fragments keyed by index, shows one at a time with
 * hide/show transactions, and keeps a step total taken from a bound TodayStepService. After the
 * service connects, stepHandler polls o() every 3 seconds. stepSum only grows, and each change is
 * persisted and posted as a StepUpdateDDEvent. Sticky EventBus events choose a tab or hand a step
 * value to the service through t(). A step event that arrives before the connection is parked in
 * stepPending/pendingStep and replayed in onServiceConnected. On create it also reports device
 * identifiers until the server acknowledges them.
 */
package com.belbetix.selbedex.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDActivity;
import com.belbetix.selbedex.core.base.MyDDApplication;
import com.belbetix.selbedex.fragment.FragmentDDMine;
import com.belbetix.selbedex.fragment.FragmentDDTask;
import com.belbetix.selbedex.fragment.FragmentDDZou;
import com.belbetix.selbedex.model.event.MainFragmeDDEvent;
import com.belbetix.selbedex.model.event.StepSetDDEvent;
import com.belbetix.selbedex.model.event.StepUpdateDDEvent;
import com.belbetix.selbedex.model.request.user.EquipmentDDRequest;
import com.belbetix.selbedex.model.response.CommonDDResponse;
import com.today.step.lib.TodayStepService;

import com.alibaba.fastjson.JSON;
import app.selbedex.support.PrefsStore;
import app.selbedex.support.AppNavigator;
import app.selbedex.support.EventLogger;
import app.reward.RewardVideoManager;
import base.util.Logger;
import base.util.StringUtils;
import app.common.util.TimeUtils;
import d.o.a.a.d_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class MainDDActivity extends BaseDDActivity {
    /**
     * Keys are tab indexes; initViews fills only 1, 2 and 4. Because 3 has no entry, selectTab
     * ignores that tab.
     */
    public Map<Integer, Fragment> fragments = new ConcurrentHashMap<>();
    public FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * 0 means no tab is shown yet, and showFragment skips the hide step in that case. Otherwise it
     * holds the last index that passed selectTab's checks.
     */
    public int currentTab = 0;
    public FrameLayout fragmentContainer;
    public Fragment currentFragment;
    /**
     * 1 means logged in. This value gates the task tab and event position 3, and onResume
     * refreshes it.
     */
    public int loginState = PrefsStore.getUserIsLogin();
    public RelativeLayout zouTab, taskTab, videoTab, mineTab;
    public TextView zouText, taskText, videoText, mineText;
    public ImageView zouIcon, taskIcon, videoIcon, mineIcon;
    /**
     * Time of the last back press that showed the toast. It starts at 0.
     */
    public long lastBackPressTime;
    public d_2 stepService;
    public ServiceConnection stepConnection;
    /**
     * stepPending and pendingStep hold a step event that came before stepService was connected. A
     * later event overwrites an earlier one, so only the last is replayed.
     */
    public boolean stepPending = false;
    public int pendingStep;
    /**
     * Largest value read from the service while polling, persisted under SP_ZOU_STEP_SUM. On
     * connect it is overwritten outright.
     */
    public long stepSum = 0;
    public static final int MSG_UPDATE_STEP = 10001;
    public static final int MSG_SET_STEP = 10002;
    /**
     * Counts only real tab changes, because selectTab returns early on repeats. It is reset every
     * 8th change.
     */
    public int switchCount = 0;

    @SuppressLint("HandlerLeak")
    public Handler stepHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_STEP:
                    if (stepService != null) {
                        int step = 0;
                        try {
                            // If o() throws, step stays 0. Example: stepSum 500 and step 480
                            // leaves stepSum at 500 but still saves and posts it; step 520 raises
                            // stepSum to 520.
                            step = stepService.o();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (stepSum != step) {
                            if (stepSum < step) {
                                stepSum = step;
                            }
                            saveStepSum();
                        }
                    }
                    // Poll the step service again in 3 seconds
                    stepHandler.sendEmptyMessageDelayed(MSG_UPDATE_STEP, 3000);
                    break;
                case MSG_SET_STEP:
                    // obj is the boxed Integer put there by onStepSetEvent or onServiceConnected.
                    // Both post only after stepService is assigned, which is why there is no null
                    // check here.
                    int setStep = (int) msg.obj;
                    try {
                        stepService.t(setStep);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };

    private void saveStepSum() {
        // Persists before posting, so a subscriber that reads the preference sees the new value.
        PrefsStore.putLong("SP_ZOU_STEP_SUM", stepSum);
        EventBus.getDefault().post(new StepUpdateDDEvent(stepSum));
    }

    @Override
    public void onBackPressed() {
        long now = TimeUtils.now();
        // Example: presses at 10000 and 11500 are 1500 apart, which is within 2000, so the
        // activity finishes. Presses at 10000 and 12500 show the toast again and restart the
        // window.
        if (now - lastBackPressTime > 2000) {
            AppNavigator.showShortToast("再按一次退出程序");
            lastBackPressTime = now;
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zou:
                selectTab(1);
                break;
            case R.id.rl_task:
                // The task tab needs login; otherwise openWxLogin is called and the tab stays as
                // it was.
                if (loginState == 1) {
                    selectTab(2);
                } else {
                    AppNavigator.getInstance().openWxLogin(this);
                }
                break;
            case R.id.rl_video:
                // No fragment is keyed 3, so this call returns without effect.
                selectTab(3);
                break;
            case R.id.rl_mine:
                selectTab(4);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the first-open flag the first time this screen is created.
        if (PrefsStore.getFirstOpen() == 1) {
            PrefsStore.putInt("SP_FIRSTOPEN", 0);
        }
        setContentView(R.layout.activity_main_dd);
        initViews();
        if (!isAdDisabled()) {
            onNotLoggedIn();
        }
        bindStepService();
        // The flag is 0 until reportEquipment gets a ret_code of 1, so the report is retried on
        // each creation until then.
        if (PrefsStore.getReReport() == 0) {
            reportEquipment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (stepHandler != null) {
            // Only the polling message is removed; this ends the 3-second loop.
            stepHandler.removeMessages(MSG_UPDATE_STEP);
        }
        if (stepConnection != null) {
            // Set in bindStepService, which onCreate always calls before this can run.
            unbindService(stepConnection);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainFragmeEvent(MainFragmeDDEvent event) {
        // Being sticky, an event posted before onResume registers is still delivered. Positions
        // outside 1–4 do nothing but are still consumed below.
        switch (event.getPosition()) {
            case 1:
                selectTab(1);
                break;
            case 2:
                if (loginState == 1) {
                    selectTab(2);
                } else {
                    AppNavigator.getInstance().openWxLogin(this);
                }
                break;
            case 3:
                if (loginState == 1) {
                    selectTab(3);
                } else {
                    AppNavigator.getInstance().openWxLogin(this);
                }
                break;
            case 4:
                selectTab(4);
                break;
        }
        // Removing the sticky event stops it from being delivered again on a later register.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a login completed on another screen takes effect in the
        // click and event handlers.
        loginState = PrefsStore.getUserIsLogin();
        if (loginState == 1) {
            mineText.setText("我的");
        } else {
            mineText.setText("未登录");
        }
        // EventBus throws if a subscriber registers twice, and onResume runs many times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStepSetEvent(StepSetDDEvent event) {
        if (stepService != null) {
            try {
                // VIVO devices only get the missing step difference, posted through the handler
                if ("VIVO".equalsIgnoreCase(Build.BRAND)) {
                    int currentStep = stepService.o();
                    if (currentStep < event.getStep()) {
                        // Example: o() returns 3000 and the event asks for 5000, so a message
                        // carrying 2000 is posted. If o() returned 6000, nothing would be sent.
                        int brushNum = event.getStep() - currentStep;
                        Message m = new Message();
                        m.what = MSG_SET_STEP;
                        m.obj = brushNum;
                        stepHandler.sendMessage(m);
                    }
                } else {
                    stepService.t(event.getStep());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // No connection yet, so the value waits for onServiceConnected.
            stepPending = true;
            pendingStep = event.getStep();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * A repeat of the current tab, or a tab with no fragment (3), returns at once, so it neither
     * redraws nor counts toward switchCount.
     */
    private void selectTab(int index) {
        if (index == currentTab || !fragments.containsKey(index)) {
            return;
        }
        // Incremented only after the early-return check, so ignored taps never move the ad
        // counter.
        switchCount++;

        // All four tabs are reset to the unselected look first, so only the chosen tab ends up
        // highlighted.
        zouText.setTextColor(getResources().getColor(R.color.words_no));
        zouIcon.setImageResource(R.drawable.dd_tab_zou_no);
        taskText.setTextColor(getResources().getColor(R.color.words_no));
        taskIcon.setImageResource(R.drawable.dd_tab_task_no);
        videoText.setTextColor(getResources().getColor(R.color.words_no));
        videoIcon.setImageResource(R.drawable.dd_tab_video_no);
        mineText.setTextColor(getResources().getColor(R.color.words_no));
        mineIcon.setImageResource(R.drawable.dd_tab_mine_no);

        switch (index) {
            case 1:
                zouText.setTextColor(getResources().getColor(R.color.words_yes));
                zouIcon.setImageResource(R.drawable.dd_tab_zou_yes);
                showFragment(1);
                break;
            case 2:
                taskText.setTextColor(getResources().getColor(R.color.words_yes));
                taskIcon.setImageResource(R.drawable.dd_tab_task_yes);
                showFragment(2);
                break;
            case 3:
                videoText.setTextColor(getResources().getColor(R.color.words_yes));
                videoIcon.setImageResource(R.drawable.dd_tab_video_yes);
                showFragment(3);
                break;
            case 4:
                mineText.setTextColor(getResources().getColor(R.color.words_yes));
                mineIcon.setImageResource(R.drawable.dd_tab_mine_yes);
                showFragment(4);
                break;
        }

        // Every 8th tab switch triggers an interaction ad
        if (switchCount == 8) {
            // Reset even when ads are disabled, so counting runs in repeating cycles of 8.
            switchCount = 0;
            if (!isAdDisabled()) {
                RewardVideoManager.getInstance().loadInteractionAd(this);
            }
        }
    }

    /**
     * Hides the previous fragment instead of replacing it, so each tab keeps its view state. A
     * fragment is added to fl_main the first time it is shown.
     */
    private void showFragment(int index) {
        if (currentTab != index) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentTab != 0) {
                // Never null here, because currentTab only takes indexes that passed selectTab's
                // containsKey check.
                transaction.hide(fragments.get(currentTab));
            }
            if (!fragments.get(index).isAdded()) {
                transaction.add(R.id.fl_main, fragments.get(index)).show(fragments.get(index)).commit();
            } else {
                transaction.show(fragments.get(index)).commit();
            }
        }
        // Updated after commit so that the next call knows which fragment to hide.
        currentTab = index;
    }

    private void bindStepService() {
        stepConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Assigned before replaying the pending value, because the MSG_SET_STEP message
                // uses stepService without checking it.
                stepService = d_2.b.a(service);
                try {
                    if (stepPending) {
                        if ("VIVO".equalsIgnoreCase(Build.BRAND)) {
                            int currentStep = stepService.o();
                            if (currentStep < pendingStep) {
                                int brushNum = pendingStep - currentStep;
                                Message m = new Message();
                                m.what = MSG_SET_STEP;
                                m.obj = brushNum;
                                stepHandler.sendMessage(m);
                            }
                        } else {
                            stepService.t(pendingStep);
                        }
                        // Cleared only after a replay that did not throw. A RemoteException leaves
                        // it set for the next connection.
                        stepPending = false;
                    }
                    // Taken directly from o(), without the grow-only rule used in polling.
                    stepSum = stepService.o();
                    saveStepSum();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Log.e(tag, "onServiceConnected: =============================计步服务");
                // The polling loop starts only once a connection exists.
                stepHandler.sendEmptyMessageDelayed(MSG_UPDATE_STEP, 3000);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(new Intent(this, TodayStepService.class), stepConnection, BIND_AUTO_CREATE);
    }

    private void initViews() {
        FragmentDDZou fragmentZou = new FragmentDDZou();
        FragmentDDTask fragmentTask = new FragmentDDTask();
        FragmentDDMine fragmentMine = new FragmentDDMine();

        // Index 3 is left out, so the video tab can never be selected.
        fragments.put(1, fragmentZou);
        fragments.put(2, fragmentTask);
        fragments.put(4, fragmentMine);

        fragmentContainer = findViewById(R.id.fl_main);

        zouTab = findViewById(R.id.rl_zou);
        zouText = findViewById(R.id.tv_zou);
        zouIcon = findViewById(R.id.iv_zou);
        zouTab.setOnClickListener(this);

        taskTab = findViewById(R.id.rl_task);
        taskText = findViewById(R.id.tv_task);
        taskIcon = findViewById(R.id.iv_task);
        taskTab.setOnClickListener(this);

        videoTab = findViewById(R.id.rl_video);
        videoText = findViewById(R.id.tv_video);
        videoIcon = findViewById(R.id.iv_video);
        videoTab.setOnClickListener(this);

        if (isAdDisabled()) {
            videoTab.setVisibility(View.GONE);
        } else {
            videoTab.setVisibility(View.GONE);
        }
        mineTab = findViewById(R.id.rl_mine);
        mineText = findViewById(R.id.tv_mine);
        mineIcon = findViewById(R.id.iv_mine);
        mineTab.setOnClickListener(this);

        if (PrefsStore.getUserIsLogin() == 1) {
            mineText.setText("我的");
        } else {
            mineText.setText("未登录");
        }

        // Runs last because selectTab recolours every tab view. currentTab is still 0, so the call
        // goes through.
        selectTab(1);
    }

    /**
     * Sends identifiers and the x/y/z values from MyDDApplication.deviation. Any exception while
     * building the request is logged and swallowed by the outer catch.
     */
    private void reportEquipment() {
        try {
            EquipmentDDRequest request = new EquipmentDDRequest();
            request.setSmid(PrefsStore.getSmid());
            request.setOaid(PrefsStore.getOaid());
            request.setDeviationx(MyDDApplication.deviation.getX());
            request.setDeviationy(MyDDApplication.deviation.getY());
            request.setDeviationz(MyDDApplication.deviation.getZ());
            // Returns silently if any identifier is empty; getEquipmentid() is not set in this
            // method. The flag stays 0, so the report is retried on the next creation.
            if (StringUtils.isEmpty(request.getEquipmentid())
                    || StringUtils.isEmpty(request.getSmid())
                    || StringUtils.isEmpty(request.getOaid())) {
                return;
            }
            String jsonStr = JSON.toJSONString(request);
            RequestParams params = new RequestParams(PrefsStore.getApiHost() + "/userinfo/reequipment");
            // The sppid header comes from the request's own decodeSppid().
            params.addHeader("sppid", request.decodeSppid());
            params.setBodyContentType("application/json");
            params.setBodyContent(jsonStr);
            Logger.log(tag, "request " + jsonStr);
            EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!StringUtils.isEmpty(result)) {
                        try {
                            CommonDDResponse response = JSON.parseObject(result, CommonDDResponse.class);
                            // ret_code 1 is the success code, as in MedalDDActivity. Only then is
                            // the one-time flag set.
                            if (response != null && response.getRet_code() == 1) {
                                PrefsStore.putInt("SP_REREPORT", 1);
                            } else {
                                AppNavigator.showShortToast(response.getMsg_desc());
                            }
                        } catch (Exception e) {
                            Log.e(tag, "reReportCommonResponse解析失败");
                        }
                    } else {
                        Log.e(tag, "reReportCommonResponse响应失败");
                    }
                }

                @Override
                public void onError(String errorResult) {
                    Log.e(tag, "reReportCommonResponse请求失败");
                }
            });

        } catch (Exception e) {
            Log.e(tag, "reReportCommonResponse补报失败");
        }
    }

    private void onNotLoggedIn() {
    }
}
