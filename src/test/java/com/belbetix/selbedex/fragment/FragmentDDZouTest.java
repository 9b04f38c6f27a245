/*
 * Checks the walk tab, whose walk figures and red packets come from the server's walk info,
 * fetched on start and again every 30 seconds. MainTestSupport.walk records steps for the user
 * that login returns, so each test sets the server state first. It then launches MainDDActivity
 * and waits until the fragment holds walk info. The four packet views are fixed slots, shown or
 * hidden by count. A logged-in claim goes through a RedPacketDialog, a reward video and a
 * CoinAwardDialog, while a guest is sent to login. The last test covers how RewardVideoManager's
 * static preload state decides whether a preload is reused.
 */
package com.belbetix.selbedex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belbetix.selbedex.activity.MainDDActivity;
import com.belbetix.selbedex.activity.WxLoginDDActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import base.util.TimeUtils;
import app.dialog.CoinAwardDialog;
import app.dialog.RedPacketDialog;
import app.reward.RewardVideoManager;
import standin.backend.BackendServer;
import standin.backend.MainTestSupport;

@RunWith(RobolectricTestRunner.class)
public class FragmentDDZouTest {
    private Application app;
    private ActivityController<MainDDActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = MainTestSupport.resetApp();
        MainTestSupport.stepService(app, 0);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            MainDDActivity main = controller.get();
            MainTestSupport.unregister(main, main.fragments.get(1), main.fragments.get(2), main.fragments.get(4));
            controller.pause().stop().destroy();
        }
    }

    @AfterClass
    public static void stopBackEnd() {
        BackendServer.stop();
    }

    private FragmentDDZou launch() throws Exception {
        controller = Robolectric.buildActivity(MainDDActivity.class).setup();
        FragmentDDZou zou = (FragmentDDZou) controller.get().fragments.get(1);
        // The walk tab is fragment 1; walkInfo stays null until the first response arrives.
        assertTrue(MainTestSupport.idleUntil(() -> zou.walkInfo != null));
        return zou;
    }

    private static List<View> shownPackets(FragmentDDZou zou) {
        List<View> shown = new ArrayList<>();
        // Slots are checked in a fixed order, so the same visible slots always give the same list
        // order.
        for (View v : new View[]{zou.leftTopPacket, zou.leftBottomPacket, zou.rightTopPacket, zou.rightBottomPacket}) {
            if (v.getVisibility() == View.VISIBLE) {
                shown.add(v);
            }
        }
        return shown;
    }

    @Test
    public void walkInfoIsShown() throws Exception {
        MainTestSupport.walk(MainTestSupport.login(), 2500);
        FragmentDDZou zou = launch();
        assertEquals("1.75", zou.walkDistanceView.getText().toString());
        assertEquals("25", zou.walkTimeView.getText().toString());
        assertEquals("100.0", zou.calorieView.getText().toString());
    }

    @Test
    public void redPacketsAppearForTheServersCount() throws Exception {
        // One at the start of the day and one per 1000 steps.
        MainTestSupport.walk(MainTestSupport.login(), 2500);
        FragmentDDZou zou = launch();
        // One packet at the start of the day plus one per 1000 steps: 2500 steps give 1 + 2 = 3.
        assertEquals(3, zou.redPacketCount);
        assertEquals(3, shownPackets(zou).size());
    }

    @Test
    public void loggedInClaimPlaysVideoAndShowsTheServersReward() throws Exception {
        MainTestSupport.login();
        FragmentDDZou zou = launch();
        List<View> packets = shownPackets(zou);
        // With no steps walked, only the start-of-day packet is shown.
        assertEquals(1, packets.size());

        long videos = MainTestSupport.videoShows("homepage_redpackets_rewardvideo");
        packets.get(0).performClick();
        // The tap must show the dialog at once, without idling.
        RedPacketDialog videoDialog = MainTestSupport.shownDialog(RedPacketDialog.class);
        assertNotNull(videoDialog);
        videoDialog.videoLayout.performClick();

        assertTrue(MainTestSupport.idleUntil(() -> MainTestSupport.shownDialog(CoinAwardDialog.class) != null));
        assertTrue(MainTestSupport.idleUntil(() -> MainTestSupport.videoShows("homepage_redpackets_rewardvideo") == videos + 1));
        // The reward amount comes from the server's claim response.
        assertEquals(20, MainTestSupport.shownDialog(CoinAwardDialog.class).reward.getProfit());
        // The walk info is fetched again: the packet is gone.
        assertTrue(MainTestSupport.idleUntil(() -> zou.redPacketCount == 0));
        assertEquals(0, shownPackets(zou).size());
    }

    @Test
    public void loggedOutTapOpensLogin() throws Exception {
        FragmentDDZou zou = launch();
        shownPackets(zou).get(0).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WxLoginDDActivity.class.getName(), next.getComponent().getClassName());
        // A guest's tap opens no dialog.
        assertEquals(null, MainTestSupport.shownDialog(RedPacketDialog.class));
    }

    @Test
    public void redPacketsKeepTheirPlacesAcrossRefreshes() throws Exception {
        JSONObject user = MainTestSupport.login();
        FragmentDDZou zou = launch();
        View first = shownPackets(zou).get(0);

        // The walk info is refreshed every 30 s.
        MainTestSupport.walk(user, 1500);
        // Advancing 30 seconds fires the timed refresh, which fetches the 1500-step walk: 1 + 1 =
        // 2 packets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(MainTestSupport.idleUntil(() -> zou.redPacketCount == 2));
        List<View> shown = shownPackets(zou);
        assertEquals(2, shown.size());
        // The packet shown before the refresh is still shown, so existing packets keep their slots
        // when the count grows.
        assertTrue(shown.contains(first));

        // A new walk tab on the same device shows the same packets; the old one stops refreshing.
        tearDown();
        // Once the activity is destroyed, no refresh is left pending on the old fragment's
        // handler.
        assertFalse(zou.handler.hasCallbacks(zou.refreshRunnable));
        FragmentDDZou again = launch();
        List<View> shownAgain = shownPackets(again);
        assertEquals(2, shownAgain.size());
        // The new tab has new view objects, so slots are compared by view id, in the fixed slot
        // order.
        assertTrue(shownAgain.get(0).getId() == shown.get(0).getId() && shownAgain.get(1).getId() == shown.get(1).getId());
    }

    @Test
    public void aRefreshTheServerRefusesStopsTheSpinner() throws Exception {
        FragmentDDZou zou = launch();
        Function<JSONObject, JSONObject> walkInfo = BackendServer.ROUTES.get("/walk/walkInfo");
        // An empty reply has no walk data; the spinner set by hand must still stop once the timed
        // refresh gets that reply.
        BackendServer.ROUTES.put("/walk/walkInfo", req -> new JSONObject());
        try {
            zou.refreshLayout.setRefreshing(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertTrue(MainTestSupport.idleUntil(() -> !zou.refreshLayout.isRefreshing()));
        } finally {
            BackendServer.ROUTES.put("/walk/walkInfo", walkInfo);
        }
    }

    @Test
    public void preloadedVideoIsReusedOnlyWhileFresh() throws Exception {
        // The static preload flag and id are cleared so the preload made by launch can be seen.
        RewardVideoManager.isPreloaded = false;
        RewardVideoManager.preloadAdId = "";
        launch();
        // The walk tab preloads its slot on start.
        assertTrue(MainTestSupport.idleUntil(() -> RewardVideoManager.isPreloaded));
        assertEquals("homepage_redpackets_rewardvideo", RewardVideoManager.preloadAdId);

        // Time values use TimeUtils.now()'s unit; since 20 * 60 below is twenty minutes,
        // subtracting 60 puts this one minute back.
        long fresh = TimeUtils.now() - 60;
        RewardVideoManager.preloadTime = fresh;
        RewardVideoManager.getInstance().preloadRewardVideo(controller.get(), "homepage_redpackets_rewardvideo");
        MainTestSupport.settle();
        // A preload that is still fresh is reused: preloadTime keeps the value set above.
        assertEquals(fresh, RewardVideoManager.preloadTime);

        // After 20 minutes it loads again.
        long stale = TimeUtils.now() - 20 * 60;
        RewardVideoManager.preloadTime = stale;
        RewardVideoManager.getInstance().preloadRewardVideo(controller.get(), "homepage_redpackets_rewardvideo");
        // A newer preloadTime shows the video was loaded again.
        assertTrue(MainTestSupport.idleUntil(() -> RewardVideoManager.preloadTime > stale));
    }
}
