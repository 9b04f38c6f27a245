/*
 * Loads a splash ad from the ad SDK and shows it inside a host view using this class's own skip
 * control and countdown in place of the SDK's. load stores the ad data, resolves the request
 * timeout and posts SDK initialisation and the request to the main thread; a successful load keeps
 * sphObject and notifies listeners. show() and show(container) hand off to renderSplash, which
 * inserts the splash view, wires a custom or built-in skip view, starts a countdown and registers
 * interaction callbacks. Skip clicks, countdown end, SDK time-over and skip, and clicks after a
 * one-second delay all end in dismiss, and exposure is reported once via exposed.
 */
package com.zenreren.sdk.aip.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bykv.vk.openvk.TTSphObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.sdk.aip.core.AdBase;
import com.zenreren.sdk.aip.core.AdHost;
import com.zenreren.sdk.aip.core.MainThread;
import com.zenreren.sdk.aip.core.adapter.SdkManager;
import com.zenreren.sdk.aip.core.model.AdData;
import com.zenreren.sdk.aip.core.model.SplashAdData;
import com.zenreren.sdk.aip.common.util.log.Logger;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.splash.SplashAdExtListener;
import com.zenreren.sdk.api.splash.SplashAdListener;

import com.zenreren.adsdk.R;

public class SplashAd extends AdBase {
    public static final String TAG = "LLCSJSPHDLER";
    public TTVfNative vfNative;
    public TTSphObject sphObject;
    public SplashAdData splashAdData;
    public TextView skipText = null;
    public SkipCountdownTimer countDownTimer;
    /**
     * Request timeout passed to loadSphVs; a configured value of 0 is replaced by 5000 ms.
     */
    public int timeoutMillis = 0;
    /**
     * Length of this class's countdown; the first label shows 5300 / 1000 = 5 seconds.
     */
    public int countdownMillis = 5300;
    public boolean exposed = false;
    public Activity activity;
    /**
     * Must contain the ad container and skip-text views by id, since renderSplash looks both up
     * here.
     */
    public AdHost splashAdView;

    @Override
    public boolean show() {
        // Returns false until onSphVsLoad has stored an ad.
        if (sphObject != null) {
            renderSplash(splashAdData, sphObject);
            return true;
        }
        return false;
    }

    @Override
    public boolean load(final AdData adData) {
        splashAdData = (SplashAdData) adData; //广告数据对象
        final SplashAdListener listener = (SplashAdListener) adData.getListener(); //广告监听

        // The container must be an AdHost, otherwise this cast throws ClassCastException.
        splashAdView = (AdHost) splashAdData.getAdContainer();

        // For example, a configured timeout of 0 gives 5000, while 3000 stays 3000.
        timeoutMillis = splashAdData.getTimeout() == 0 ? 5000 : splashAdData.getTimeout();

        this.activity = adData.getActivity();

        final String appId = adData.getAppId();
        final String codeId = adData.getCodeId();
        // Always posted, even when already on the main thread, so the request starts after load
        // returns true.
        MainThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Relies on the Activity read above; a null Activity would fail here inside the
                // posted task.
                SdkManager.init(activity.getApplicationContext(), appId, splashAdData.getContext().getPackageName());

                // The requested image size is fixed at 1080 by 1920 regardless of the container.
                vfNative = SdkManager.getManager().createVfNative(activity);
                // 创建SDK开屏广告请求参数builder
                VfSlot adSlot = new VfSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
                // 请求SDK开屏广告
                vfNative.loadSphVs(adSlot, new TTVfNative.SphVfListener() {

                    @Override
                    public void onError(int code, String message) {
                        ErrorInfo err = new ErrorInfo(code, message);
                        listener.onAdError(err);
                        notifyError(err);
                    }

                    @Override
                    public void onSphVsLoad(final TTSphObject ad) {
                        // sphObject is stored for any listener; only a SplashAdExtListener
                        // hears of the load.
                        sphObject = ad;
                        if (listener instanceof SplashAdExtListener) {
                            ((SplashAdExtListener) listener).onAdLoaded(SplashAd.this);
                        }
                        // Unlike the listener call above, AdBase is notified for every listener
                        // type.
                        notifyLoaded(SplashAd.this);
                    }

                    // A load timeout reaches neither the listener nor AdBase.
                    @Override
                    public void onTimeout() {
                    }
                }, timeoutMillis);
            }
        });
        return true;
    }

    @Override
    public boolean show(ViewGroup container) {
        // The ad container is moved into the caller's container; it is detached first because
        // addView throws IllegalStateException for a view that already has a parent.
        ViewGroup adView = splashAdData.getAdContainer();
        if (container != null && adView != null) {
            ViewGroup parent = null;
            if ((parent = (ViewGroup) adView.getParent()) != null) {
                parent.removeView(adView);
            }
            Logger.log(TAG, "swadd adcainer");
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Proceeds to show() even when no container was given or the ad container is null.
        return show();
    }

    private void cancelCountdown() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    private void renderSplash(AdData adData, TTSphObject sphObject) {
        // Turns off the SDK's countdown so the timer started below decides when the ad ends.
        sphObject.setNotAllowSdkCountdown();
        final SplashAdListener adListener = (SplashAdListener) adData.getListener();
        ViewGroup container = (ViewGroup) splashAdView.findViewById(R.id.clt_sdk_viewid_ad_container);
        container.addView(sphObject.getSplashView());
        View customSkip = splashAdData.getSkipView();
        if (customSkip != null) {
            // 自定义跳过点击监听器
            customSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener instanceof SplashAdExtListener) {
                        ((SplashAdExtListener) adListener).onAdSkip();
                    }
                    // Cancelling stops onFinished from calling dismiss a second time after the
                    // skip.
                    cancelCountdown();
                    Logger.log(TAG, "build onAdDismiss2");
                    dismiss(adListener);
                }
            });
        } else {
            // 内置跳过点击监听器
            skipText = (TextView) splashAdView.findViewById(R.id.clt_sdk_viewid_skip_ad_txt);
            skipText.setVisibility(View.VISIBLE);
            skipText.setAlpha(1f);
            skipText.setText("跳过" + "(" + countdownMillis / 1000 + "s)");
            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener instanceof SplashAdExtListener) {
                        ((SplashAdExtListener) adListener).onAdSkip();
                    }
                    cancelCountdown();
                    Logger.log(TAG, "build cck onAdDismiss1");
                    dismiss(adListener);
                }
            });
        }

        // Ticks every 1000 ms for countdownMillis, then onFinished dismisses the ad.
        countDownTimer = new SkipCountdownTimer(new SkipCountdownTimer.CountdownListener() {
            @Override
            public void onFinished() {
                Logger.log(TAG, "cntdontme cck ofish");
                dismiss(adListener);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Logger.log(TAG, "onTick mlisunitis = " + (millisUntilFinished));
                // Rounding skips the update near the end: with 400 ms left, 0.4 rounds to 0 and
                // the label is kept, while 1400 ms rounds to 1 and writes 1.
                int roundedSeconds = Math.round(millisUntilFinished / 1000.0F);
                if (skipText != null && roundedSeconds != 0) {
                    skipText.setText("跳过" + "(" + (millisUntilFinished / 1000) + ")");
                }
            }
        }, countdownMillis, 1000);
        countDownTimer.start();

        // 在该 View 上注册交互监听
        sphObject.setSplashInteractionListener(new TTSphObject.VfInteractionListener() {
            @Override
            public void onClicked(View view, int type) {
                Logger.debug(TAG, "onAdClicked");
                cancelCountdown();
                // The countdown is stopped and dismissal waits 1000 ms on the main handler, while
                // the click notifications below fire immediately.
                MainThread.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(adListener);
                    }
                }, 1000);
                notifyClick();
                adListener.onAdClicked();
            }

            @Override
            public void onShow(View view, int type) {
                if (exposed)
                    return;
                exposed = true;
                Logger.log(TAG, "onAdShow");
                notifyExposure();
                adListener.onAdShow();
                adListener.onAdExposure();
            }

            @Override
            public void onTimeOver() {
                Logger.log(TAG, "onAdTimeOver");
                dismiss(adListener);
            }

            @Override
            public void onSkip() {
                Logger.log(TAG, "onAdSkip");
                if (adListener instanceof SplashAdExtListener) {
                    ((SplashAdExtListener) adListener).onAdSkip();
                }
                dismiss(adListener);
            }

        });
    }

    /**
     * Keeps no state, so each call reports dismissal to both the listener and AdBase.
     */
    private void dismiss(SplashAdListener listener) {
        Logger.log(TAG, "onDismiss etr1");
        listener.onAdDismissed(); //开屏广告消失
        notifyDismiss();
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
