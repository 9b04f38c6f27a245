/*
 * Robolectric tests of three dialogs, each built on a freshly set-up plain Activity from setUp.
 * They check what each dialog shows when created and that taps reach the callback the test
 * supplies. The guide dialog is checked for its packet label, finger animation and background tap.
 * The medal detail is checked for its button text, date and light animation under each flag
 * status, and the notice dialog for its message and close action.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.model.response.mine.MedalDDResponse;
import com.belbetix.selbedex.widget.DDRedPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void guideDialogShowsNewcomerPacketPlaysFingerAndReportsTap() throws Exception {
        // A one-element array lets the lambda set a flag that the test reads afterwards.
        final boolean[] tapped = new boolean[1];
        GuideDialog dialog = new GuideDialog(activity, () -> tapped[0] = true);
        dialog.show();
        DDRedPackage packet = dialog.findViewById(R.id.tv_floatLeftTop);
        assertEquals("新手红包", packet.binding.redpackageText.getText().toString());
        LottieAnimationView finger = dialog.findViewById(R.id.lottieAnimationView);
        // Lottie loads the composition asynchronously, so the loop drains the main looper and
        // sleeps until the composition appears or five seconds pass.
        for (long end = System.currentTimeMillis() + 5000; finger.getComposition() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(finger.getComposition());

        // One tap must both run the callback and close the dialog.
        dialog.findViewById(R.id.rl_guide_bg).performClick();
        assertTrue(tapped[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void medalDetailFollowsFlagStatus() {
        MedalDDResponse.MedalListBean.ListBean medal = new MedalDDResponse.MedalListBean.ListBean();
        medal.setMedalname("m");
        medal.setDate("2024-05-01");
        medal.setFlagstatus(2);
        // Status 2 expects the claimed label, a visible date and an animated light.
        MedalDetailDialog claimed = new MedalDetailDialog(activity, medal, activity);
        assertEquals("已领取", claimed.exchangeCoinText.getText().toString());
        assertEquals(View.VISIBLE, claimed.medalDate.getVisibility());
        assertEquals("2024-05-01", claimed.medalDate.getText().toString());
        assertNotNull(claimed.medalLight.getAnimation());

        // The same bean is changed and a new dialog built, because each dialog reflects the status
        // it had when created; status 3 expects the claim label and no animation.
        medal.setFlagstatus(3);
        MedalDetailDialog claimable = new MedalDetailDialog(activity, medal, activity);
        assertEquals("领取", claimable.exchangeCoinText.getText().toString());
        assertNull(claimable.medalLight.getAnimation());

        // Status 0 expects the not-yet label and a hidden date.
        medal.setFlagstatus(0);
        MedalDetailDialog notYet = new MedalDetailDialog(activity, medal, activity);
        assertEquals("未获得", notYet.exchangeCoinText.getText().toString());
        assertEquals(View.GONE, notYet.medalDate.getVisibility());
    }

    @Test
    public void netLessDialogShowsTheNoticeAndHandsCloseToItsListener() {
        final boolean[] closed = new boolean[1];
        NetLessDialog dialog = new NetLessDialog(activity, "设备已停用", v -> closed[0] = true);
        dialog.show();
        assertEquals("设备已停用", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        // closeText is clicked directly, and the click must reach the listener passed to the
        // constructor.
        dialog.closeText.performClick();
        assertTrue(closed[0]);
    }
}
