/*
 * Drives a walking screen: a step ring, distance, duration and calorie texts, four floating red
 * packets and a step-exchange button, all filled from the /walk/walkInfo reply. A handler loop
 * re-requests that info every 30 seconds while the server's packet count is below 4, and hide/show
 * and view destruction stop and restart it. A tap on a packet or the button plays a reward video,
 * either directly or through a dialog, and then posts an encrypted claim to /walk/walkReward. A
 * successful claim clears that packet's saved state, re-requests the info and shows a coin popup.
 * The adAllowed flag is cleared while a reward is in progress, so the feed ad is not reloaded
 * during that time.
 */
package com.belbetix.selbedex.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDFragment;
import com.belbetix.selbedex.core.base.MyDDApplication;
import com.belbetix.selbedex.model.event.StepSetDDEvent;
import com.belbetix.selbedex.model.event.StepUpdateDDEvent;
import com.belbetix.selbedex.model.request.zou.WalkInfoDDRequest;
import com.belbetix.selbedex.model.request.zou.WalkRewardDDRequest;
import com.belbetix.selbedex.model.response.zou.WalkInfoDDResponse;
import com.belbetix.selbedex.model.response.zou.WalkRewardDDResponse;
import com.belbetix.selbedex.process.CircleProgress;
import com.belbetix.selbedex.widget.DDRedPackage;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

import base.util.CipherUtils;
import base.util.Encryptor;
import base.util.Logger;
import base.util.StringUtils;
import app.reward.RewardVideoManager;
import app.selbedex.support.AppNavigator;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import app.dialog.CoinAwardDialog;
import app.dialog.GuideDialog;
import app.dialog.RedPacketDialog;
import app.util.ScreenInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * Acts as its own click listener: onClick turns each view id into a source string, and
 * showRewardVideo and requestWalkReward carry that string through to choose the ad slot and build
 * the claim text.
 */
public class FragmentDDZou extends BaseDDFragment implements View.OnClickListener {

    /**
     * Created in the constructor; message 200 triggers a walk-info request only while
     * redPacketCount is below 4, so polling stops fetching once the server reports four packets.
     */
    public Handler handler;
    public TextView walkDistanceView;//走路里程
    public TextView walkTimeView;//走路时间
    public TextView calorieView;//消耗卡路里
    /**
     * Each packet pairs with a state field and a saved int; refreshViews shows a packet only when
     * its state is 1 and hides it otherwise.
     */
    public DDRedPackage leftTopPacket, leftBottomPacket,rightTopPacket,rightBottomPacket;//左上、左下、右上、右下红包
    public TextView stepChangeButton;//步数兑换金币
    public LinearLayout rootLayout;
    public LinearLayout awardWayLayout;
    public ScrollView scrollView;
    public FrameLayout adContainer;
    public SwipeRefreshLayout refreshLayout;
    public CircleProgress circleProgress;
    public CoinAwardDialog popDialog;

    /**
     * Step total read from PrefsStore by refreshStepProgress; it is sent with every walk-info
     * request and put into the encrypted claim text, and it stays 0 until the first step event
     * arrives.
     */
    public long workStep = 0;
    public boolean rewardPending = false;
    /**
     * Packet count granted by the server in the last walk-info reply; refreshViews compares it
     * with the sum of the four saved states to decide how many new packets to place.
     */
    public int redPacketCount = 0;//获取的红包数
    /**
     * Cleared when a reward video starts, and set back in showRewardPopup or on any failed claim;
     * while false, loadFeedAd returns at once.
     */
    public boolean adAllowed = true;//能否加载广告
    /**
     * Stamped when the fragment is hidden; on showing again a feed ad is reloaded only if more
     * than refreshInterval has passed since then.
     */
    public long lastHiddenTime;//隐藏时间
    public int leftTopState;//左上红包状态
    public int leftBottomState;//左下红包状态
    public int rightTopState,rightBottomState;//右上、右下红包状态
    /**
     * Base values for each packet's translationY float, read with getTop() in bindViews.
     */
    public int leftTopY;//红包原始位置
    public int leftBottomY;
    public int rightTopY,rightBottomY;
    public WalkInfoDDResponse walkInfo;
    /**
     * Key from the last walk-info reply, embedded in the encrypted claim text.
     */
    public String redKey;
    public RedPacketDialog videoDialog;
    /**
     * 30 000 ms: the polling period, and the hidden time after which a feed ad is reloaded.
     */
    public final int refreshInterval = 30 * 1000;
    /**
     * True when the reply's skip_reward_video is 1; this flag or isVip() makes showRewardVideo
     * play the video directly instead of opening the red-packet dialog.
     */
    public boolean skipPacketDialog = false;
    /**
     * Starts from the saved guide flag and becomes true after a reward video finishes; while
     * false, the top-left packet stays hidden even when its state is 1.
     */
    public boolean guideSeen = PrefsStore.isShowGuide();


    @SuppressLint("HandlerLeak")
    public FragmentDDZou() {
        // Handler() with no Looper binds to the constructing thread's looper, so handleMessage
        // runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 200:
                        if (redPacketCount < 4) {
                            requestWalkInfo();
                        }
                        break;
                }
            }
        };
    }


    /**
     * Each run queues message 200 and re-posts itself, so the loop keeps going until
     * removeCallbacks runs in onHiddenChanged(true) or onDestroyView.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(200);
            handler.postDelayed(this, refreshInterval);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_zou_dd, container, false);

        // Must run before the request and ad load below, because their callbacks use refreshLayout
        // and adContainer.
        bindViews(root);

        requestWalkInfo();

        loadFeedAd();
        // Zero delay fires the first poll right away; redPacketCount is still 0 then, so it sends
        // a second walk-info request.
        handler.postDelayed(refreshRunnable, 0);
        // Both branches preload the same reward-video slot; only when the guide flag is unset does
        // the guide dialog open first.
        if (!PrefsStore.isShowGuide()) {
            showGuideDialog();
            RewardVideoManager.getInstance().preloadRewardVideo(getActivity(), "homepage_redpackets_rewardvideo");
        } else {
            RewardVideoManager.getInstance().preloadRewardVideo(getActivity(), "homepage_redpackets_rewardvideo");
        }
        return root;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the polling loop once the view is gone, so no walk-info callback updates views
        // that no longer exist.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Example: hidden for 45 000 ms, which is more than 30 000, so the ad reloads; after
            // 10 000 ms only polling restarts.
            if (System.currentTimeMillis() - lastHiddenTime > refreshInterval) {
                loadFeedAd();
            }
            handler.postDelayed(refreshRunnable, 0);
        } else {
            lastHiddenTime = System.currentTimeMillis();
            handler.removeCallbacks(refreshRunnable);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so the check keeps EventBus from
        // registering this fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * MAIN thread mode is needed because refreshStepProgress writes to the progress ring.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepUpdateEvent(StepUpdateDDEvent event) {
        refreshStepProgress();
    }



    private void refreshStepProgress() {
        // Takes the saved total from PrefsStore, not a value from the event, so any step source
        // that updates the store is reflected here.
        workStep = PrefsStore.getZouStepSum();
        if (null != circleProgress)
            circleProgress.setValue(workStep);
    }



    /**
     * Posts workStep as JSON with the request's sppid header. Both callbacks stop the
     * pull-to-refresh spinner. On ret_code 1 it pushes a larger server step count out, records the
     * skip flag and redraws through refreshViews.
     */
    private void requestWalkInfo() {

        WalkInfoDDRequest request = new WalkInfoDDRequest();
        request.setWork(workStep);

        String jsonRequest = JSON.toJSONString(request);

        String requestUrl = PrefsStore.getApiHost() + "/walk/walkInfo";

        RequestParams params = new RequestParams(requestUrl);
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonRequest);


        Logger.debug(tag, "request " + jsonRequest);

        EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {

            @Override
            public void onError(String response) {

                if(refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }

                Log.e(tag, "");
            }

            @Override
            public void onSuccess(String response) {
                if(refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
                if (!StringUtils.isEmpty(response)) {
                    try {
                        // The field is replaced whatever ret_code says, so onClick's help URL and
                        // the step-button check read the latest reply.
                        walkInfo = JSON.parseObject(response, WalkInfoDDResponse.class);
                        if (walkInfo != null && walkInfo.getRet_code() == 1) {

                            if(walkInfo.getRet_code() == 1) {

                                // Only a server count above the local one is posted, so this reply
                                // never lowers the local total.
                                if (walkInfo.getWalk() > workStep) {
                                    // 新步数
                                    EventBus.getDefault().post(new StepSetDDEvent((int)walkInfo.getWalk()));
                                }
                                skipPacketDialog = walkInfo.getSkip_reward_video() == 1;
                                refreshViews();
                            }
                        } else {
                            AppNavigator.showShortToast(walkInfo.getMsg_desc());
                        }
                    } catch (Exception e) {
                        Log.e(tag, "MobileCodeCommonResponse解析失败");
                    }
                } else {
                    Log.e(tag, "");
                }
            }
        });
    }




    /**
     * Hides the top-left packet so the guide stands alone. A logged-in guide tap plays the video
     * with source "guide"; otherwise it opens the login screen.
     */
    private void showGuideDialog() {
        leftTopPacket.setVisibility(View.GONE);

        if ((getActivity() != null && !getActivity().isFinishing())) {

            GuideDialog guideDialog = new GuideDialog(getActivity(), new GuideDialog.GuideClickListener() {
                @Override
                public void onGuideClick() {
                    if (isLoggedIn()) {
                        showRewardVideo("guide");
                    } else {
                        if (!getActivity().isFinishing()) {
                            AppNavigator.getInstance().openWxLogin(getActivity());
                        }
                    }
                }
            });
            guideDialog.show();
        }
    }

    /**
     * Copies the texts, then places new packets. Example: count 3 with only left-bottom saved as 1
     * gives total 1 and add 2, so two of lefttop, righttop and rightbottom are picked at random.
     * Each pick is set to 1 and saved.
     */
    private void refreshViews() {


        if (walkInfo != null) {

            walkTimeView.setText(walkInfo.getWorkduration());
            calorieView.setText(walkInfo.getCalorie());
            walkDistanceView.setText(walkInfo .getWorkmile());

            redPacketCount = walkInfo.getRed_packet_count();
            redKey = walkInfo.getRedkey();
            // States come from PrefsStore, so placed and claimed packets survive across launches;
            // setPacketState writes the same keys.
            leftTopState = PrefsStore.getInt("", 0);
            leftBottomState = PrefsStore.getInt("SP_ZOU_LEFTBOTTOM", 0);
            rightTopState = PrefsStore.getInt("SP_ZOU_RIGHTTOP", 0);
            rightBottomState = PrefsStore.getInt("SP_ZOU_RIGHTBOTTOM", 0);

            int total = leftTopState + leftBottomState +  rightTopState + rightBottomState;

            List<String> packetList = new ArrayList<String>();
            int add = 0;
            if (redPacketCount > total) {
                add = redPacketCount - total;
                if (leftTopState == 0) {
                    packetList.add("lefttop");
                }
                if (leftBottomState == 0) {
                    packetList.add("leftbottom");
                }
                if ( rightTopState == 0) {
                    packetList.add("righttop");
                }
                if ( rightBottomState == 0) {
                    packetList.add("rightbottom");
                }
            } else {
                add = 0;
            }

            for (int i = 0; i < add; i++) {
                int index = new Random().nextInt(packetList.size());
                String position = packetList.get(index);
                // Removing the chosen slot keeps a later pass of the loop from picking it again.
                packetList.remove(index);
                setPacketState(position, 1);
            }


            // Unlike the other three, a top-left packet that is already visible gets its animation
            // restarted on every refresh; animatePacket cancels the old animation first.
            if (leftTopState == 1) {
                leftTopPacket.setTipContent("");
                if (leftTopPacket.getVisibility() == View.GONE) {
                    // Keeps the top-left packet hidden until the guide video has been watched.
                    if (guideSeen) {
                        leftTopPacket.setVisibility(View.VISIBLE);
                        animatePacket(leftTopPacket, leftTopY);
                    } else {
                        leftTopPacket.setVisibility(View.GONE);
                    }
                } else {
                    animatePacket(leftTopPacket, leftTopY);
                }
            } else {
                leftTopPacket.setVisibility(View.GONE);
            }

            if (leftBottomState == 1) {
                leftBottomPacket.setTipContent("");
                if (leftBottomPacket.getVisibility() == View.GONE) {
                    leftBottomPacket.setVisibility(View.VISIBLE);
                    animatePacket(leftBottomPacket, leftBottomY);
                }
            } else {
                leftBottomPacket.setVisibility(View.GONE);
            }

            if (rightTopState == 1) {
                rightTopPacket.setTipContent("");
                if (rightTopPacket.getVisibility() == View.GONE) {
                    rightTopPacket.setVisibility(View.VISIBLE);
                    animatePacket(rightTopPacket, rightTopY);
                }
            } else {
                rightTopPacket.setVisibility(View.GONE);
            }
            if (rightBottomState == 1) {
                rightBottomPacket.setTipContent("");
                if (rightBottomPacket.getVisibility() == View.GONE) {
                    rightBottomPacket.setVisibility(View.VISIBLE);
                    animatePacket(rightBottomPacket, rightBottomY);
                }
            } else {
                rightBottomPacket.setVisibility(View.GONE);
            }

            // Only isWalkStep 1 lets onPacketClick start the step video.
            switch (walkInfo.getIsWalkStep()) {
                default:
                    stepChangeButton.setText("");
                    stepChangeButton.setBackgroundResource(R.drawable.dd_zou_btn_change);
                    break;
                case 1:
                    stepChangeButton.setText("");
                    stepChangeButton.setBackgroundResource(R.drawable.dd_zou_btn_change);
                    break;
            }

        }
    }


    /**
     * Maps the source to an ad slot: "step" uses the walk slot, and "guide" and the four packet
     * names all use the red-packet slot. It then plays the video directly or through
     * RedPacketDialog.
     */
    private void showRewardVideo(final String source) {
        // Blocks feed-ad reloads until the claim ends, either through showRewardPopup or a failure
        // path in requestWalkReward.
        adAllowed = false;
        String adLocationCode;
        if ("step".equals(source)) {
            adLocationCode = "homepage_walk_rewardvideo";
        } else if ("guide".equals(source)) {
            adLocationCode = "homepage_redpackets_rewardvideo";
        } else {
            adLocationCode = "homepage_redpackets_rewardvideo";
        }

        // VIP users, and replies flagged to skip, get the video without the dialog; on that path
        // the claim is sent from onAdPrepared.
        if (skipPacketDialog || isVip()) {

            RewardVideoManager.getInstance().showRewardVideo(getActivity(), adLocationCode, new RewardVideoManager.AdCallback() {
                @Override
                public void onAdStart() {
                    setButtonsClickable(true);
                }

                @Override
                public void onAdPrepared() {
                    // The guide flag is set in memory and saved only while the activity is alive,
                    // but the claim below goes out in either case.
                    if (!getActivity().isFinishing()) {
                        guideSeen = true;
                        PrefsStore.putBoolean("SP_ZOU_ISSHOW_GUIDE", true);
                    }
                    requestWalkReward(source);
                    setButtonsClickable(true);
                }

                @Override
                public void onAdFinished() {
                    setButtonsClickable(true);
                }
            });
        } else {
            // guideSeen is passed to the dialog. Here only onClose sends the claim, and onReward
            // and onGiveUp just re-enable the buttons and cancel the dialog.
            videoDialog = new RedPacketDialog(getActivity(), adLocationCode, guideSeen, new RedPacketDialog.RedPacketCallback() {
                @Override
                public void onReward() {
                    setButtonsClickable(true);
                    if ((videoDialog != null) && (videoDialog.isShowing())) {
                        videoDialog.cancel();
                    }
                }

                @Override
                public void onClose() {
                    if (!getActivity().isFinishing()) {
                        guideSeen = true;
                        PrefsStore.putBoolean("SP_ZOU_ISSHOW_GUIDE", true);
                    }
                    requestWalkReward(source);
                    setButtonsClickable(true);
                }




                @Override
                public void onGiveUp() {
                    setButtonsClickable(true);
                    if ((videoDialog != null) && (videoDialog.isShowing())) {
                        videoDialog.cancel();
                    }
                }
            });
            videoDialog.show();
        }

    }

    private void onRewardDismissed(String source) {
    }

    /**
     * Shows the coin popup only for a parsed response.
     */
    private void handleRewardResponse(WalkRewardDDResponse walkReward, String source) {

        if (walkReward != null) {
            showRewardPopup(walkReward, source);
        }
    }

    /**
     * Finds the views, wires the five claim targets and the help row to onClick, and makes
     * pull-to-refresh reload the ad and the walk info.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.ll_root);
        scrollView = view.findViewById(R.id.scrollView);
        walkDistanceView = view.findViewById(R.id.tv_walkDistance);
        walkTimeView = view.findViewById(R.id.tv_walkTime);
        calorieView = view.findViewById(R.id.tv_walkCalorie);
        leftTopPacket = view.findViewById(R.id.tv_floatLeftTop);
        leftBottomPacket = view.findViewById(R.id.tv_floatLeftBottom);
        rightTopPacket = view.findViewById(R.id.tv_floatRightTop);
        rightBottomPacket = view.findViewById(R.id.tv_floatRightBottom);
        // Read right after inflation, before any layout pass; these values become the base of each
        // packet's float range.
        leftTopY = leftTopPacket.getTop();
        leftBottomY = leftBottomPacket.getTop();
        rightTopY = rightTopPacket.getTop();
        rightBottomY = rightBottomPacket.getTop();
        stepChangeButton = view.findViewById(R.id.tv_stepChangeCoin);
        awardWayLayout = view.findViewById(R.id.ll_awardWay);
        leftTopPacket.setOnClickListener(this);
        leftBottomPacket.setOnClickListener(this);
        rightTopPacket.setOnClickListener(this);
        rightBottomPacket.setOnClickListener(this);
        stepChangeButton.setOnClickListener(this);
        awardWayLayout.setOnClickListener(this);

        adContainer = view.findViewById(R.id.fl_ad_container);
        circleProgress = view.findViewById(R.id.circle_progress_bar);
        awardWayLayout.setVisibility(View.GONE);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // The spinner this starts is stopped in the walk-info callbacks, on success and on error.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadFeedAd();
                requestWalkInfo();
            }

        });
    }

    /**
     * Loads the mixed native feed ad into adContainer, clearing it first so ads never stack. It
     * returns early for VIP users, while a reward is in progress, or while the coin popup is
     * showing. Only onAdClose acts, emptying the container again.
     */
    private void loadFeedAd() {
        if (isVip() || !adAllowed || (popDialog != null) && popDialog.isShowing()) {
            return;
        }
        adContainer.removeAllViews();
        XzFeedAdSettingModel xzFeedAdSettingModel = new XzFeedAdSettingModel();

        xzFeedAdSettingModel.setAdLocationCode("homepage_native_mix");

        XzAdSdkManager.get().loadFeedNativeAdMix(getActivity(), xzFeedAdSettingModel, adContainer, new IXzFeedExpressAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onAdControlError(String errMsg) {

            }

            @Override
            public void onAdError(String errMsg) {

            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onAdClose() {
                try {
                    // Any failure while clearing is printed and swallowed, so it never escapes the
                    // ad callback.
                    adContainer.removeAllViews();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onAdLoaded(XzNativeCpuModel cpuModel) {

            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_stepChangeCoin:
                onPacketClick("step");
                break;

                case R.id.tv_floatLeftTop:
                onPacketClick("lefttop");
                break;
            case R.id.tv_floatLeftBottom:
                onPacketClick("leftbottom");
                break;
            case R.id.tv_floatRightTop:
                onPacketClick("righttop");
                break;
            case R.id.tv_floatRightBottom:
                onPacketClick("rightbottom");
                break;


            case R.id.ll_awardWay:
                // The help page opens only when the last reply carried a non-empty URL.
                if ((walkInfo != null) && (!TextUtils.isEmpty(walkInfo.getHelpurl()))) {
                    AppNavigator.getInstance().openWebView(getActivity(), walkInfo.getHelpurl());
                }
                break;
                default:
                    break;
        }
    }



    /**
     * Disables all five claim targets first, so a second tap can't start another video. Each
     * branch either starts a video, whose callbacks re-enable the targets, or re-enables them at
     * once. Example: tapping right-top while rightTopState is 0 only re-enables. A user who isn't
     * logged in is sent to login.
     */
    private void onPacketClick(String source) {
        setButtonsClickable(false);
        if (isLoggedIn()) {
                if("lefttop".equals(source)) {
                    if(leftTopState == 1){
                        showRewardVideo("lefttop");
                    }else{
                        setButtonsClickable(true);
                    }
                }else if("leftbottom".equals(source)){
                    if(leftBottomState == 1){
                        showRewardVideo("leftbottom");
                    }else{
                        setButtonsClickable(true);
                    }
                }else if("righttop".equals(source)){
                    if(rightTopState == 1){
                        showRewardVideo("righttop");
                    }else{
                        setButtonsClickable(true);
                    }
                }else if("rightbottom".equals(source)){
                    if(rightBottomState == 1){
                        showRewardVideo("rightbottom");
                    }else{
                        setButtonsClickable(true);
                    }
                }else if ("step".equals(source)) {
                    if (walkInfo != null) {
                        if (walkInfo.getIsWalkStep()==1) {
                            showRewardVideo("step");
                        } else {
                            setButtonsClickable(true);
                        }
                    } else {
                        setButtonsClickable(true);
                    }
                } else {
                    setButtonsClickable(true);
                }
        } else {
            setButtonsClickable(true);
            AppNavigator.getInstance().openWxLogin(getActivity());
        }
    }

    /**
     * Updates the field and its saved key together so refreshViews reads the same value later.
     * Sources other than the four packet names, such as "step" or "guide", change nothing.
     */
    private void setPacketState(String source, int state) {
        if ("lefttop".equals(source)) {
            leftTopState = state;
            PrefsStore.putInt("", state);
        } else if ("leftbottom".equals(source)) {
            leftBottomState = state;
            PrefsStore.putInt("SP_ZOU_LEFTBOTTOM", state);
        } else if ("righttop".equals(source)) {
            rightTopState = state;
            PrefsStore.putInt("SP_ZOU_RIGHTTOP", state);
        } else if ("rightbottom".equals(source)) {
            rightBottomState = state;
            PrefsStore.putInt("SP_ZOU_RIGHTBOTTOM", state);
        }
    }

    /**
     * Builds service#position#workStep#redKey#unixSeconds and encrypts it into data. Examples:
     * "step" gives step#step, "guide" gives guide#guide, and "righttop" gives red#righttop. The
     * plain type, position, work and redkey fields carry fixed values, so the claim details reach
     * the server only inside data.
     */
    private void requestWalkReward(final String source) {
        WalkRewardDDRequest request = new WalkRewardDDRequest();
        try {
            String position;
            String service;
            if ("step".equals(source)) {
                service = source;
                position = service;
            } else if ("guide".equals(source)) {
                service = source;
                position = service;
            } else {
                service = "red";
                position = source;
            }
            String encryptKey = CipherUtils.deriveKey(PrefsStore.getUrlUserPic(),"");
            String plainText = service + "#" + position + "#" + workStep + "#" + redKey + "#" + System.currentTimeMillis()/1000;
            String encryptString = Encryptor.encrypt(encryptKey, plainText);
            request.setData(encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setType("");
        request.setPosition("");
        request.setWork(0L);
        request.setRedkey("");
        // Sends the device orientation from MyDDApplication: x, y and z each, plus their sum.
        request.setxOrientation(MyDDApplication.orientation.getX());
        request.setyOrientation(MyDDApplication.orientation.getY());
        request.setzOrientation(MyDDApplication.orientation.getZ());
        request.setXyzOrientation(MyDDApplication.orientation.getX()+MyDDApplication.orientation.getY()+MyDDApplication.orientation.getZ());

        String jsonRequest = JSON.toJSONString(request);

        String requestUrl = PrefsStore.getApiHost() + "/walk/walkReward";

        RequestParams params = new RequestParams(requestUrl);
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonRequest);


        Logger.debug(tag, "request " + jsonRequest);

        // Every failure path sets adAllowed back, while success leaves that to showRewardPopup.
        // Success clears the claimed packet's state, re-polls the walk info and then shows the
        // popup.
        EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {

            @Override
            public void onError(String response) {


                if(refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
                adAllowed = true;
                Log.e(tag, "");
            }

            @Override
            public void onSuccess(String response) {
                if (!StringUtils.isEmpty(response)) {
                    try {
                        WalkRewardDDResponse walkReward = JSON.parseObject(response, WalkRewardDDResponse.class);
                        if (walkReward != null && walkReward.getRet_code() == 1) {
                            setPacketState(source,0);
                            requestWalkInfo();
                            handleRewardResponse(walkReward, source);
                        } else {
                            adAllowed = true;
                            AppNavigator.showShortToast(walkReward.getMsg_desc());
                        }

                    } catch (Exception e) {
                        adAllowed = true;
                        Log.e(tag, "MobileCodeCommonResponse解析失败");
                    }
                } else {
                    adAllowed = true;
                    Log.e(tag, "");
                }
            }
        });
    }

    /**
     * Restores adAllowed only after the popup is shown, and loadFeedAd still returns while the
     * popup is showing.
     */
    private void showRewardPopup(WalkRewardDDResponse walkReward, String source) {
        if (!getActivity().isFinishing()) {
            popDialog = new CoinAwardDialog(getActivity(), "pop_native_mix", walkReward);
            popDialog.show();
            adAllowed = true;
        }
    }

    /**
     * Toggles the four packets and the step button together; the help row is not included.
     */
    private void setButtonsClickable(boolean clickable) {
        leftTopPacket.setClickable(clickable);
        leftBottomPacket.setClickable(clickable);
        rightTopPacket.setClickable(clickable);
        rightBottomPacket.setClickable(clickable);
        stepChangeButton.setClickable(clickable);
    }

    private void animatePacket(View view, int y) {
        // A packet keeps one animation: the one an earlier refresh started on it is cancelled.
        if (view.getTag() instanceof AnimatorSet) {
            ((AnimatorSet) view.getTag()).cancel();
        }
        // The set is stored in the view's tag so the next call on this packet can find and cancel
        // it.
        AnimatorSet animatorSet = new AnimatorSet();
        view.setTag(animatorSet);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 1.1F, 1.0F});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 1.1F, 1.0F});
        // A random duration from 4000 to 6999 ms, shared by all three animators, keeps the four
        // packets out of step with each other.
        long durationTime = 4000 + new Random().nextInt(3000);
        scaleXAnimator.setDuration(durationTime);
        scaleYAnimator.setDuration(durationTime);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{y, y + ScreenInfo.dpToPx(getActivity(), 20.0F), y});
        translationYAnimator.setDuration(durationTime);
        scaleXAnimator.setRepeatCount(0);
        scaleYAnimator.setRepeatCount(0);
        translationYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Scales 1.0→1.1→1.0 once, then floats from y to y+20dp and back without end.
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).before(translationYAnimator);
        animatorSet.start();
    }
}
