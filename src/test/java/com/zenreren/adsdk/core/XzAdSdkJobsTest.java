/*
 * Runs each ad SDK job through XzAdSdkManager.get(), the way the app calls it, and checks what
 * reaches the listener and the container. activity, container, at, waitFor and idle come from
 * XzAdSdkTestBase, and at pairs a settings model with a location code. An Events object serves as
 * the listener. It records callback names in order in seen, keeps the last payload in data, and
 * its waitFor waits for a given name. In event names such as show:... the part after the colon
 * names the network that served the ad.
 */
package com.zenreren.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.zenreren.adsdk.R;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.core.impl.XzSdkCoreImpl;
import com.zenreren.adsdk.db.DatabaseUtils;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Each SDK job through XzAdSdkManager.get(), as the app calls it, on the ad network stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class XzAdSdkJobsTest extends XzAdSdkTestBase {

    @Test
    public void initFetchesConfigStartsPlatformsAndStoresLocations() {
        XzSdkCore sdk = XzAdSdkManager.get();
        // All four networks must be initialised by the time the SDK is first fetched.
        assertTrue(sdk.hasInitCsjSdk() && sdk.hasInitGdtSdk() && sdk.hasInitKsSdk() && sdk.hasInitBdSdk());
        // The enabled-platform map holds exactly the four network keys, no more.
        assertEquals(new HashSet<>(Arrays.asList("pangle", "tencent", "kuaishou", "baidu")),
                DatabaseUtils.getAdPlatformsEnableMap(activity).keySet());
        // Per-location settings from the fetched config are kept in a static map keyed by location
        // code.
        assertEquals(6, XzSdkCoreImpl.locationInfoListBeanMap.get("homepage_rewardfor_interaction").getShowUpperHourLimit());
        // The enabled ad info is stored after init returns, so it is waited for rather than
        // asserted at once.
        waitFor(() -> DatabaseUtils.getEnableAdInfoMap(activity).containsKey("taskcenter_videotask_rewardvideo"));
    }

    @Test
    public void splashShowsInContainerAndCloses() {
        Events events = new Events();
        XzAdSdkManager.get().loadSplashAd(activity, at(new XzSplashAdSettingModel(), "splash"), container, events);
        events.waitFor("show:stt");
        // The splash view is added to the container passed in.
        assertEquals(1, container.getChildCount());
        // Idles long enough for the splash to close on its own, then checks the whole callback
        // order, which must be exactly these three.
        idle(6000);
        assertEquals(Arrays.asList("loaded", "show:stt", "close"), events.seen);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        Events events = new Events();
        XzAdSdkManager.get().loadInteractionAd(activity, at(new XzInteractionAdSettingModel(), "homepage_rewardfor_interaction"), events);
        events.waitFor("show:stt");
        // The interstitial is closed by dismissing Robolectric's latest dialog, and the listener
        // must still get close.
        ShadowDialog.getLatestDialog().dismiss();
        idle(100);
        assertEquals(Arrays.asList("loaded", "show:stt", "close"), events.seen);
    }

    @Test
    public void interstitialPreloadCheckShowRemove() {
        XzSdkCore sdk = XzAdSdkManager.get();
        String code = "homepage_rewardfor_interaction";
        Events preload = new Events();
        sdk.preloadInteractionAd(activity, at(new XzInteractionAdSettingModel(), code), preload);
        preload.waitFor("preloaded");
        // A preload is tracked per location code: present after preloading, gone once removed.
        assertTrue(sdk.checkHasPreloadInteractionAdByLocationCode(code));
        Events shown = new Events();
        sdk.showPreloadInteractionAd(activity, code, shown);
        shown.waitFor("show:pangle");
        sdk.removeHasPreloadInteractionAdByLocationCode(code);
        assertFalse(sdk.checkHasPreloadInteractionAdByLocationCode(code));
    }

    @Test
    public void bannerShowsInContainer() {
        Events events = new Events();
        XzAdSdkManager.get().loadBannerExpressAd(activity, at(new XzBannerAdSettingModel(), "sdk_banner"), container, events);
        events.waitFor("show:pangle");
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void feedExpressLoadsIntoContainerAndPreloadsForLater() {
        XzSdkCore sdk = XzAdSdkManager.get();
        Events events = new Events();
        sdk.loadFeedExpressAd(activity, at(new XzFeedAdSettingModel(), "homepage_native_mix"), container, events);
        events.waitFor("show:pangle");
        assertEquals(1, container.getChildCount());
        Events preload = new Events();
        sdk.preloadFeedExpressAd(activity, at(new XzFeedAdSettingModel(), "pop_native_mix"), preload);
        preload.waitFor("preloaded");
        Events shown = new Events();
        // Showing the preloaded feed ad takes no location code.
        sdk.showPreloadFeedExpressAd(activity, shown);
        // The view callback hands the ad view over in data instead of adding it to a container.
        shown.waitFor("view");
        assertNotNull(shown.data);
    }

    @Test
    public void rewardVideoLoadsAndPreloadsThenRewardAndCloseReachTheListener() {
        XzSdkCore sdk = XzAdSdkManager.get();
        Events events = new Events();
        sdk.loadRewardVideoAd(activity, at(new XzRewardVideoAdSettingModel(), "homepage_walk_rewardvideo"), events);
        events.waitFor("close");
        // Passing seen as the message prints the whole callback sequence when the check fails.
        assertTrue(events.seen.toString(), events.has("show:pangle") && events.has("reward"));
        Events preload = new Events();
        sdk.preloadRewardVideoAd(activity, at(new XzRewardVideoAdSettingModel(), "homepage_redpackets_rewardvideo"), preload);
        preload.waitFor("preloaded");
        Events shown = new Events();
        sdk.showPreloadRewardVideoAd(activity, shown);
        shown.waitFor("close");
        assertTrue(shown.seen.toString(), shown.has("reward"));
    }

    @Test
    public void fullScreenVideoLoadsAndPreloads() {
        XzSdkCore sdk = XzAdSdkManager.get();
        Events events = new Events();
        sdk.loadFullScreenVideoAd(activity, at(new XzRewardVideoAdSettingModel(), "homepage_redpackets_fullvideo"), events);
        events.waitFor("close");
        // A full-screen video is shown but never rewards.
        assertTrue(events.seen.toString(), events.has("show:pangle") && !events.has("reward"));
        Events preload = new Events();
        sdk.preloadFullScreenVideoAd(activity, at(new XzRewardVideoAdSettingModel(), "homepage_redpackets_fullvideo"), preload);
        preload.waitFor("preloaded");
    }

    @Test
    public void feedNativeListAndIntoContainer() {
        XzSdkCore sdk = XzAdSdkManager.get();
        Events list = new Events();
        sdk.loadFeedNativeAd(activity, at(new XzFeedAdSettingModel(), "sdk_feed_native"), list);
        list.waitFor("list");
        assertFalse(((List<?>) list.data).isEmpty());
        Events bound = new Events();
        // The overload that takes a container binds the ad into it itself.
        sdk.loadFeedNativeAd(activity, at(new XzFeedAdSettingModel(), "sdk_feed_native"), container, bound);
        waitFor(() -> container.getChildCount() == 1);
    }

    @Test
    public void feedNativeCloseTapWithoutADislikeDialogLeavesTheAd() {
        XzAdSdkManager.get().loadFeedNativeAd(activity, at(new XzFeedAdSettingModel(), "sdk_feed_native"), container, new Events());
        waitFor(() -> container.getChildCount() == 1);
        // With no dislike dialog set, a tap on the close icon leaves the ad in place.
        container.findViewById(R.id.xz_img_close).performClick();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void feedNativeMixShowsAsTheAppsFeedDoes() {
        Events events = new Events();
        XzAdSdkManager.get().loadFeedNativeAdMix(activity, at(new XzFeedAdSettingModel(), "user_native_mix"), container, events);
        events.waitFor("show:pangle");
        assertEquals(1, container.getChildCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void baiduContentListExpressAndVideo() {
        XzSdkCore sdk = XzAdSdkManager.get();
        Events list = new Events();
        // Events implements more than one listener type, so the cast selects the overload that
        // delivers a list.
        sdk.loadBdNativeCpuAd(activity, at(new XzCpuAdSettingModel(), "sdk_bd_cpu"), (IXzFeedNativeAdListener) list);
        list.waitFor("list");
        // The list callback comes with a content entry tagged for that network.
        assertTrue(list.has("cpu:baidu"));
        Events express = new Events();
        sdk.loadBdExpressCpuAd(activity, at(new XzCpuAdSettingModel(), "sdk_bd_cpu"), container, express);
        express.waitFor("show:baidu");
        assertEquals(1, container.getChildCount());
        // The video job gets its own container so its child count is not mixed with the express
        // ad's.
        FrameLayout videoContainer = new FrameLayout(activity);
        Events video = new Events();
        sdk.loadBdExpressCpuVideoAd(activity, at(new XzCpuAdSettingModel(), "sdk_bd_cpu"), videoContainer, video);
        video.waitFor("show:baidu");
        assertEquals(1, videoContainer.getChildCount());
    }

    @Test
    public void videoContentPageHandsOverItsFragment() {
        Events events = new Events();
        // The content page takes no activity; its page callback hands over the fragment in data.
        XzAdSdkManager.get().loadVideoContentPageMix(at(new XzContentPageAdSettingModel(), "sdk_content_page"), events);
        events.waitFor("page");
        assertNotNull(events.data);
    }
}
