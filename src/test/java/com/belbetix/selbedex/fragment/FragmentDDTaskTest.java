/*
 * Checks the task tab. The server's three tasks are listed, the video task plays a reward video
 * and reloads with higher progress, and a finished task is claimed through a CoinAwardDialog.
 * setUp logs in, builds MainDDActivity, opens the task tab and waits until the task list has
 * loaded and its third row is bound, so every test starts with all rows on screen. tearDown
 * unregisters the activity and its fragments and then destroys it.
 */
package com.belbetix.selbedex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belbetix.selbedex.R;
import com.belbetix.selbedex.activity.MainDDActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.dialog.CoinAwardDialog;
import standin.backend.BackendServer;
import standin.backend.MainTestSupport;

@RunWith(RobolectricTestRunner.class)
public class FragmentDDTaskTest {
    private ActivityController<MainDDActivity> controller;
    private FragmentDDTask task;

    @Before
    public void setUp() throws Exception {
        Application app = MainTestSupport.resetApp();
        MainTestSupport.stepService(app, 0);
        MainTestSupport.login();
        controller = Robolectric.buildActivity(MainDDActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.rl_task).performClick();
        task = (FragmentDDTask) controller.get().fragments.get(2);
        // row returns null until a holder is bound, so this wait can poll it without throwing.
        assertTrue(MainTestSupport.idleUntil(() -> task.tasks != null && row(2) != null));
    }

    @After
    public void tearDown() {
        MainDDActivity main = controller.get();
        MainTestSupport.unregister(main, main.fragments.get(1), main.fragments.get(2), main.fragments.get(4));
        controller.pause().stop().destroy();
    }

    @AfterClass
    public static void stopBackEnd() {
        BackendServer.stop();
    }

    /** The row of the task at this position (the list has no header). */
    private View row(int position) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = task.recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheServersTasks() {
        assertEquals(3, task.tasks.size());
        assertEquals("每日签到", text(0, R.id.tv_task_title));
        assertEquals("领取", text(0, R.id.tv_task_btn));
        assertEquals("今日走满3000步", text(1, R.id.tv_task_title));
        assertEquals("去完成", text(1, R.id.tv_task_btn));
        assertEquals("看视频领积分", text(2, R.id.tv_task_title));
        // The bracket shows times done out of five; it reads 0/5 before any video is watched.
        assertEquals("每次得30积分（0/5）", text(2, R.id.tv_task_des));
    }

    @Test
    public void videoTaskPlaysVideoClaimsAndReloads() throws Exception {
        // Shows are counted per slot across the whole run, so the count is taken before the tap
        // and compared relative to it.
        long videos = MainTestSupport.videoShows("taskcenter_videotask_rewardvideo");
        row(2).performClick();
        assertTrue(MainTestSupport.idleUntil(() -> MainTestSupport.shownDialog(CoinAwardDialog.class) != null));
        assertTrue(MainTestSupport.idleUntil(() -> MainTestSupport.videoShows("taskcenter_videotask_rewardvideo") == videos + 1));
        CoinAwardDialog dialog = MainTestSupport.shownDialog(CoinAwardDialog.class);
        assertEquals("+30积分", dialog.reward.getTips());

        // Receiving it reloads the list.
        dialog.receiveButton.performClick();
        // Receiving the reward makes the list load again, and the count moves from 0/5 to 1/5.
        assertTrue(MainTestSupport.idleUntil(() -> "每次得30积分（1/5）".equals(text(2, R.id.tv_task_des))));
    }

    @Test
    public void finishedTaskIsClaimedWithItsReward() throws Exception {
        row(0).performClick();
        assertTrue(MainTestSupport.idleUntil(() -> MainTestSupport.shownDialog(CoinAwardDialog.class) != null));
        CoinAwardDialog dialog = MainTestSupport.shownDialog(CoinAwardDialog.class);
        assertNotNull(dialog);
        assertEquals(10, dialog.reward.getProfit());
        // The claimed row's button text changes only once the reloaded list reflects the claim.
        assertTrue(MainTestSupport.idleUntil(() -> "已完成".equals(text(0, R.id.tv_task_btn))));

        // A task still to do is not claimed.
        row(1).performClick();
        // An unchanged latest dialog means the tap on the unfinished task opened no award.
        MainTestSupport.settle();
        assertEquals(dialog, MainTestSupport.shownDialog(CoinAwardDialog.class));
    }
}
