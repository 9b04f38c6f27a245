/*
 * Shows a centred, full-width reward dialog that states the reward tips, lets the user claim or
 * close, and fills an embedded container with a feed ad. The constructor inflates the layout,
 * sizes the window, then binds views, and binding both wires the buttons and starts the ad
 * request, so the ad is asked for during construction rather than on show(). The ad request and
 * the delayed handler message are both skipped when the stored analyze flag equals 1. Claiming
 * calls the optional listener, plays a one-shot sound, then cancels the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.model.response.reward.RewardDDResponse;
import com.belbetix.selbedex.widget.MoveAroundDDFrameLayout;
import com.belbetix.selbedex.widget.RoundDDRectLayout;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

import app.selbedex.support.PrefsStore;
import base.util.StringUtils;

/**
 * 简介：金币奖励dialog
 */

public class CoinAwardDialog extends Dialog {
    public final Activity activity;
    public ImageView closeButton;
    public TextView receiveButton;
    public TextView awardDesText;
    public TextView adTitle;
    public TextView adDetail;
    public TextView timerText;
    public ImageView adImage;
    public ImageView logoImage;
    public LinearLayout adLayout;
    public RoundDDRectLayout expressContent;
    public MoveAroundDDFrameLayout layoutFrame;
    public RelativeLayout adBottomLayout;
    public int countdown = 3;
    public String adLocationCode;
    public final RewardDDResponse reward;
    /**
     * Read once at construction from the preference store; when the stored value is 1 no ad is
     * requested and no countdown message is posted.
     */
    public boolean adDisabled = (1 == PrefsStore.getIsAnalyze());
    /**
     * Bound to the looper of the thread that builds the dialog; what 0 is routed to
     * updateCountdown and every other what is ignored, and returning false lets the Handler's own
     * handleMessage run afterwards.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 0:
                    updateCountdown();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Stays null when the three-argument constructor is used, in which case claiming only plays
     * the sound and cancels.
     */
    public RewardListener callback;

    public CoinAwardDialog(@NonNull Activity context, String adLocationCode, RewardDDResponse reward, RewardListener callback) {
        super(context, R.style.dialog_custom);
        activity = context;
        // Content must be set before bindViews, since every findViewById there resolves against
        // this layout.
        setContentView(R.layout.dialog_coin_award_dd);
        setCanceledOnTouchOutside(false);
        this.adLocationCode = adLocationCode;
        this.reward = reward;
        this.callback = callback;
        initWindow();
        bindViews();
    }

    /**
     * Same setup as the four-argument form but leaves callback null.
     */
    public CoinAwardDialog(@NonNull Activity context, String adLocationCode, RewardDDResponse reward) {
        super(context, R.style.dialog_custom);
        activity = context;
        setContentView(R.layout.dialog_coin_award_dd);
        setCanceledOnTouchOutside(false);
        this.adLocationCode = adLocationCode;
        this.reward = reward;
        initWindow();
        bindViews();
    }

    private void initWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        window.setGravity(Gravity.CENTER);
        // Zero decor padding together with a MATCH_PARENT width makes the dialog span the whole
        // screen width instead of the theme's inset width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    private void updateCountdown() {

    }

    /**
     * Plays the claim sound once; it is skipped while the activity is finishing, and any exception
     * from creating or starting the player is logged rather than thrown.
     */
    private void playRewardSound() {
        if (!activity.isFinishing()) {
            try {
                // create returns null when the resource cannot be prepared, hence the check below.
                MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.icon_get_dd);
                if (mediaPlayer != null) {
                    Log.i("ReadRewardUI", "mediaPlayer.start()");
                    // No reference to the player is kept, so releasing it in the completion
                    // callback is what frees it after its single playback.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mediaPlayer.start();
                }
            } catch (Exception ex) {
                Log.e("ReadRewardUI", "获取音效失败 == " + ex.getMessage());
            }
        }
    }

    private void bindViews() {
        this.closeButton = findViewById(R.id.iv_close);
        this.awardDesText = findViewById(R.id.tv_awardDes);
        this.adTitle = findViewById(R.id.tv_adTitle);
        this.adDetail = findViewById(R.id.tv_adDetail);
        this.timerText = findViewById(R.id.tv_timerText);
        this.adImage = findViewById(R.id.iv_adImg);
        this.logoImage = findViewById(R.id.iv_logo);
        this.expressContent = findViewById(R.id.rl_expressContent);
        this.adBottomLayout = findViewById(R.id.rl_adBottomLayout);
        this.layoutFrame = findViewById(R.id.mfl_layout);
        this.receiveButton = findViewById(R.id.tv_award_receive);

        // With a null reward the description keeps whatever text the layout defines.
        if (reward != null) {
            String tips = reward.getTips();
            if (!StringUtils.isEmpty(tips)) {
                // Every occurrence is replaced, so a tip of "奖励10金币" is shown as "奖励10积分"; an
                // empty tip is passed to setText unchanged.
                tips = tips.replace("金币", "积分");
            }
            this.awardDesText.setText(tips);
        }

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        this.receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the sound and before cancel, so it sees the dialog
                // still showing.
                if (callback != null) {
                    callback.onReceive();
                }
                //音效播放
                playRewardSound();
                cancel();
            }
        });

        loadAd(this.reward, this.expressContent);

        if (!adDisabled) {
            // Posts the first tick 500 ms later with what 0, the only value the handler acts on.
            this.handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Builds a settings model with only the location code and asks the ad SDK to render a mixed
     * native feed ad into container; the callbacks below only toggle the surrounding frames.
     */
    private void loadAd(RewardDDResponse reward, RelativeLayout container) {
        if (!adDisabled) {
            XzFeedAdSettingModel adSettingModel = new XzFeedAdSettingModel();
            adSettingModel.setAdLocationCode(adLocationCode);
            XzAdSdkManager.get().loadFeedNativeAdMix(activity, adSettingModel, container, new IXzFeedExpressAdListener() {
                @Override
                public void onAdLoaded(XzNativeCpuModel xzNativeCpuModel) {
                    //广告成功加载
                    layoutFrame.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdError(String errMsg) {
                    // On a load error the whole bottom ad area is removed from layout so no empty
                    // slot remains.
                    adBottomLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                }

                @Override
                public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {
                }

                @Override
                public void onAdControlError(String errMsg) {
                }

                @Override
                public void onAdClose() {
                    // 释放广告资源
                    try {
                        // Drops the ad's views when it closes; any throwable is printed and
                        // swallowed, so a failure here cannot escape the callback.
                        container.removeAllViews();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRenderSuccess() {
                    //广告模板加载成功
                    Log.i("首页", "单个模版广告onRenderSuccess: " );
                }

                @Override
                public void onRenderFail() {
                    //广告模板加载失败
                }
            });
        }
    }

    /**
     * Implemented by callers that grant the reward when the claim button is pressed.
     */
    public interface RewardListener {
        void onReceive();
    }
}
