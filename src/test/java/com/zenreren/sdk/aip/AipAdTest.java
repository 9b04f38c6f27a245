/*
 * Runs the layer's own splash and interstitial ads and the KsAdSDK-backed adapters through the
 * same AdBase load and show calls, and checks the order of what each reports to its listener. Each
 * test passes a data object carrying an Events listener to load. That listener shows the ad as
 * soon as it is loaded, and the main looper's clock is then advanced so loading, countdown and
 * dismissal all happen inside the test. setUp builds a fresh activity and container and starts
 * both SDKs before every test.
 */
package com.zenreren.sdk.aip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.zenreren.sdk.aip.a.interstitial.KsInterstitialAdapter;
import com.zenreren.sdk.aip.a.splash.KsSplashAdapter;
import com.zenreren.sdk.aip.core.AdBase;
import com.zenreren.sdk.aip.core.model.InterstitialAdData;
import com.zenreren.sdk.aip.core.model.SplashAdData;
import com.zenreren.sdk.aip.interstitial.InterstitialAd;
import com.zenreren.sdk.aip.splash.SplashAd;
import com.zenreren.sdk.api.ADSDK;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.SdkConfig;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;
import com.zenreren.sdk.api.splash.SplashAdExtListener;
import com.zenreren.sdk.api.splash.SplashAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import com.zenreren.adsdk.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AipAdTest {
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // Built and resumed before each test, so views and dialogs attach to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // As XzSdkCoreImpl starts the layer and, beside it, the Kuaishou SDK.
        ADSDK.init(activity, new SdkConfig.Builder().setAppName(activity.getPackageName()).setOpenLog(true).build());
        KsAdSDK.init(activity.getApplication(), new com.kwad.sdk.api.SdkConfig.Builder().appId("500700001").build());
    }

    @Test
    public void splashLoadsShowsInContainerAndEndsOnBothNetworks() {
        // The same checks run for both splash kinds. The container is emptied first, so child 0 is
        // the view added by the current ad.
        for (AdBase ad : new AdBase[]{new SplashAd(), new KsSplashAdapter()}) {
            container.removeAllViews();
            Events events = new Events(loaded -> loaded.show(container));
            // Events calls show(container) from onAdLoaded, so the ad enters the container during
            // the first idle.
            ad.load(new SplashAdData(activity, "5001", "887001", events, null, 0));
            idle(1000);
            // The creative sits in the view with the clt_sdk_viewid_ad_container id inside the
            // first child. One child there means it was rendered.
            ViewGroup adContainer = container.getChildAt(0).findViewById(R.id.clt_sdk_viewid_ad_container);
            assertEquals(ad.getTag(), 1, adContainer.getChildCount());
            // Six more seconds of looper clock let the splash count down and dismiss itself with
            // no user action, which adds "dismissed" last.
            idle(6000);
            assertEquals(ad.getTag(), Arrays.asList("loaded", "show", "exposure", "dismissed"), events.seen);
        }
    }

    @Test
    public void builtInSkipLabelSkipsOnceAndStopsTheCountdown() {
        Events events = new Events(loaded -> loaded.show(container));
        new SplashAd().load(new SplashAdData(activity, "5001", "887001", events, null, 0));
        idle(1000);
        // The built-in skip label is found by its id, and its text must begin with the expected
        // prefix.
        TextView skip = container.findViewById(R.id.clt_sdk_viewid_skip_ad_txt);
        assertTrue(skip.getText().toString().startsWith("跳过"));
        // The click must add exactly one "skip". The later idle covers the end of the countdown,
        // and the list still holds a single "dismissed", so the countdown must have stopped.
        skip.performClick();
        idle(6000);
        assertEquals(Arrays.asList("loaded", "show", "exposure", "skip", "dismissed"), events.seen);
    }

    @Test
    public void interstitialLoadsShowsAndClosesOnBothNetworks() {
        for (AdBase ad : new AdBase[]{new InterstitialAd(), new KsInterstitialAdapter()}) {
            Events events = new Events(loaded -> loaded.show(activity));
            ad.load(new InterstitialAdData(activity, "5001", "900001", events, 300, 0));
            idle(1000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(ad.getTag(), dialog.isShowing());
            idle(6000);
            dialog.dismiss(); // the user closes it, if it has not closed itself
            // A short idle delivers the dismissal callback that the dismiss call triggers.
            idle(100);
            assertEquals(ad.getTag(), Arrays.asList("loaded", "show", "exposure", "dismissed"), events.seen);
        }
    }

    @Test
    public void failedLoadReachesOnAdError() {
        Events splash = new Events(loaded -> loaded.show(container));
        Events interstitial = new Events(loaded -> loaded.show(activity));
        // Both loads are expected to fail, so each listener must receive only "error", with no
        // load or show.
        new SplashAd().load(new SplashAdData(activity, "5001", "", splash, null, 0));
        new InterstitialAd().load(new InterstitialAdData(activity, "5001", "", interstitial, 300, 0));
        idle(1000);
        assertEquals(Arrays.asList("error"), splash.seen);
        assertEquals(Arrays.asList("error"), interstitial.seen);
    }

    @Test
    public void showSaysWhetherAnAdIsThere() {
        // An interstitial that was never loaded has nothing to show, so show returns false.
        assertFalse(new InterstitialAd().show(activity));
        // This dynamic proxy answers every listener call with null and never calls show. The
        // outcome therefore rests only on the return value of the test's own show call.
        SplashAdListener plain = (SplashAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SplashAdListener.class}, (proxy, method, args) -> null);
        for (AdBase ad : new AdBase[]{new SplashAd(), new KsSplashAdapter()}) {
            ad.load(new SplashAdData(activity, "5001", "887001", plain, null, 0));
            idle(1000);
            // After a load and a second of idle, show returns true for both splash kinds.
            assertTrue(ad.getTag(), ad.show(container));
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static class Events implements SplashAdExtListener, InterstitialAdListener {
        final List<String> seen = new ArrayList<>();
        final Consumer<AdBase> onLoaded;

        Events(Consumer<AdBase> onLoaded) {
            this.onLoaded = onLoaded;
        }

        @Override
        public void onAdLoaded(AdBase ad) {
            seen.add("loaded");
            // "loaded" is recorded before the show call is made, so it always precedes "show" in
            // seen.
            onLoaded.accept(ad);
        }

        @Override
        public void onAdError(ErrorInfo error) {
            seen.add("error");
        }

        @Override
        public void onAdClicked() {
            seen.add("click");
        }

        @Override
        public void onAdShow() {
            seen.add("show");
        }

        @Override
        public void onAdExposure() {
            seen.add("exposure");
        }

        @Override
        public void onAdDismissed() {
            seen.add("dismissed");
        }

        @Override
        public void onAdSkip() {
            seen.add("skip");
        }
    }
}
