/*
 * Launches the app's screens and shows its toasts and dialogs. Navigation goes through a lazily
 * built singleton, and toasts through static methods. Each open method builds an explicit Intent
 * from the calling activity. openInit, openMain and openWxLogin start a fresh task that clears the
 * old one, and openMain also finishes the caller. Two static toast slots exist: toastRef, shared
 * by showShortToast and showLongToast, and currentToast, reused by showToastOnMain. Dialogs pass
 * their result on by posting sticky EventBus events or by exiting the app through
 * ActivityStackManager.
 */
package app.selbedex.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.belbetix.selbedex.activity.AboutUsDDActivity;
import com.belbetix.selbedex.activity.BindMobileDDActivity;
import com.belbetix.selbedex.activity.CustomAskDDActivity;
import com.belbetix.selbedex.activity.InitDDActivity;
import com.belbetix.selbedex.activity.LogOffDDActivity;
import com.belbetix.selbedex.activity.MainDDActivity;
import com.belbetix.selbedex.activity.MedalDDActivity;
import com.belbetix.selbedex.activity.MedalMyDDActivity;
import com.belbetix.selbedex.activity.MedalShDDActivity;
import com.belbetix.selbedex.activity.MineInfoDDActivity;
import com.belbetix.selbedex.activity.MobileCodeDDActivity;
import com.belbetix.selbedex.activity.MobileLoginDDActivity;
import com.belbetix.selbedex.activity.SettingDDActivity;
import com.belbetix.selbedex.activity.SystemMsgDDActivity;
import com.belbetix.selbedex.activity.WebViewDDActivity;
import com.belbetix.selbedex.activity.WxLoginDDActivity;
import com.belbetix.selbedex.core.base.MyDDApplication;
import com.belbetix.selbedex.model.event.LuckBackDDEvent;
import com.belbetix.selbedex.model.event.ReloadBackDDEvent;
import com.belbetix.selbedex.model.response.reward.RewardDDResponse;

import app.dialog.CoinAwardDialog;
import app.dialog.NetLessDialog;
import org.greenrobot.eventbus.EventBus;

/**
 * 应用导航器（路由跳转方式）
 */

public class AppNavigator {
    public static AppNavigator instance;
    /**
     * Used only by showToastOnMain. It is separate from toastRef, so the two toast paths never
     * cancel each other.
     */
    public static Toast currentToast;
    public static Toast getCurrentToast() {
        return currentToast;
    }
    public static Toast setCurrentToast(Toast t) {
        currentToast = t;
        return t;
    }

    public static AppNavigator getInstance() {
        if (instance == null) {
            instance = new AppNavigator();
        }
        return instance;
    }

    public void openInit(Activity activity) {
        Intent intent = new Intent(activity, InitDDActivity.class);
        // CLEAR_TASK only works together with NEW_TASK. The target becomes the root of a new task,
        // and every activity of the old task is finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void openBindMobile(Activity activity) {
        activity.startActivity(new Intent(activity, BindMobileDDActivity.class));
    }

    public void openSystemMsg(Activity activity) {
        activity.startActivity(new Intent(activity, SystemMsgDDActivity.class));
    }

    public void openMedal(Activity activity) {
        activity.startActivity(new Intent(activity, MedalDDActivity.class));
    }

    public void openMedalMy(Activity activity) {
        activity.startActivity(new Intent(activity, MedalMyDDActivity.class));
    }

    public void openMedalSh(Activity activity) {
        activity.startActivity(new Intent(activity, MedalShDDActivity.class));
    }

    public void openLogOff(Activity activity) {
        activity.startActivity(new Intent(activity, LogOffDDActivity.class));
    }

    public void openMineInfo(Activity activity) {
        activity.startActivity(new Intent(activity, MineInfoDDActivity.class));
    }

    public void openMain(Activity activity) {
        Intent intent = new Intent(activity, MainDDActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        //如果activity不为空则结束当前页面
        if (null != activity && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * The phone number and busType travel inside a nested Bundle under the key mobileCodeBundle.
     * The receiving screen must read that bundle first, not top-level extras.
     */
    public void openMobileCode(Activity activity, String mobile, int busType) {
        Intent intent = new Intent(activity, MobileCodeDDActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putInt("busType", busType);
        intent.putExtra("mobileCodeBundle", bundle);
        activity.startActivity(intent);
    }

    public void openMobileLogin(Activity activity) {
        activity.startActivity(new Intent(activity, MobileLoginDDActivity.class));
    }

    public void openSetting(Activity activity) {
        activity.startActivity(new Intent(activity, SettingDDActivity.class));
    }

    public void openWxLogin(Activity activity) {
        Intent intent = new Intent(activity, WxLoginDDActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void openCustomAsk(Activity activity){
        activity.startActivity(new Intent(activity, CustomAskDDActivity.class));
    }

    /**
     * The URL is nested the same way, under webViewBundle.
     */
    public void openWebView(Activity activity, String loadUrl) {
        Intent intent = new Intent(activity, WebViewDDActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", loadUrl);
        intent.putExtra("webViewBundle", bundle);
        activity.startActivity(intent);
    }

    public void openBrowser(Activity activity, String url) {
        try {
            // Prefixing with an empty string turns a null url into the text "null" instead of
            // passing null. If no app handles the VIEW intent, startActivity throws
            // ActivityNotFoundException, which lands in the catch and shows a toast.
            Uri uri = Uri.parse("" + url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("打开浏览器异常...");
        }
    }
    /**
     * Cancels the toast still shown by either showShortToast or showLongToast before making a new
     * one. Rapid calls therefore replace messages instead of queueing them.
     */
    public static void showShortToast(String msg) {
        if (toastRef != null) {
            toastRef.cancel();
        }
        toastRef = Toast.makeText(MyDDApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
        toastRef.show();
    }
    public void openAboutUs(Activity activity){
        activity.startActivity(new Intent(activity, AboutUsDDActivity.class));
    }

    public static Toast toastRef;
    public static void showLongToast(String msg) {
        if (toastRef != null) {
            toastRef.cancel();
        }
        toastRef = Toast.makeText(MyDDApplication.getAppContext(), msg, Toast.LENGTH_LONG);
        toastRef.show();
    }
    /**
     * Builds a local reward response and shows it in a CoinAwardDialog of type pop_native_mix.
     * When the user takes it, a sticky LuckBackDDEvent is posted if the caller is the web view
     * screen, and a ReloadBackDDEvent otherwise. Sticky events are kept, so a subscriber that
     * registers later still receives them.
     */
    public void showRewardDialog(final Activity activity, String logId, String tips, String title) {
        // The dialog gets profit 0 and no doubling.
        RewardDDResponse reward = new RewardDDResponse();
        reward.setRet_code(1);
        reward.setProfit(0);
        reward.setIsdouble(0);
        reward.setTips(tips);
        reward.setTitle(title);
        new CoinAwardDialog(activity, "pop_native_mix", reward, new CoinAwardDialog.RewardListener() {
            @Override
            public void onReceive() {
                if (activity instanceof WebViewDDActivity) {
                    EventBus.getDefault().postSticky(new LuckBackDDEvent());
                } else {
                    EventBus.getDefault().postSticky(new ReloadBackDDEvent());
                }
            }
        }).show();
    }
    public void showConfirmDialog(final Activity activity, String notices) {
        // Skips the dialog for an activity that is already finishing, because the dialog is bound
        // to that activity's window.
        if (activity.isFinishing()) return;
        new NetLessDialog(activity, notices,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishes the owning activity first, then exits the whole app. The
                        // application context is used because it stays valid after the activity
                        // ends.
                        activity.finish();
                        ActivityStackManager.getInstance().exitApp(MyDDApplication.getAppContext());
                    }
                }).show();
    }
    public static void showToastOnMain(final String message) {
        // Posts to the main looper, so any thread may call this. The first call creates
        // currentToast; later calls only swap its text and show it again, centered.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getCurrentToast() == null) {
                    setCurrentToast(Toast.makeText(MyDDApplication.getAppContext(), message, Toast.LENGTH_SHORT));
                } else {
                    getCurrentToast().setText(message);
                }
                getCurrentToast().setGravity(Gravity.CENTER, 0, 0);
                getCurrentToast().show();
            }
        });
    }
}
