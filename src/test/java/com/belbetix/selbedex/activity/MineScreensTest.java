/*
 * Robolectric tests of the screens reached from the mine tab, driven against a BackendServer
 * started once for the class. logIn signs in at the server and writes the token and flags into
 * PrefsStore the way the login screens do. post calls the server directly to check state the UI
 * does not show, such as a rejected token or the balance. click returns the intent a view started,
 * and waitFor turns the main looper for up to 10 s while network threads answer. setUp turns ads
 * off, clears AppNavigator's toast fields and installs one app task that account deletion is
 * expected to finish.
 */
package com.belbetix.selbedex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.model.event.LuckBackDDEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.client.main.AppConfig;
import app.dialog.CoinAwardDialog;
import app.dialog.LogOffDialog;
import app.dialog.MedalDetailDialog;
import app.dialog.MedalShDetailDialog;
import app.selbedex.support.AppNavigator;
import app.selbedex.support.ChannelUtils;
import app.selbedex.support.PrefsStore;
import base.util.CipherUtils;
import base.util.Encryptor;
import standin.backend.BackendServer;

/** The mine tab's screens (profile, settings, messages, support, web page, medals, account deletion) against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private Application app;
    /**
     * This is the only app task the ActivityManager reports; the deletion tests check that it ends
     * finished and removed.
     */
    private ActivityManager.AppTask task;

    @BeforeClass
    public static void startBackEnd() throws Exception {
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
        // AppNavigator's toast fields are static, and statics keep their values between tests in
        // the same JVM, so they are cleared here.
        AppNavigator.currentToast = null;
        AppNavigator.toastRef = null;
        // Ads off: the reward dialogs load none.
        PrefsStore.putInt("SP_IS_ANALYZE", 1);
        task = ShadowAppTask.newInstance();
        // The ActivityManager reports exactly this one task.
        shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(List.of(task));
    }

    @Test
    public void profileShowsTheStoredUserAndBindsAPhoneWhenNoneIsBound() {
        PrefsStore.putString("SP_USER_NAME", "用户5678");
        PrefsStore.putString("SP_USER_CODE", "100001");
        ActivityController<MineInfoDDActivity> controller = Robolectric.buildActivity(MineInfoDDActivity.class).setup();
        MineInfoDDActivity a = controller.get();
        // The profile puts a label before the stored name and code.
        assertEquals("昵称：用户5678", text(a.nameText));
        assertEquals("ID：100001", text(a.codeText));
        assertEquals("手机号：未绑定，去绑定", text(a.mobileText));
        // With no phone bound, tapping the phone row opens the bind screen.
        assertEquals(BindMobileDDActivity.class.getName(), click(a, R.id.tv_mine_info_mobile).getComponent().getClassName());

        PrefsStore.putString("SP_USER_BIND_MOBILE", "13800138000");
        // After pause and resume the screen shows the phone number just stored, so the phone text
        // is read again on resume.
        controller.pause().resume();
        assertEquals("手机号：13800138000", text(a.mobileText));
        a.mobileText.performClick();
        // With a phone bound, the row starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void settingsRowsOpenTheirPagesAndLogOutEndsTheSession() throws Exception {
        SettingDDActivity loggedOut = Robolectric.buildActivity(SettingDDActivity.class).setup().get();
        // When logged out, the log-off and log-out rows are both hidden.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.tv_setting_logoff).getVisibility());
        assertEquals(View.GONE, loggedOut.findViewById(R.id.tv_setting_logout).getVisibility());

        // The token is kept so the test can check afterwards that the server no longer accepts it.
        String token = logIn(null);
        PrefsStore.putString("SP_URL_AGREEMENT", "http://127.0.0.1/agreement");
        PrefsStore.putString("SP_URL_PROTOCOL", "http://127.0.0.1/privacy");
        SettingDDActivity a = Robolectric.buildActivity(SettingDDActivity.class).setup().get();
        Intent about = click(a, R.id.tv_setting_about);
        // The About screen is built from the intent that the settings row started.
        AboutUsDDActivity aboutUs = Robolectric.buildActivity(AboutUsDDActivity.class, about).setup().get();
        assertEquals(app.getString(R.string.app_name), text(aboutUs.findViewById(R.id.tv_about_us_name)));
        assertEquals("版本号 " + AppConfig.VERSION_NAME, text(aboutUs.findViewById(R.id.tv_about_us_version)));
        // The web rows pass their URL in the webViewBundle extra under loadUrl, taken from the
        // stored agreement and privacy URLs.
        assertEquals("http://127.0.0.1/agreement", click(a, R.id.tv_setting_agreement).getBundleExtra("webViewBundle").getString("loadUrl"));
        assertEquals("http://127.0.0.1/privacy", click(a, R.id.tv_setting_privacy).getBundleExtra("webViewBundle").getString("loadUrl"));
        assertEquals(LogOffDDActivity.class.getName(), click(a, R.id.tv_setting_logoff).getComponent().getClassName());

        a.findViewById(R.id.tv_setting_logout).performClick();
        // Logging out clears the flag asynchronously, so the test waits for it.
        waitFor(() -> PrefsStore.getUserIsLogin() == 0);
        assertEquals("", PrefsStore.getUserToken());
        assertEquals(MainDDActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The old token is refused by the server, which answers with its please-log-in message.
        assertEquals("请先登录", post("/userMessage/list", token, new JSONObject()).getString("msg_desc"));
    }

    @Test
    public void feedbackIsSentListedAndAcknowledgedInTheMessages() throws Exception {
        logIn(null);
        CustomAskDDActivity a = Robolectric.buildActivity(CustomAskDDActivity.class).setup().get();
        // The empty text shows once the first fetch returns no feedback.
        waitFor(() -> a.emptyText.getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_custom_ask_send).performClick();
        // An empty input only shows a toast, and nothing is sent.
        waitFor(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));

        a.contentInput.setText("步数统计不准");
        a.findViewById(R.id.tv_custom_ask_send).performClick();
        waitFor(() -> a.listLayout.getChildCount() == 1);
        // The new item's text starts with the feedback and a newline, and the input is cleared
        // after sending.
        assertTrue(text(a.listLayout.getChildAt(0)).startsWith("步数统计不准\n"));
        assertEquals("", text(a.contentInput));
        assertEquals(View.GONE, a.emptyText.getVisibility());

        SystemMsgDDActivity messages = Robolectric.buildActivity(SystemMsgDDActivity.class).setup().get();
        // The messages screen lists two entries, with the acknowledgement of the feedback above
        // the welcome message.
        waitFor(() -> messages.listLayout.getChildCount() == 2);
        assertTrue(text(messages.listLayout.getChildAt(0)).startsWith("反馈已收到\n"));
        assertTrue(text(messages.listLayout.getChildAt(1)).startsWith("欢迎加入\n"));
    }

    @Test
    public void webPageLoadsItsUrlAndReloadsAfterARewardReceivedOnIt() {
        Intent intent = new Intent(app, WebViewDDActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", "http://127.0.0.1/lucky");
        intent.putExtra("webViewBundle", bundle);
        WebViewDDActivity a = Robolectric.buildActivity(WebViewDDActivity.class, intent).setup().get();
        // The shadow records the URL taken from the intent's bundle.
        assertEquals("http://127.0.0.1/lucky", shadowOf(a.webView).getLastLoadedUrl());

        AppNavigator.getInstance().showRewardDialog(a, "", "+10积分", "恭喜获得");
        ((CoinAwardDialog) ShadowDialog.getLatestDialog()).receiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Receiving the reward on this page reloads the WebView once and leaves no sticky
        // LuckBackDDEvent behind.
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
        assertNull(EventBus.getDefault().getStickyEvent(LuckBackDDEvent.class));
    }

    @Test
    public void myMedalsListEveryMedalWithItsDetailAndLeadToTheMedalCentre() throws Exception {
        String token = logIn(null);
        JSONObject walk = new JSONObject();
        // 1000 steps are reported straight to the server under the token before the screen opens.
        walk.put("work", 1000);
        post("/walk/walkInfo", token, walk);
        MedalMyDDActivity a = Robolectric.buildActivity(MedalMyDDActivity.class).setup().get();
        // Seven medals are listed. Row 0 is the one the steps earned, not yet claimed, row 1 is
        // not earned, and the count text reports one medal.
        waitFor(() -> a.listLayout.getChildCount() == 7);
        assertEquals("初出茅庐  待领取", text(a.listLayout.getChildAt(0)));
        assertEquals("健步如飞  未获得", text(a.listLayout.getChildAt(1)));
        assertEquals("已获得勋章 1 枚", text(a.countText));

        a.listLayout.getChildAt(0).performClick();
        MedalDetailDialog detail = (MedalDetailDialog) ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertEquals("初出茅庐", text(detail.medalName));
        // For a claimable medal, the detail dialog offers the claim action.
        assertEquals("领取", text(detail.exchangeCoinText));
        assertEquals(MedalDDActivity.class.getName(), click(a, R.id.tv_medal_my_center).getComponent().getClassName());
    }

    @Test
    public void medalShopExchangeSpendsPointsAndIsRefusedWithTooFew() throws Exception {
        String token = logIn(null);
        // A fresh account starts with a balance of 0: after the 100-point reward and the 100-point
        // exchange below, the balance reads 0 again.
        MedalShDDActivity poor = Robolectric.buildActivity(MedalShDDActivity.class).setup().get();
        waitFor(() -> poor.listLayout.getChildCount() == 3);
        assertEquals("青铜徽章  100积分  积分不足", text(poor.listLayout.getChildAt(0)));
        poor.listLayout.getChildAt(0).performClick();
        MedalShDetailDialog refused = (MedalShDetailDialog) ShadowDialog.getLatestDialog();
        // Claiming with too few points only shows a toast, and the dialog stays open.
        refused.claimLayout.performClick();
        assertEquals("请继续努力！", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isShowing());

        // The walk tab's guide reward: 100 points.
        JSONObject guide = new JSONObject();
        // The reward payload is encrypted with a key from CipherUtils.deriveKey over the stored
        // user-pic URL, and carries the current time in seconds.
        guide.put("data", Encryptor.encrypt(CipherUtils.deriveKey(PrefsStore.getUrlUserPic(), ""), "guide#0#0##" + System.currentTimeMillis() / 1000));
        // The server is expected to answer with ret_code 1.
        assertEquals(1, post("/walk/walkReward", token, guide).getIntValue("ret_code"));
        // A new screen is built so that its list is fetched with the new 100-point balance.
        MedalShDDActivity a = Robolectric.buildActivity(MedalShDDActivity.class).setup().get();
        waitFor(() -> a.listLayout.getChildCount() == 3);
        assertEquals("青铜徽章  100积分  可兑换", text(a.listLayout.getChildAt(0)));
        a.listLayout.getChildAt(0).performClick();
        ((MedalShDetailDialog) ShadowDialog.getLatestDialog()).claimLayout.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoinAwardDialog);
        assertEquals("已兑换勋章「青铜徽章」，消耗100积分", text(((CoinAwardDialog) ShadowDialog.getLatestDialog()).awardDesText));
        // The row switches to the owned state once the list is fetched again, and 100 − 100 leaves
        // a server balance of 0.
        waitFor(() -> text(a.listLayout.getChildAt(0)).equals("青铜徽章  100积分  已拥有"));
        assertEquals("0", post("/personalCenter/info", token, new JSONObject()).getString("balance"));
    }

    @Test
    public void accountWithoutAPhoneIsDeletedOnceTheDialogConfirms() throws Exception {
        String token = logIn(null);
        LogOffDDActivity a = Robolectric.buildActivity(LogOffDDActivity.class).setup().get();
        a.logoffLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the agreement ticked, tapping delete only shows a toast.
        assertEquals("请您先阅读并同意《注销协议》", ShadowToast.getTextOfLatestToast());

        a.checkImage.performClick();
        a.logoffLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogOffDialog);
        // The deletion goes ahead only when the dialog's confirm button is clicked.
        dialog.findViewById(R.id.logoff_sure).performClick();
        assertDeletedAndExited(token);
    }

    @Test
    public void accountWithAPhoneIsDeletedWithItsSmsCodeAndAWrongCodeSendsTheUserBack() throws Exception {
        String token = logIn("13912345678");
        LogOffDDActivity a = Robolectric.buildActivity(LogOffDDActivity.class).setup().get();
        a.checkImage.performClick();
        String[] code = new String[1];
        // With a phone bound, tapping delete sends an SMS code and starts the verify screen
        // instead of showing the dialog.
        Intent verify = requestCode(a, code);
        assertEquals("13912345678", verify.getStringExtra("mobile"));
        LogOffVerifyDDActivity wrong = Robolectric.buildActivity(LogOffVerifyDDActivity.class, verify).setup().get();
        // The hint masks the middle four digits: 13912345678 shows as 139****5678.
        assertEquals("验证码已发送至手机139****5678", text(wrong.hintView));
        // The entered code is certain to differ from the real one: 111111 when the real code is
        // 000000, otherwise 000000.
        wrong.codeInput.setText(code[0].equals("000000") ? "111111" : "000000");
        wrong.logoffLayout.performClick();
        waitFor(wrong::isFinishing);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code closes the verify screen with a toast, and the user stays logged in.
        assertEquals(1, PrefsStore.getUserIsLogin());

        // A second request sends a new code, which overwrites code[0] and goes with a new verify
        // intent.
        verify = requestCode(a, code);
        LogOffVerifyDDActivity right = Robolectric.buildActivity(LogOffVerifyDDActivity.class, verify).setup().get();
        right.codeInput.setText(code[0]);
        right.logoffLayout.performClick();
        assertDeletedAndExited(token);
        JSONObject login = new JSONObject();
        login.put("mobile", "13912345678");
        // The server refuses a mobile login for the deleted number.
        assertEquals("该手机号已注销", post("/login/mobile", "", login).getString("msg_desc"));
    }

    private void assertDeletedAndExited(String token) throws Exception {
        // The success toast shows while the user is still logged in; the session is cleared only
        // after 3 s.
        waitFor(() -> "账户注销成功，3s后将关闭App".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, PrefsStore.getUserIsLogin());
        // idleFor moves the looper clock 3 s ahead, which runs the delayed close that clears the
        // session and finishes the task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, PrefsStore.getUserIsLogin());
        assertEquals("", PrefsStore.getUserToken());
        assertTrue(shadowOf(task).isFinishedAndRemoved());
        assertEquals("请先登录", post("/userMessage/list", token, new JSONObject()).getString("msg_desc"));
    }

    /** Taps deletion with a bound phone: the SMS code the stand-in prints to its log, and the verify screen's intent. */
    private Intent requestCode(LogOffDDActivity a, String[] code) throws Exception {
        // System.out is swapped to capture the line the server prints with the code, and the
        // finally block puts it back even when an assert fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            a.logoffLayout.performClick();
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
            // The code is the six digits that follow "(type 3): " in the captured log; it is read
            // after the verify intent has appeared.
            Matcher m = Pattern.compile("\\(type 3\\): (\\d{6})").matcher(log.toString("UTF-8"));
            assertTrue(m.find());
            code[0] = m.group(1);
            return next[0];
        } finally {
            System.setOut(out);
        }
    }

    /** A session at the stand-in, stored as the login screens store it. */
    private static String logIn(String mobile) {
        String token = BackendServer.signIn(mobile);
        PrefsStore.putString("SP_USER_TOKEN", token);
        PrefsStore.putInt("SP_USER_ISLOGIN", 1);
        // With no mobile, an empty string is stored as the bound phone.
        PrefsStore.putString("SP_USER_BIND_MOBILE", mobile == null ? "" : mobile);
        return token;
    }

    private static JSONObject post(String path, String token, JSONObject body) throws Exception {
        // The token goes into the JSON body itself, which changes the caller's object.
        body.put("token", token);
        HttpURLConnection c = (HttpURLConnection) new URL(PrefsStore.getApiHost() + path).openConnection();
        // setDoOutput makes the connection send a POST, and the whole reply is read as UTF-8 JSON.
        c.setDoOutput(true);
        c.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The intent is taken off the queue, and the result is null when the click started
        // nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View v) {
        // The view must be a TextView; otherwise the cast throws.
        return ((TextView) v).getText().toString();
    }

    /** Lets xUtils' threads answer and their callbacks run on the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 s from the call. Each round runs the main looper, then sleeps 20 ms
        // so background threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
