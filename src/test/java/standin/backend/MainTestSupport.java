/*
 * Static helpers shared by the main-screen tests, built on BackendServer. resetApp starts the
 * server and clears the preferences, while login and walk call the server's route functions from
 * its ROUTES map directly. stepService hands a step-service binder to the shadow application.
 * Tests call resetApp before login, because login writes its session into the preferences that
 * resetApp pointed PrefsStore at and cleared. The looper helpers advance the Robolectric clock in
 * 100 ms steps with short real sleeps between them, so work on other threads can post back.
 */
package standin.backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.today.step.lib.TodayStepService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.selbedex.support.ChannelUtils;
import app.selbedex.support.PrefsStore;
import d.o.a.a.d_2;

/**
 * Shared set-up of the main-screen tests: a clean app state on a device of its own, a user logged
 * in at the back-end stand-in, the step service bound, and waiting on the main looper.
 */
public final class MainTestSupport {
    /**
     * One counter serves both device ids and phone numbers, so each reset and each login gets a
     * value not yet used in this run. For example, test-device-1 may be followed by the mobile
     * number 13900000002.
     */
    private static int device;

    private MainTestSupport() {
    }

    /** A fresh device with ads on and the walk guide already seen. */
    public static Application resetApp() throws Exception {
        BackendServer.start(BackendServer.PORT);
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.appContext = app;
        ChannelUtils.appContext = app;
        // Commit clears every preference synchronously, so nothing stored by an earlier test is
        // seen by this one.
        app.getSharedPreferences(PrefsStore.PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        // A new equipment id on each reset makes the back end meet a device it has no entry for in
        // its devices map.
        PrefsStore.putString("SP_EQUIPMENTID", "test-device-" + (++device));
        PrefsStore.putBoolean("SP_ZOU_ISSHOW_GUIDE", true);
        return app;
    }

    /** Logs a new user in at the stand-in by SMS code and stores the session as the app does. */
    public static JSONObject login() {
        // %08d pads the counter to eight digits after "139", giving an 11-digit number such as
        // 13900000003.
        String mobile = String.format("139%08d", ++device);
        JSONObject req = new JSONObject();
        req.put("mobile", mobile);
        // Asking for a code first makes the server hold one for this number, which smsCode then
        // reads for the login request.
        BackendServer.ROUTES.get("/mobile/smscode").apply(req);
        req.put("smscode", smsCode(mobile));
        JSONObject res = BackendServer.ROUTES.get("/login/mobile").apply(req);
        PrefsStore.putString("SP_USER_TOKEN", res.getString("token"));
        PrefsStore.putString("SP_USER_ID", res.getString("userid"));
        PrefsStore.putInt("SP_USER_ISLOGIN", 1);
        return res;
    }

    /** Today's steps of the logged-in user, as the back end knows them. */
    public static void walk(JSONObject login, long steps) {
        JSONObject req = new JSONObject();
        req.put("token", login.getString("token"));
        req.put("work", steps);
        BackendServer.ROUTES.get("/walk/walkInfo").apply(req);
    }

    public static JSONObject device(String equipmentId) {
        return BackendServer.devices.get(equipmentId);
    }

    /** Binds TodayStepService for the app, starting at the given count; returns its interface. */
    public static d_2 stepService(Application app, int steps) throws Exception {
        // setupService creates the service. The binder from its onBind is registered with the
        // shadow app for this component, so the app's later bindService call receives this same
        // binder.
        TodayStepService service = Robolectric.setupService(TodayStepService.class);
        IBinder binder = service.onBind(null);
        d_2 step = d_2.b.a(binder);
        step.t(steps);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class), binder);
        return step;
    }

    /** The code the back-end stand-in sent to this phone (it only logs its SMS). */
    public static String smsCode(String mobile) {
        synchronized (BackendServer.class) {
            return BackendServer.smsCodes.get(mobile);
        }
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds (200 rounds at most). */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Checks after every step and returns true as soon as the condition holds. The 200 rounds
        // allow up to 20 s of looper clock plus about 4 s of real sleep.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets pending work run (50 rounds of idleUntil) where a test checks that nothing happened. */
    public static void settle() throws InterruptedException {
        // Takes no condition and always runs all 50 rounds, 5 s of looper clock, so a test can
        // then assert that nothing appeared.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The latest shown dialog of this type, or null. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the end of the shown dialogs, so the most recent match is returned.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /**
     * Video shows the ad SDK has reported to its config server: the reward video at this location,
     * or the full-screen video RewardVideoManager plays instead about half the time.
     */
    public static long videoShows(String rewardLocation) {
        List<String> locations = Arrays.asList(rewardLocation, "homepage_redpackets_fullvideo");
        // Iterates a snapshot taken with toArray, not the events collection itself. Only ad_show
        // events at the given location or the full-video location are counted.
        return Arrays.stream(AdConfigServer.events.toArray(new JSONObject[0]))
                .filter(e -> "ad_show".equals(e.getString("event")) && locations.contains(e.getString("adLocationCode"))).count();
    }

    /** Whether a plain window (an ad stand-in's placeholder) has been shown. */
    public static boolean adWindowShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Compares the exact class, so subclasses of Dialog are not counted.
            if (d.getClass() == Dialog.class) {
                return true;
            }
        }
        return false;
    }

    /** The screens never unregister; the test ends their subscriptions to the shared bus. */
    public static void unregister(Object... subscribers) {
        for (Object o : subscribers) {
            // Null entries and subscribers that are not registered are skipped, so a screen that
            // was never created can still be passed in.
            if (o != null && EventBus.getDefault().isRegistered(o)) {
                EventBus.getDefault().unregister(o);
            }
        }
    }
}
