/*
 * Checks the mine tab of the main screen for a logged-in user and for a guest: the profile header,
 * which menu rows appear, and which screen each tap starts. openMineTab builds MainDDActivity,
 * opens the tab, and waits until the server's info response has arrived and the last menu row is
 * bound. Position 0 of the list is the profile header, so menu and tapRow shift menu indices by
 * one. Tests that replace a BackendServer.ROUTES entry restore it in a finally block because the
 * map is static and shared by later tests.
 */
package com.belbetix.selbedex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.activity.CustomAskDDActivity;
import com.belbetix.selbedex.activity.MainDDActivity;
import com.belbetix.selbedex.activity.MedalMyDDActivity;
import com.belbetix.selbedex.activity.MedalShDDActivity;
import com.belbetix.selbedex.activity.MineInfoDDActivity;
import com.belbetix.selbedex.activity.SettingDDActivity;
import com.belbetix.selbedex.activity.SystemMsgDDActivity;
import com.belbetix.selbedex.activity.WxLoginDDActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import app.selbedex.support.PrefsStore;
import standin.backend.BackendServer;
import standin.backend.MainTestSupport;

@RunWith(RobolectricTestRunner.class)
public class FragmentDDMineTest {
    private ActivityController<MainDDActivity> controller;
    private FragmentDDMine mine;

    @Before
    public void setUp() throws Exception {
        // Every test starts from an app reset through MainTestSupport, with the step service set
        // up for that app.
        MainTestSupport.stepService(MainTestSupport.resetApp(), 0);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            MainDDActivity main = controller.get();
            // The activity and the fragments at indices 1, 2 and 4 are unregistered through
            // MainTestSupport before the activity is destroyed; the null check covers a test that
            // never built one.
            MainTestSupport.unregister(main, main.fragments.get(1), main.fragments.get(2), main.fragments.get(4));
            controller.pause().stop().destroy();
        }
    }

    @AfterClass
    public static void stopBackEnd() {
        BackendServer.stop();
    }

    private void openMineTab() throws Exception {
        controller = Robolectric.buildActivity(MainDDActivity.class).setup();
        // Runs pending main-thread work so the tab bar is ready before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.rl_mine).performClick();
        mine = (FragmentDDMine) controller.get().fragments.get(4);
        // The last menu row sits at position menuItems.size() because the header takes position 0;
        // with four items the rows are at 1 to 4.
        assertTrue(MainTestSupport.idleUntil(() -> mine.infoResponse != null && mine.recyclerView.findViewHolderForAdapterPosition(mine.menuItems.size()) != null));
    }

    private List<String> menu() {
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= mine.menuItems.size(); i++) {
            View row = mine.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.tv_mine_item_name)).getText().toString());
        }
        return names;
    }

    /** Taps the menu row (after the header) and returns the screen it starts. */
    private String tapRow(int index) {
        mine.recyclerView.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
        return started();
    }

    private String started() {
        // Each call removes the Intent it returns, so consecutive taps are read in order; with
        // none started the call throws.
        return shadowOf((Activity) controller.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void profileIsShown() throws Exception {
        JSONObject user = MainTestSupport.login();
        openMineTab();
        assertEquals(user.getString("username"), mine.userNameText.getText().toString());
        assertEquals(user.getString("usercode"), mine.userCodeText.getText().toString());
        assertEquals("0", mine.coinCountText.getText().toString());
        assertEquals(View.VISIBLE, mine.txLayout.getVisibility());
        assertEquals(user.getString("usercode"), PrefsStore.getUserCode());
    }

    @Test
    public void menuFollowsHasMessageAndHasKefu() throws Exception {
        MainTestSupport.login();
        openMineTab();
        assertEquals(Arrays.asList("我的成就", "我的消息", "设置", "客服"), menu());
        // The first activity is torn down here so a second can be built in the same test; @After
        // then disposes of the second.
        tearDown();

        // A guest has no messages; without support the row goes too.
        PrefsStore.putInt("SP_USER_ISLOGIN", 0);
        PrefsStore.putString("SP_USER_TOKEN", "");
        Function<JSONObject, JSONObject> info = BackendServer.ROUTES.get("/personalCenter/info");
        // Wraps the real route and forces hasKefu to 0, leaving every other field of its reply as
        // the server sent it.
        BackendServer.ROUTES.put("/personalCenter/info", req -> {
            JSONObject res = info.apply(req);
            res.put("hasKefu", 0);
            return res;
        });
        try {
            openMineTab();
            assertEquals(Arrays.asList("我的成就", "设置"), menu());
            // For a guest the code field shows fixed text instead of a user code.
            assertEquals("让运动更有价值", mine.userCodeText.getText().toString());
        } finally {
            BackendServer.ROUTES.put("/personalCenter/info", info);
        }
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        MainTestSupport.login();
        openMineTab();
        // Logged-in rows open their screens in the menu order asserted above.
        assertEquals(MedalMyDDActivity.class.getName(), tapRow(0));
        assertEquals(SystemMsgDDActivity.class.getName(), tapRow(1));
        assertEquals(SettingDDActivity.class.getName(), tapRow(2));
        assertEquals(CustomAskDDActivity.class.getName(), tapRow(3));
        mine.userHeaderImage.performClick();
        assertEquals(MineInfoDDActivity.class.getName(), started());
        mine.txLayout.performClick();
        assertEquals(MedalShDDActivity.class.getName(), started());
    }

    @Test
    public void rowsAskAGuestToLogIn() throws Exception {
        openMineTab();
        // With support still enabled a guest has three rows: the first and third send the guest to
        // login, and only the settings row opens directly.
        assertEquals(WxLoginDDActivity.class.getName(), tapRow(0));
        assertEquals(SettingDDActivity.class.getName(), tapRow(1));
        assertEquals(WxLoginDDActivity.class.getName(), tapRow(2));
        mine.userNameText.performClick();
        assertEquals(WxLoginDDActivity.class.getName(), started());
    }
}
