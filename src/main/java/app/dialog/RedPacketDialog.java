/*
 * Shows a red packet offer that the user unlocks by watching a reward video, with a native feed ad
 * loaded beneath it. A Handler drives the timing: 200 ms after setup it loads the feed ad, and
 * after 10 s it reveals and enables the give-up text and sets canSkip. onStop clears both pending
 * messages. canSkip is the shared state that gates the give-up text, the back key and the hand
 * animation. Video events and giving up are reported through RedPacketCallback, and the dialog
 * cancels itself on give-up and on onAdPrepared.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.RenderMode;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.activity.MainDDActivity;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

import app.selbedex.support.PrefsStore;
import app.reward.RewardVideoManager;

public class RedPacketDialog extends Dialog {
    public LinearLayout videoLayout;
    public FrameLayout adContainer;
    public final Activity activity;
    public String videoAdCode;
    public RelativeLayout adLayout;
    public TextView giveUpText;
    /**
     * The constructor argument is overwritten in initViews by PrefsStore.isShowGuide(), and the
     * ten-second message later sets it to true.
     */
    public boolean canSkip;
    public RedPacketCallback callback;
    public String adLocation = "redpackets_native_mix";
    public int count = 0;
    public LottieAnimationView lottieView;

    public RedPacketDialog(@NonNull Activity activity, String videoAdCode, boolean canSkip, RedPacketCallback callback) {
        super(activity, R.style.dialog_custom);
        this.activity = activity;
        this.videoAdCode = videoAdCode;
        this.canSkip = canSkip;
        this.callback = callback;

        setContentView(R.layout.dialog_redpackage_dd);
        setCanceledOnTouchOutside(false);

        configureWindow();
        initViews();
    }

    private void configureWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0); // 去掉内边距
        //获得窗口属性
        WindowManager.LayoutParams params = window.getAttributes();
        //设置宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Back gives up, as the give-up text does, once skipping is allowed; before that it does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && canSkip) {
            giveUpText.performClick();
        }
        // Returning true for back without calling super consumes the key, so the default back
        // cancel never runs; other keys fall through unhandled.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the pending feed ad load and give-up unlock so they cannot touch views after the
        // dialog stops.
        handler.removeCallbacksAndMessages(null);
    }

    private void initViews() {
        videoLayout = findViewById(R.id.rl_video_redbag);
        adLayout = findViewById(R.id.rl_ad_container);
        TextView scoreText = findViewById(R.id.tv_redbag_max);
        giveUpText = findViewById(R.id.tv_reward_give_up);
        adContainer = findViewById(R.id.fl_ad_container_video_red);
        lottieView = findViewById(R.id.lottieAnimationView);
        lottieView.loop(true);
        // Lottie renders in software on API 23 and lower and in hardware above that.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.M){
            lottieView.setRenderMode(RenderMode.SOFTWARE);
        }else {
            lottieView.setRenderMode(RenderMode.HARDWARE);
        }
        lottieView.setImageAssetsFolder("images");
        lottieView.setRepeatCount(LottieDrawable.INFINITE);  //设置动画重复次数
        lottieView.setAnimation("guide_finger_dd.json");
        lottieView.playAnimation();

        // Indices 2 to 3 cover only the character 5 of 最高500积分, so just that first digit is drawn
        // at 64 px.
        SpannableString spannableString = new SpannableString("最高500积分");
        //改变字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(64), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended, so any text the layout already holds stays in front.
        scoreText.append(spannableString);

        canSkip = PrefsStore.isShowGuide();
        if (canSkip) {
            giveUpText.setClickable(false);
        } else {
            giveUpText.setClickable(true);
        }
        giveUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before canSkip is true a tap does nothing; once it is allowed, the tap stores
                // the guide flag, cancels the dialog and then reports onGiveUp.
                if (canSkip) {
                    PrefsStore.putBoolean("SP_ZOU_ISSHOW_GUIDE", true);
                    RedPacketDialog.this.cancel();
                    callback.onGiveUp();
                }
            }
        });
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled during the ad request so a second tap cannot start another video; each
                // ad callback below enables it again.
                videoLayout.setClickable(false);
                // The reward video is only requested when the host is MainDDActivity.
                if (activity instanceof MainDDActivity) {
                    RewardVideoManager.getInstance().showRewardVideo(activity, videoAdCode, new RewardVideoManager.AdCallback() {
                        // The caller hears the ad starting as onReward.
                        @Override
                        public void onAdStart() {
                            if (videoLayout != null) {
                                videoLayout.setClickable(true);
                            }
                            callback.onReward();
                        }

                        // When this fires, the dialog cancels itself if it is still showing, then
                        // reports onClose.
                        @Override
                        public void onAdPrepared() {

                            if (isShowing()) {
                                cancel();
                            }
                            if (videoLayout != null) {
                                videoLayout.setClickable(true);
                            }
                            callback.onClose();
                        }

                        // The ad finishing is reported as onGiveUp, not as a reward.
                        @Override
                        public void onAdFinished() {
                            if (videoLayout != null) {
                                videoLayout.setClickable(true);
                            }
                            callback.onGiveUp();
                        }
                    });
                }


            }
        });

        // The hand animation shows only while skipping is not yet allowed; the give-up text is
        // then INVISIBLE, so it keeps its space for when it appears.
        if (!canSkip) {
            lottieView.setVisibility(View.VISIBLE);
            giveUpText.setVisibility(View.INVISIBLE);
        } else {
            lottieView.setVisibility(View.GONE);
        }

        // Field initializers run before the constructor body, so handler already exists when
        // initViews reaches these calls.
        handler.sendEmptyMessageDelayed(0, 200);
        handler.sendEmptyMessageDelayed(2, 10 * 1000);
    }

    /**
     * 展示信息流广告
     */
    private void loadFeedAd() {
        XzFeedAdSettingModel settingModel = new XzFeedAdSettingModel();
        // The location code comes from the adLocation field, which is redpackets_native_mix unless
        // it is changed before this runs.
        settingModel.setAdLocationCode(adLocation);
        XzAdSdkManager.get().loadFeedNativeAdMix(activity, settingModel, adContainer, new IXzFeedExpressAdListener() {
            @Override
            public void onAdLoaded(XzNativeCpuModel model) {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdControlError(String msg) {
            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
            }

            @Override
            public void onAdError(String msg) {
            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onAdClose() {
                // 通知关闭广告成功，更新UI
                try {
                    // Emptying the container is what hides a closed ad; any failure is only
                    // printed.
                    adContainer.removeAllViews();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    public interface RedPacketCallback {
        void onReward();

        void onClose();

        void onGiveUp();
    }

    /**
     * Built with the looper of the thread that creates the dialog, so both messages run on that
     * thread.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    loadFeedAd();
                    break;
                case 2:
                    // 10秒后允许放弃
                    giveUpText.setVisibility(View.VISIBLE);
                    canSkip = true;
                    videoLayout.setClickable(true);
                    giveUpText.setClickable(true);
                    break;
                default:
                    break;
            }

            // Returning false lets Handler.handleMessage run as well, which adds nothing here.
            return false;
        }
    });
}
