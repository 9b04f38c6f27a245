/*
 * Keeps a process-wide stack of open activities and can shut the app down. Activities are pushed
 * with addActivity and dropped with removeActivity. finishAll finishes every activity still held
 * and then empties the stack. exitApp picks a way out by API level: on Lollipop and later it
 * finishes and removes the app's own tasks, and below that it runs finishAll and then ends the
 * process. The stack is a static field created lazily by the first addActivity call, so it stays
 * null until then.
 */
package app.selbedex.support;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.List;
import java.util.Stack;

/**
 * 堆栈管理
 */
public class ActivityStackManager {
    public static ActivityStackManager instance;
    public static Stack<Activity> activityStack;
    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }
    public synchronized void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
        Log.i("TAG", "ActivityManager添加了：" + activity.getClass().getName());
    }
    public void removeActivity(Activity activity) {
        try {
            if (activity != null) {
                activityStack.remove(activity);
            }
        } catch (Exception ex) {
            Log.i("TAG", "ActivityManager移除了：" + activity.getClass().getName());
        }
    }
    public void finishAll() {
        if (activityStack == null) return;
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
    public Activity getTop() {
        // Returns the most recently added activity. It throws EmptyStackException when the stack
        // is empty, and a NullPointerException if addActivity has never run.
        return activityStack.lastElement();
    }
    private void finishAppTasks(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                task.finishAndRemoveTask();
            }
        }
    }
    /**
     * 退出应用程序
     */
    public void exitApp(Context context) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAppTasks(context);
            } else {
                finishAll();
                System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
