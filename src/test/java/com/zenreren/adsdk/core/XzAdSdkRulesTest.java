/*
 * Checks, through the public SDK manager, the rules that decide whether an ad request goes ahead:
 * the day and hour show caps of a location, the minimum interval after a show, refusal of unknown
 * locations, and falling through a location's configured sources in order. Caps are reached by
 * writing show records straight into DatabaseUtils before a request is made. Every outcome is read
 * from the tags an Events listener recorded. Cap values come from
 * XzSdkCoreImpl.locationInfoListBeanMap, which the fetch awaited by the base class fills.
 */
package com.zenreren.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenreren.adsdk.core.baseinfo.BaseInfoResponse;
import com.zenreren.adsdk.core.impl.XzSdkCoreImpl;
import com.zenreren.adsdk.db.DatabaseUtils;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The rules the ad jobs rest on: a location's caps and interval, and the waterfall walk.
 */
@RunWith(RobolectricTestRunner.class)
public class XzAdSdkRulesTest extends XzAdSdkTestBase {

    /**
     * Writes the given number of show records for the location, then requests a reward video
     * there. The records come first so the cap check sees them when the request arrives.
     */
    private Events afterShows(String adLocationCode, int shows) {
        for (int i = 0; i < shows; i++) {
            DatabaseUtils.saveAdRecord(activity, adLocationCode);
        }
        Events events = new Events();
        XzAdSdkManager.get().loadRewardVideoAd(activity, at(new XzRewardVideoAdSettingModel(), adLocationCode), events);
        return events;
    }

    /**
     * Expects the request to produce exactly one event, the refusal, and returns it. For example,
     * refusal("no_such_location", 0) writes no records and returns the single control message.
     */
    private String refusal(String adLocationCode, int shows) {
        Events events = afterShows(adLocationCode, shows);
        assertEquals(1, events.seen.size());
        return events.seen.get(0);
    }

    @Test
    public void dayAndHourCapsAndUnknownLocationsRefuseWithOnAdControlError() {
        BaseInfoResponse.LocationInfoListBean walk = XzSdkCoreImpl.locationInfoListBeanMap.get("homepage_walk_rewardvideo");
        BaseInfoResponse.LocationInfoListBean packets = XzSdkCoreImpl.locationInfoListBeanMap.get("homepage_redpackets_rewardvideo");
        // The hour cap must be below the day cap. Otherwise reaching the hour cap would also reach
        // the day cap, and the hour message could not be told apart from the day message.
        assertTrue(packets.getShowUpperHourLimit() < packets.getShowUpperDayLimit());
        assertEquals("control:该广告位今日已达展示上限", refusal("homepage_walk_rewardvideo", walk.getShowUpperDayLimit()));
        assertEquals("control:该广告位本小时已达展示上限", refusal("homepage_redpackets_rewardvideo", packets.getShowUpperHourLimit()));
        BaseInfoResponse.LocationInfoListBean newUser = XzSdkCoreImpl.locationInfoListBeanMap.get("newuser_redpackets_rewardvideo");
        // Records one show fewer than the smaller cap. With a day cap of 50 and an hour cap of 20
        // this writes 19 records, so the request must still pass and play through to its reward.
        Events underCaps = afterShows("newuser_redpackets_rewardvideo", Math.min(newUser.getShowUpperDayLimit(), newUser.getShowUpperHourLimit()) - 1);
        underCaps.waitFor("close");
        assertTrue(underCaps.seen.toString(), underCaps.has("reward"));
        assertEquals("control:该广告位已停用", refusal("no_such_location", 0));
    }

    @Test
    public void aShownAdCountsSoTheIntervalRefusesTheNextRequest() {
        XzSdkCore sdk = XzAdSdkManager.get();
        Events first = new Events();
        sdk.loadInteractionAd(activity, at(new XzInteractionAdSettingModel(), "homepage_rewardfor_interaction"), first);
        first.waitFor("show:stt");
        // Dismissing the dialog ends the first show. The second request then arrives within the
        // location's interval of that show and must be refused.
        ShadowDialog.getLatestDialog().dismiss();
        Events second = new Events();
        sdk.loadInteractionAd(activity, at(new XzInteractionAdSettingModel(), "homepage_rewardfor_interaction"), second);
        assertEquals(1, second.seen.size());
        assertTrue(second.seen.get(0), second.seen.get(0).startsWith("control:该广告位与前次展示时间过短"));
    }

    @Test
    public void aFailingPlatformFallsThroughAndAnExhaustedWaterfallReportsTheError() {
        Events events = new Events();
        // The first source of test_fallthrough is expected to fail. The show must then come from
        // the second source, and only its view ends up in the container.
        XzAdSdkManager.get().loadFeedExpressAd(activity, at(new XzFeedAdSettingModel(), "test_fallthrough"), container, events);
        events.waitFor("show:pangle");
        assertEquals(1, container.getChildCount());
        Events exhausted = new Events();
        XzAdSdkManager.get().loadBannerExpressAd(activity, at(new XzBannerAdSettingModel(), "test_exhausted"), container, exhausted);
        // The error arrives only after the single source has failed. The extra 100 ms of idle lets
        // any late callback land, so the equality proves that nothing followed the error.
        waitFor(() -> !exhausted.seen.isEmpty());
        idle(100);
        assertEquals(Arrays.asList("error:XzAdError{code=10000, msg='请求广告填充失败: [广告数组请求完成,没有请求到横幅广告]'}"), exhausted.seen);
    }

    @Test
    public void feedNativeFallsThroughAFailedAndAnEmptyAnswerToAnAdWithoutImages() {
        Events events = new Events();
        // test_native_fallthrough lists three sources. The first two are expected to give a
        // failure and an empty answer, so the list must come from the third.
        XzAdSdkManager.get().loadFeedNativeAd(activity, at(new XzFeedAdSettingModel(), "test_native_fallthrough"), container, events);
        events.waitFor("list");
        assertEquals(1, container.getChildCount());
    }
}
