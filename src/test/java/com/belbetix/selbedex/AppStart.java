/*
 * Each round of start() first starts the activity the previous round asked for. It then idles,
 * retires activities that are finishing, prints the top screen and any new toast, and makes at
 * most one user answer. The running list holds controllers in start order, so its last entry is
 * the top, while answered remembers permission requests and dialog taps already given so that none
 * repeats. The loop ends after 600 rounds, or once the main screen has stayed unchanged with no
 * start pending for 30 rounds in a row.
 */
package com.belbetix.selbedex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.provider.Settings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.backend.BackendServer;
import standin.backend.MainTestSupport;

/**
 * The README's start command (not a test: surefire's name patterns leave it out of the suite; run it
 * with -Dtest=AppStart). The back-end stand-in on loopback, then the app from its launcher under
 * Robolectric on a fresh device: it follows each activity the app starts and prints what each screen
 * shows whenever that changes, until the app rests on the main screen. Where the app waits for its
 * user, it answers as one: it agrees in the privacy dialog and allows the permissions asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.LoadingWebView.class)
public class AppStart {
    /**
     * Compared with the top activity's class name to count quiet rounds.
     */
    static final String MAIN = "com.belbetix.selbedex.activity.MainDDActivity";
    /** The user's taps, each once, in the dialogs where they show: agree, confirm, next. */
    static final List<String> USER_TAPS = Arrays.asList("iv_check", "tv_privacy_tip_yes", "ll_next");

    @BeforeClass
    public static void startBackEnd() throws Exception {
        // Before the app's start, which already talks to it.
        BackendServer.start(BackendServer.PORT);
    }

    @AfterClass
    public static void stopBackEnd() {
        BackendServer.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A random id on each run makes the app see a device it has not met before.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new SecureRandom().nextLong()));
        // Android creates the app's services when they are bound; Robolectric hands back no binder unless told.
        for (ServiceInfo s : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            // Each declared service is created and set up, and whatever its onBind returns becomes
            // the binder that bind calls receive.
            Class<? extends Service> type = Class.forName(s.name).asSubclass(Service.class);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), Robolectric.setupService(type).onBind(null));
        }
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<ActivityController<? extends Activity>> running = new ArrayList<>();
        Set<Object> answered = new HashSet<>();
        String shown = "";
        int quiet = 0, toasts = 0;
        for (int round = 0; round < 600 && quiet < 30; round++) {
            // An intent without a component names no activity class to build, so it is only
            // printed.
            if (next != null && next.getComponent() == null) {
                // A system screen, such as the permission request the user answers in act().
                System.out.println("\n>> system screen " + next.getAction());
            } else if (next != null) {
                // Clearing the task finishes every running activity first; the sweep later in this
                // round tears them down.
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<? extends Activity> c : running) {
                        c.get().finish();
                    }
                }
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("\n>> starts " + type.getSimpleName());
                // setup drives the new activity through creation to resumed and visible before the
                // looper is idled.
                running.add(Robolectric.buildActivity(type, next).setup());
            }
            Thread.sleep(20);
            MainTestSupport.idleUntil(() -> true);
            // The loop walks a copy because finished controllers are removed from the list inside
            // it.
            for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
                if (c.get().isFinishing()) {
                    // A finishing activity is walked through pause, stop and destroy, then
                    // dropped.
                    c.pause().stop().destroy();
                    running.remove(c);
                }
            }
            // Takes the next recorded start, if any; the next round acts on it.
            next = shadowOf(app).getNextStartedActivity();
            // With nothing running, a pending start keeps the loop going; without one, the app has
            // closed.
            if (running.isEmpty()) {
                if (next == null) {
                    fail("the app closed before it reached the main screen");
                }
                continue;
            }
            Activity top = running.get(running.size() - 1).get();
            String now = screen(top);
            // A change also resets the quiet count, which grows only while the main screen is on
            // top with no start pending.
            if (!now.equals(shown)) {
                System.out.print(now);
                shown = now;
                quiet = 0;
            } else if (next == null && top.getClass().getName().equals(MAIN)) {
                quiet++;
            }
            // Each new toast is printed once, but only the latest text appears, so several toasts
            // in one round show as one.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("   (toast) " + ShadowToast.getTextOfLatestToast());
            }
            // Answers wait until no start is pending, so a new screen is printed before anything
            // on it is tapped.
            if (next == null) {
                act(app, top, answered);
            }
        }
        // Running out of rounds before 30 quiet ones means the app never settled.
        if (quiet < 30) {
            fail("the app did not come to rest on the main screen");
        }
        System.out.println("\n>> resting on the main screen");
    }

    /** What the top activity and its dialogs show. */
    static String screen(Activity top) {
        // start() compares this whole string, the header plus the indented texts of the activity
        // and each dialog, to detect a change.
        StringBuilder sb = new StringBuilder("\n== " + top.getClass().getSimpleName() + "\n");
        for (String t : Screens.texts(top.getWindow().getDecorView())) {
            sb.append("   ").append(t).append('\n');
        }
        for (Dialog d : Screens.dialogs()) {
            sb.append("  -- ").append(d.getClass().getSimpleName()).append('\n');
            for (String t : Screens.texts(d.getWindow().getDecorView())) {
                sb.append("     ").append(t).append('\n');
            }
        }
        return sb.toString();
    }

    /** One user answer a round: a pending permission request, else the next tap in the top dialog. */
    static void act(Application app, Activity top, Set<Object> answered) {
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        // Set.add returns false for a request seen before, so each request is granted once.
        if (request != null && answered.add(request)) {
            System.out.println("   (allows " + String.join(", ", request.requestedPermissions) + ")");
            // The grant is recorded on the application, then onRequestPermissionsResult is called
            // here with every result granted, as the system would after the user allows.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        List<Dialog> dialogs = Screens.dialogs();
        // Dialogs are tried from the end of the list backwards.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            for (String name : USER_TAPS) {
                // The key joins the dialog's string form with the id name, so each dialog instance
                // is tapped on each name at most once. Only a tap that Screens.tap reports as done
                // is remembered.
                if (!answered.contains(d + name) && Screens.tap(d.getWindow().getDecorView(), name)) {
                    System.out.println("   (taps " + name + ")");
                    answered.add(d + name);
                    return;
                }
            }
        }
    }
}
