/*
 * Robolectric tests of MainDDActivity's tab screen. They cover tab switching and the login gate on
 * the task tab, the two-press back exit, the interstitial shown on every eighth switch, step
 * counts reaching the walk tab, and the repeated device report. setUp resets the app through
 * MainTestSupport and creates the steps object with 0. Each test goes through launch(), which
 * keeps the controller so tearDown can unregister and destroy the activity. Fragments are
 * addressed by tab index: 1 is the walk tab, 2 the task tab, 4 the mine tab.
 */
package com.belbetix.selbedex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.fragment.FragmentDDTask;
import com.belbetix.selbedex.fragment.FragmentDDZou;
import com.belbetix.selbedex.model.event.MainFragmeDDEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.selbedex.support.PrefsStore;
import d.o.a.a.d_2;
import standin.backend.BackendServer;
import standin.backend.MainTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainDDActivityTest {
    private Application app;
    private d_2 steps;
    /**
     * The controller stays null when a test never launched, and tearDown then does nothing.
     */
    private ActivityController<MainDDActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = MainTestSupport.resetApp();
        steps = MainTestSupport.stepService(app, 0);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            MainDDActivity main = controller.get();
            // The activity and the fragments at indexes 1, 2 and 4 go to
            // MainTestSupport.unregister before the lifecycle runs down through pause, stop and
            // destroy.
            MainTestSupport.unregister(main, main.fragments.get(1), main.fragments.get(2), main.fragments.get(4));
            controller.pause().stop().destroy();
        }
    }

    @AfterClass
    public static void stopBackEnd() {
        BackendServer.stop();
    }

    private MainDDActivity launch() throws Exception {
        controller = Robolectric.buildActivity(MainDDActivity.class).setup();
        // Idling runs the work posted during setup, so the fragments are attached before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void tabsSwitchAndTaskTabNeedsLogin() throws Exception {
        MainDDActivity main = launch();
        // Tab 1, the walk tab, is shown at start.
        assertEquals(1, main.currentTab);
        assertTrue(main.fragments.get(1).isVisible());
        assertEquals("未登录", main.mineText.getText().toString());

        main.findViewById(R.id.rl_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.currentTab);
        assertTrue(main.fragments.get(4).isVisible());
        assertTrue(main.fragments.get(1).isHidden());

        main.findViewById(R.id.rl_task).performClick();
        // When logged out, the task tab click leaves currentTab at 4 and never adds the fragment;
        // it starts the login screen instead.
        assertEquals(4, main.currentTab);
        assertFalse(main.fragments.get(2).isAdded());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WxLoginDDActivity.class.getName(), next.getComponent().getClassName());

        // Back from logging in, the task tab opens.
        MainTestSupport.login();
        controller.pause().resume();
        main.findViewById(R.id.rl_task).performClick();
        assertEquals(2, main.currentTab);
    }

    @Test
    public void taskTabOpensForLoggedInUser() throws Exception {
        MainTestSupport.login();
        MainDDActivity main = launch();
        main.findViewById(R.id.rl_task).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.currentTab);
        assertTrue(main.fragments.get(2) instanceof FragmentDDTask);
        assertTrue(main.fragments.get(2).isVisible());
        // Once logged in, the mine label changes from its logged-out text.
        assertEquals("我的", main.mineText.getText().toString());

        // No fragment stands under tab 3: the event and the video tab leave the task tab on.
        EventBus.getDefault().postSticky(new MainFragmeDDEvent(3));
        main.findViewById(R.id.rl_video).performClick();
        // Neither the sticky event for tab 3 nor the video click changes currentTab from 2.
        assertEquals(2, main.currentTab);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainDDActivity main = launch();
        main.onBackPressed();
        // The first press only shows the toast.
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // The clock is the wall clock: the first press is moved 2.5 s into the past.
        main.lastBackPressTime -= 2500;
        // The first press is now 2.5 s old, which is over the 2 s window, so this press counts as
        // a new first press and stores the current time.
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // Only 1.5 s now separates the stored press from the next one, which falls within 2 s, so
        // the activity finishes.
        main.lastBackPressTime -= 1500;
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void everyEighthSwitchShowsAnInterstitial() throws Exception {
        MainDDActivity main = launch();
        // Showing the walk tab at start is switch 1; six clicks make it 7.
        for (int i = 0; i < 6; i++) {
            // For i from 0 to 5 the clicks go mine, walk, mine, walk, mine, walk. Each one is a
            // real switch, ending on the walk tab at count 7.
            main.findViewById(i % 2 == 0 ? R.id.rl_mine : R.id.rl_zou).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        MainTestSupport.settle();
        // At 7 switches no ad window has opened.
        assertFalse(MainTestSupport.adWindowShown());

        main.findViewById(R.id.rl_mine).performClick();
        // The eighth switch sets switchCount back to 0 at once; the ad window appears only after
        // the looper idles.
        assertEquals(0, main.switchCount);
        assertTrue(MainTestSupport.idleUntil(MainTestSupport::adWindowShown));
    }

    @Test
    public void stepServiceCountReachesWalkTab() throws Exception {
        steps.t(4321);
        MainDDActivity main = launch();
        FragmentDDZou zou = (FragmentDDZou) main.fragments.get(1);
        // The walk tab at index 1 shows the 4321 set through steps, and the same value is saved as
        // the step sum.
        assertTrue(MainTestSupport.idleUntil(() -> zou.workStep == 4321));
        assertEquals(4321, PrefsStore.getZouStepSum());

        // The service's count is polled every 3 s.
        steps.t(5000);
        // 3100 ms moves the looper clock just past one 3 s poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(5000, zou.workStep);
    }

    @Test
    public void deviceIsReportedAgainUntilAccepted() throws Exception {
        // The smid and oaid are written straight into PrefsStore under their keys before launch.
        PrefsStore.putString("SP_SMID", "smid-1");
        PrefsStore.putString("SP_OAID", "oaid-1");
        launch();
        // The report flag becomes 1 once the server has taken the report, and the server keeps the
        // oaid under the equipment id.
        assertTrue(MainTestSupport.idleUntil(() -> PrefsStore.getReReport() == 1));
        assertEquals("oaid-1", MainTestSupport.device(PrefsStore.getEquipmentId()).getString("oaid"));

        // Without the ids nothing is sent, and the report stays due.
        tearDown();
        PrefsStore.putInt("SP_REREPORT", 0);
        PrefsStore.putString("SP_OAID", "");
        launch();
        MainTestSupport.settle();
        // With the oaid empty, the flag stays 0 after all the posted work has settled.
        assertEquals(0, PrefsStore.getReReport());
    }
}
