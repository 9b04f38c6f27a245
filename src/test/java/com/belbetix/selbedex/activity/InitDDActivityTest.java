/*
 * Robolectric tests of InitDDActivity's launch flow against a BackendServer that starts once for
 * the class on its fixed port. They cover first-run privacy consent with device registration,
 * skipping consent on later opens, an update prompt, and a banned device. setUp points PrefsStore,
 * ChannelUtils and OaidFetcher at the test application and gives every test a fresh ANDROID_ID.
 * Each test opens the activity, lets MainTestSupport.idleUntil run the main looper until the
 * expected dialog or next screen shows, and then checks what PrefsStore holds.
 */
package com.belbetix.selbedex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.belbetix.selbedex.Screens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.client.main.AppConfig;
import app.client.main.constant.SharedPrefKeys;
import app.dialog.LoginErrorDialog;
import app.dialog.UpdateDialog;
import app.selbedex.support.ChannelUtils;
import app.selbedex.support.OaidFetcher;
import app.selbedex.support.PrefsStore;
import standin.backend.BackendServer;
import standin.backend.MainTestSupport;

/**
 * Every WebView in these tests uses LoadingWebView, so its loads report as finished.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.LoadingWebView.class)
public class InitDDActivityTest {
    private Application app;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        // The server is shared by all tests in the class: it starts before the first test and
        // stops after the last.
        BackendServer.start(BackendServer.PORT);
    }

    @AfterClass
    public static void stopBackEnd() {
        BackendServer.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsStore.appContext = app;
        ChannelUtils.appContext = app;
        OaidFetcher.appContext = app;
        // Each test sees a different ANDROID_ID built from nanoTime in hex, so whatever the app
        // derives from it differs from one test to the next.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(System.nanoTime()));
        // Granting PERMS up front means no runtime permission request stands in the way of the
        // flow.
        shadowOf(app).grantPermissions(InitDDActivity.PERMS);
        // With release cleared, the server offers no update unless a test sets one, as the update
        // test does.
        BackendServer.release = null;
    }

    private InitDDActivity open() {
        // setup() runs the activity through create, start and resume, so its first-run logic has
        // already started.
        return Robolectric.buildActivity(InitDDActivity.class).setup().get();
    }

    /** The class name of the next screen the app starts, or null if it starts none. */
    private String startedScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the lambda keeps what it saw
        // in the array. If idleUntil gives up, the last poll left null there.
        MainTestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    @Test
    public void firstOpenAsksConsentThenRegistersTheDeviceAndOpensMain() throws Exception {
        InitDDActivity init = open();
        assertTrue(MainTestSupport.idleUntil(() -> init.privacyDialog.isShowing()));
        // Before consent, the equipment id is stored as an empty string.
        assertEquals("", PrefsStore.getEquipmentId());
        // The order matters: the agreement box is ticked, then the button with id name
        // tv_privacy_tip_yes in the most recently shown dialog is tapped, then the next button.
        init.privacyDialog.checkImage.performClick();
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_privacy_tip_yes");
        init.privacyDialog.nextLayout.performClick();

        assertEquals(MainDDActivity.class.getName(), startedScreen());
        assertTrue(init.isFinishing());
        assertFalse(PrefsStore.getOaid().isEmpty());
        assertFalse(PrefsStore.getSmid().isEmpty());
        assertFalse(PrefsStore.getEquipmentId().isEmpty());
        // The agreement URL is the API host followed by the userAgreement path and the sysname
        // query.
        assertEquals(PrefsStore.getApiHost() + "/agreement/userAgreement?sysname=selbedex", PrefsStore.getUrlAgreement());
        assertEquals(BackendServer.urlUserPic, PrefsStore.getUrlUserPic());
    }

    @Test
    public void laterOpenSkipsTheDialog() throws Exception {
        // A FIRSTOPEN value of 0 marks a later open, so no privacy dialog is built and the field
        // stays null.
        PrefsStore.putInt(SharedPrefKeys.FIRSTOPEN, 0);
        assertNull(open().privacyDialog);
        assertEquals(MainDDActivity.class.getName(), startedScreen());
    }

    @Test
    public void anUpdateShowsUpdateDialogAndGoesOnOnceDismissed() throws Exception {
        PrefsStore.putInt(SharedPrefKeys.FIRSTOPEN, 0);
        JSONObject release = new JSONObject();
        // A versioncode one above the app's own makes the release newer, so the app offers it.
        release.put("versioncode", AppConfig.VERSION_CODE + 1);
        release.put("installdesc", "修复已知问题");
        release.put("installurl", "http://127.0.0.1:18600/selbedex.apk");
        BackendServer.release = release;
        open();
        assertTrue(MainTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", dialog.contentText.getText().toString());
        // While the update dialog is up, the launch has not moved on to any screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The stand-in serves no apk: the download fails, its progress goes and the user is told.
        dialog.yesText.performClick();
        // The wait needs the progress dialog to have been created and then closed.
        assertTrue(MainTestSupport.idleUntil(() -> dialog.progressDialog != null && !dialog.progressDialog.isShowing()));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // Cancelling the update dialog lets the launch go on to the main screen.
        dialog.cancel();
        assertEquals(MainDDActivity.class.getName(), startedScreen());
    }

    @Test
    public void aBannedDeviceGetsLoginErrorDialogAndGoesNoFurther() throws Exception {
        PrefsStore.putInt(SharedPrefKeys.FIRSTOPEN, 0);
        // The first open registers the device, so only after it is there an equipment id to add to
        // the banned set.
        open();
        assertEquals(MainDDActivity.class.getName(), startedScreen());
        BackendServer.bannedDevices.add(PrefsStore.getEquipmentId());

        InitDDActivity init = open();
        assertTrue(MainTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginErrorDialog));
        LoginErrorDialog dialog = (LoginErrorDialog) ShadowDialog.getLatestDialog();
        assertEquals("该设备已被封禁，如有疑问请联系客服", dialog.titleText.getText().toString());
        dialog.yesButton.performClick();
        assertTrue(MainTestSupport.idleUntil(init::isFinishing));
        // The activity finishes without starting any other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
