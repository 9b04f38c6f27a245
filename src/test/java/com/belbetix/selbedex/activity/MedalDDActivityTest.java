/*
 * Robolectric tests of MedalDDActivity against the BackendServer. setUp resets the app, logs in,
 * reports 1500 walked steps, opens the screen, and waits until the claimable count reads 1 and the
 * first group's medal grid is bound. The tests then tap cells of that grid: an earned medal is
 * exchanged for coins and the list is fetched again, and an unearned one only shows its details.
 * tearDown unregisters the activity and destroys it.
 */
package com.belbetix.selbedex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belbetix.selbedex.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.dialog.CoinAwardDialog;
import app.dialog.MedalDetailDialog;
import standin.backend.BackendServer;
import standin.backend.MainTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MedalDDActivityTest {
    private ActivityController<MedalDDActivity> controller;
    private MedalDDActivity medal;

    @Before
    public void setUp() throws Exception {
        MainTestSupport.resetApp();
        // 1500 steps earn the first of the four medals.
        MainTestSupport.walk(MainTestSupport.login(), 1500);
        controller = Robolectric.buildActivity(MedalDDActivity.class).setup();
        medal = controller.get();
        // Both conditions are needed: the count comes from the fetched data, while the grid exists
        // only after the RecyclerView has laid out row 1.
        assertTrue(MainTestSupport.idleUntil(() -> "1".equals(medal.canGetCountText.getText().toString()) && grid() != null));
    }

    @After
    public void tearDown() {
        MainTestSupport.unregister(medal);
        controller.pause().stop().destroy();
    }

    @AfterClass
    public static void stopBackEnd() {
        BackendServer.stop();
    }

    /** The medals of the first group (the list's row after the header). */
    private ViewGroup grid() {
        // Position 1 is used because position 0 is the header row.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = medal.medalRecyclerView.findViewHolderForAdapterPosition(1);
        // This stays null until the row is laid out, so setUp's wait keeps polling.
        return holder == null ? null : (ViewGroup) holder.itemView.findViewById(R.id.gl_medals);
    }

    private String state(int index) {
        // This reads the state label of the cell at that index. It assumes grid() is no longer
        // null, which setUp ensured.
        return ((TextView) grid().getChildAt(index).findViewById(R.id.tv_medal_state)).getText().toString();
    }

    @Test
    public void listsMedalsAndExchangesAnEarnedOne() throws Exception {
        assertEquals("1", medal.gotCountText.getText().toString());
        assertEquals(4, grid().getChildCount());
        // Cell 0 is the medal earned by the 1500 steps, shown as ready to claim.
        assertEquals("领取", state(0));

        grid().getChildAt(0).performClick();
        assertTrue(MainTestSupport.idleUntil(() -> MainTestSupport.shownDialog(CoinAwardDialog.class) != null));
        // Claiming it is expected to award 10 coins.
        assertEquals(10, MainTestSupport.shownDialog(CoinAwardDialog.class).reward.getProfit());
        // The list is fetched again.
        assertTrue(MainTestSupport.idleUntil(() -> "0".equals(medal.canGetCountText.getText().toString())));
        // The fetched list now shows the claimed state for cell 0, and the claimable count drops
        // to 0.
        assertEquals("已领取", state(0));
    }

    @Test
    public void aMedalNotYetEarnedShowsItsDetails() throws Exception {
        grid().getChildAt(1).performClick();
        // The detail dialog is up right after the click, with no idling needed.
        MedalDetailDialog detail = MainTestSupport.shownDialog(MedalDetailDialog.class);
        assertNotNull(detail);
        assertEquals("健步如飞", detail.medal.getMedalname());
        MainTestSupport.settle();
        // Even after the background work settles, no coin dialog appears for an unearned medal.
        assertNull(MainTestSupport.shownDialog(CoinAwardDialog.class));
    }
}
