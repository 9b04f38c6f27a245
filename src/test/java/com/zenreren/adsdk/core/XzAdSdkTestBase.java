/*
 * Gives the SDK tests a running back end, a fresh activity and container for each test, and
 * helpers that drive the Robolectric main looper until a condition holds. startBackEnd runs once
 * per class and appends locations to AdConfigServer.config. initSdk then waits until the SDK has
 * stored its last config update time and the manager reports its union SDKs started, so every test
 * begins with that config loaded. Events is the listener passed to every SDK call, and tests read
 * the SDK's answers from its seen list.
 */
package com.zenreren.adsdk.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;
import com.zenreren.adsdk.utils.XzSharedPreUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.selbedex.support.ChannelUtils;
import app.selbedex.support.PrefsStore;
import standin.backend.AdConfigServer;
import standin.backend.BackendServer;

/**
 * Starts the back end with the SDK config stand-in; the app (MyDDApplication) starts the SDK, and
 * each test waits for its config fetch. Locations for the jobs no screen of the app uses are added
 * to the stand-in's config here.
 */
public abstract class XzAdSdkTestBase {
    /**
     * Rebuilt before each test, so dialogs and views from an earlier test never carry over.
     */
    protected Activity activity;
    protected FrameLayout container;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackendServer.start(BackendServer.PORT);
        // The config is reached through a static field, so it outlives one class's run. Checking
        // for sdk_banner keeps the same locations from being appended again by a later test class.
        if (!AdConfigServer.config.toJSONString().contains("sdk_banner")) {
            for (String location : new String[]{
                    "{adLocationCode:'sdk_banner',sources:[{platformType:'pangle',codeId:'949000101'}]}",
                    "{adLocationCode:'sdk_feed_native',sources:[{platformType:'pangle',codeId:'945900101'},{platformType:'kuaishou',codeId:'5123600001'}]}",
                    "{adLocationCode:'sdk_bd_cpu',sources:[{platformType:'pangle',codeId:'945900201'},{platformType:'baidu',codeId:'1022'}]}",
                    "{adLocationCode:'sdk_content_page',sources:[{platformType:'kuaishou',codeId:'5123500001'}]}",
                    "{adLocationCode:'test_fallthrough',sources:[{platformType:'tencent',codeId:''},{platformType:'pangle',codeId:'945900301'}]}",
                    "{adLocationCode:'test_exhausted',sources:[{platformType:'tencent',codeId:''}]}",
                    "{adLocationCode:'test_native_fallthrough',sources:[{platformType:'pangle',codeId:''},{platformType:'pangle',codeId:'0'},{platformType:'kuaishou',codeId:'0'}]}"}) {
                // Every location is parsed with fastjson and given the same caps, 50 a day and 20
                // an hour, and a rate of 100, then appended to the config's locations array.
                JSONObject l = JSON.parseObject(location);
                l.put("showUpperDayLimit", 50);
                l.put("showUpperHourLimit", 20);
                l.put("rate", 100);
                AdConfigServer.config.getJSONArray("locations").add(l);
            }
        }
    }

    @Before
    public void initSdk() {
        // Both helpers read preferences through a static context. That context must point at this
        // test's application before the SDK touches them.
        PrefsStore.appContext = RuntimeEnvironment.getApplication();
        ChannelUtils.appContext = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so views and dialogs can be
        // shown on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // A non-zero last update time means a config fetch has finished and been stored. The test
        // also waits for hasInitUnionSdk to return true, so no request meets a half-started
        // manager.
        waitFor(() -> XzSharedPreUtils.getPreferenceLong("sp_sdk_last_update_time", 0) != 0 && XzAdSdkManager.get().hasInitUnionSdk());
    }

    /**
     * Polls for up to 10 s of wall time. Between checks it runs every task queued on the paused
     * main looper, then sleeps 10 ms so work on other threads can progress and post back. The
     * final assertion fails the test with "timed out" if the condition still does not hold.
     */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Advances the main looper's clock by the given time and runs the delayed tasks that fall due.
     * Unlike waitFor, it does not wait on real time or on any condition.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sets the location code on any setting model and returns the same model, so the model can be
     * built inline in the SDK call.
     */
    protected static <T extends XzBaseAdSettingModel> T at(T model, String adLocationCode) {
        model.setAdLocationCode(adLocationCode);
        return model;
    }

    /** Records what the SDK tells a caller, for every kind of listener. */
    protected static class Events implements IXzSplashAdListener, IXzInterstitialAdListener, IXzBannerAdListener,
            IXzFeedExpressAdListener, IXzRewardVideoAdListener, IXzFeedNativeAdListener<List<IXzFeedAd>>,
            IXzPreloadInteractionAdResultListener, IXzPreloadFeedExpressAdResultListener, IXzPreloadRewardVideoResultListener,
            IXzPreloadFeedExpressAdListener, IXzKsContentPageAdListener {
        /**
         * Synchronized because SDK callbacks may arrive on other threads while the test reads the
         * list. Each entry is a tag, suffixed with the platform or message where the callback
         * supplies one.
         */
        public final List<String> seen = Collections.synchronizedList(new ArrayList<>());
        /**
         * Holds the payload of the last list, view or fragment callback; each such callback
         * overwrites the previous one.
         */
        public Object data;

        public boolean has(String event) {
            return seen.contains(event);
        }

        /**
         * Uses the shared 10 s limit and returns once the tag has been recorded at least once.
         */
        public void waitFor(String event) {
            XzAdSdkTestBase.waitFor(() -> has(event));
        }

        @Override
        public void onAdControlError(String msg) {
            seen.add("control:" + msg);
        }

        @Override
        public void onAdError(String msg) {
            seen.add("error:" + msg);
        }

        @Override
        public void onAdLoaded() {
            seen.add("loaded");
        }

        @Override
        public void onAdLoaded(List<IXzFeedAd> list) {
            data = list;
            seen.add("list");
        }

        @Override
        public void onAdLoaded(View view) {
            data = view;
            seen.add("view");
        }

        @Override
        public void onAdLoaded(XzNativeCpuModel model) {
            // Only the platform is kept from the model, so tests can tell which source answered.
            seen.add("cpu:" + model.platform);
        }

        @Override
        public void onAdShow(XzAdCallbackModel model) {
            seen.add("show:" + model.platform);
        }

        @Override
        public void onAdClick(XzAdCallbackModel model) {
            seen.add("click");
        }

        @Override
        public void onAdClose() {
            seen.add("close");
        }

        @Override
        public void onAdSkip() {
            seen.add("skip");
        }

        @Override
        public void onAdReward() {
            seen.add("reward");
        }

        @Override
        public void onVideoComplete() {
            seen.add("complete");
        }

        /**
         * Callbacks the tests never assert on record nothing, so they cannot disturb the
         * exact-list comparisons on seen.
         */
        @Override
        public void onVideoCached() {
        }

        @Override
        public void onVideoCacheFailed(int code, String msg) {
        }

        @Override
        public void onADStatusChanged() {
        }

        @Override
        public void onADOpenOverlay() {
        }

        @Override
        public void onADCloseOverlay() {
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onRenderFail() {
        }

        @Override
        public void preloadSuccess() {
            seen.add("preloaded");
        }

        @Override
        public void preloadFailed(String msg) {
            seen.add("preloadFailed:" + msg);
        }

        @Override
        public void onLoadStart() {
        }

        @Override
        public void onLoadFinish() {
        }

        @Override
        public void onLoadSuccess(Fragment fragment) {
            data = fragment;
            seen.add("page");
        }

        @Override
        public void onLoadError(String msg) {
            // Shares the "error:" tag with onAdError, so a content-page load error and an ad error
            // look the same in seen.
            seen.add("error:" + msg);
        }
    }
}
