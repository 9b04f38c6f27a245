/*
 * Drives the phone login and phone binding screens end to end under Robolectric against
 * BackendServer, which is started once for the class and stopped after it. Each test types into a
 * screen's input and clicks its button. It then pulls the Intent that click started from the
 * shadow application and builds the next screen from it, so control passes from the gate to the
 * number screen, the code screen and the home screen. The real code is read back from the server
 * through MainTestSupport.smsCode, so a test can type both the right code and one that surely
 * differs. The assertions read login state from PrefsStore, and the static counter keeps generated
 * numbers apart.
 */
package com.belbetix.selbedex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.Screens;
import com.today.step.lib.TodayStepService;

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
import org.robolectric.shadows.ShadowToast;

import app.client.main.constant.SharedPrefKeys;
import app.selbedex.support.ChannelUtils;
import app.selbedex.support.PrefsStore;
import standin.backend.BackendServer;
import standin.backend.MainTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MobileLoginDDActivityTest {
    /**
     * Shared by all tests, so every number made in one run differs even when two are made in the
     * same millisecond.
     */
    private static int phones;
    private Application app;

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
        // PrefsStore and ChannelUtils read this static context. It is set again in every test,
        // before any screen is built, because Robolectric gives each test a new Application.
        PrefsStore.appContext = app;
        ChannelUtils.appContext = app;
    }

    private static String newPhone() {
        // Eleven digits: 137, then the last four digits of the clock, then the counter, both
        // zero-padded; with the clock ending in 4321 the third call gives 13743210003.
        return String.format("137%04d%04d", System.currentTimeMillis() % 10000, ++phones);
    }

    private Intent startedScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        // A lambda can't assign a local, so the one-slot array carries the Intent out; it is kept
        // at once because getNextStartedActivity removes each Intent it returns.
        MainTestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Types the number on a phone number screen and asks for the code; returns the code screen it opens. */
    private MobileCodeDDActivity requestCode(MobileLoginDDActivity screen, String mobile) throws InterruptedException {
        screen.mobileInput.setText(mobile);
        screen.findViewById(R.id.tv_login_send).performClick();
        // The code screen is built from the Intent the number screen started, so it gets exactly
        // the extras that screen put in.
        return Robolectric.buildActivity(MobileCodeDDActivity.class, startedScreen()).setup().get();
    }

    private void submit(MobileCodeDDActivity screen, String code) {
        screen.codeInput.setText(code);
        screen.findViewById(R.id.tv_login_submit).performClick();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneLogsIn() throws Exception {
        WxLoginDDActivity gate = Robolectric.buildActivity(WxLoginDDActivity.class).setup().get();
        gate.findViewById(R.id.tv_login_mobile).performClick();
        Intent phoneScreen = startedScreen();
        assertEquals(MobileLoginDDActivity.class.getName(), phoneScreen.getComponent().getClassName());
        String mobile = newPhone();
        MobileCodeDDActivity code = requestCode(Robolectric.buildActivity(MobileLoginDDActivity.class, phoneScreen).setup().get(), mobile);
        String sms = MainTestSupport.smsCode(mobile);
        // Picks a code that cannot match: 111111 when the real one is 000000, otherwise 000000.
        submit(code, sms.equals("000000") ? "111111" : "000000");
        assertTrue(MainTestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused code must leave the stored login flag at 0.
        assertEquals(0, PrefsStore.getUserIsLogin());

        submit(code, sms);
        Intent main = startedScreen();
        assertEquals(MainDDActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, PrefsStore.getUserIsLogin());
        // The default name ends with the last four digits of the number; for 13743210003 that is
        // 0003, the counter part from newPhone.
        String name = "用户" + mobile.substring(7);
        assertEquals(name, PrefsStore.getUserName());

        // The step service instance is set up here and its binder registered before the home
        // screen is built, so a bind to TodayStepService is answered with it.
        TodayStepService steps = Robolectric.setupService(TodayStepService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class), steps.onBind(null));
        MainDDActivity home = Robolectric.buildActivity(MainDDActivity.class, main).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        assertTrue(MainTestSupport.idleUntil(() -> Screens.texts(home.getWindow().getDecorView()).contains(name)));
        // The default EventBus is a process-wide singleton, so the home screen is unregistered to
        // keep it out of later tests.
        EventBus.getDefault().unregister(home);
    }

    @Test
    public void phoneBindingBindsTheNewPhoneToTheUser() throws Exception {
        // Logs in a first user directly through the server's routes. A code is requested for one
        // number, read back and exchanged for a token, which is stored so the bind screen acts as
        // that user.
        JSONObject req = new JSONObject();
        req.put("mobile", newPhone());
        BackendServer.ROUTES.get("/mobile/smscode").apply(req);
        req.put("smscode", MainTestSupport.smsCode(req.getString("mobile")));
        String token = BackendServer.ROUTES.get("/login/mobile").apply(req).getString("token");
        PrefsStore.putString(SharedPrefKeys.USER_TOKEN, token);

        String mobile = newPhone();
        ActivityController<BindMobileDDActivity> bind = Robolectric.buildActivity(BindMobileDDActivity.class).setup();
        // requestCode takes a MobileLoginDDActivity, so passing BindMobileDDActivity here means it
        // extends that screen and shares its input and send button.
        MobileCodeDDActivity code = requestCode(bind.get(), mobile);
        assertEquals(MobileCodeDDActivity.BUS_BIND, code.busType);
        submit(code, MainTestSupport.smsCode(mobile));
        assertTrue(MainTestSupport.idleUntil(code::isFinishing));
        assertEquals(mobile, PrefsStore.getUserBindMobile());
        // Pausing and resuming the bind screen after a successful bind makes it finish too.
        bind.pause().resume();
        assertTrue(bind.get().isFinishing());

        JSONObject who = new JSONObject();
        who.put("token", token);
        // The binding is also checked on the server side, through the first user's token.
        assertEquals(mobile, BackendServer.ROUTES.get("/personalCenter/info").apply(who).getString("mobile"));
    }

    @Test
    public void anEmptyPhoneOrCodeAndACodeNeverRequestedAreRefused() throws Exception {
        MobileLoginDDActivity login = Robolectric.buildActivity(MobileLoginDDActivity.class).setup().get();
        login.findViewById(R.id.tv_login_send).performClick();
        // Gives queued main-thread work a pass before the toast is read.
        MainTestSupport.idleUntil(() -> true);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        Bundle bundle = new Bundle();
        bundle.putString("mobile", newPhone());
        bundle.putInt("busType", MobileCodeDDActivity.BUS_LOGIN);
        // The code screen is built directly with the bundle the number screen would send, so no
        // code was ever requested for this number and 123456 has nothing to match.
        Intent intent = new Intent(app, MobileCodeDDActivity.class).putExtra("mobileCodeBundle", bundle);
        MobileCodeDDActivity code = Robolectric.buildActivity(MobileCodeDDActivity.class, intent).setup().get();
        submit(code, "");
        // An empty code is refused at once, without idling or waiting for the server.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        submit(code, "123456");
        assertTrue(MainTestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, PrefsStore.getUserIsLogin());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
