/*
 * Runs startup as a chain of callbacks in which each step starts the next. Each step writes what
 * it learns to PrefsStore, and the registration request reads it back. A failed id lookup still
 * continues the chain, but a missing or unreadable registration answer stops it at a retry dialog.
 * The chain ends in openMain, which guards against being reached more than once.
 */
package com.belbetix.selbedex.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDActivity;
import com.belbetix.selbedex.core.base.MyDDApplication;
import com.belbetix.selbedex.model.callback.MdidDDCallback;
import com.belbetix.selbedex.model.callback.SzlmDDCallback;
import com.belbetix.selbedex.model.request.user.EquipmentDDRequest;
import com.belbetix.selbedex.model.response.user.EquipmentDDResponse;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;

import java.util.List;

import org.xutils.http.RequestParams;

import app.client.main.constant.AdSlot2;
import app.client.main.constant.ApiPath;
import app.client.main.constant.AppConstants;
import app.client.main.constant.SharedPrefKeys;
import app.dialog.LoginErrorDialog;
import app.dialog.PrivacyDialog;
import app.dialog.UpdateDialog;
import app.selbedex.support.AppNavigator;
import app.selbedex.support.EventLogger;
import app.selbedex.support.OaidFetcher;
import app.selbedex.support.PermissionHelper;
import app.selbedex.support.PrefsStore;
import app.selbedex.support.SzlmHelper;
import base.util.Logger;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The launcher: privacy consent on the first open, the permissions (asked once), the device ids,
 * the device registration (an update or a banned device stops here in a dialog), the splash ad,
 * then the main screen.
 */
public class InitDDActivity extends BaseDDActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Both permissions are requested together. onPermissionsGranted compares its list size with
     * this array's length to detect a full grant.
     */
    public static final String[] PERMS = {Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public FrameLayout splashContainer;
    /**
     * Held in a field so the consent callbacks can dismiss the dialog they belong to.
     */
    public PrivacyDialog privacyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_dd);
        splashContainer = findViewById(R.id.fl_init_splash);
        // A first-open value of 1 shows the consent dialog: declining finishes this screen, and
        // accepting goes on to permissions. Any other value skips straight to permissions.
        if (PrefsStore.getFirstOpen() == 1) {
            // The dialog shows itself once its page has loaded.
            privacyDialog = new PrivacyDialog(this, PrefsStore.getApiHost() + "/agreement/privacy?sysname=" + AppConstants.APP_NAME,
                    new PrivacyDialog.PrivacyCallback() {
                        @Override
                        public void onClose() {
                            privacyDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onNext() {
                            privacyDialog.dismiss();
                            askPermissions();
                        }
                    });
        } else {
            askPermissions();
        }
    }

    private void askPermissions() {
        // The stored flag is set once the user has answered, whether they granted or denied, so
        // later launches skip the prompt.
        if (PrefsStore.isPermissionGranted()) {
            fetchIds();
        } else {
            // The answer arrives in onRequestPermissionsResult, which passes it to EasyPermissions
            // and so to the granted and denied callbacks.
            PermissionHelper.requestPermissions(this, PermissionHelper.REQUEST_CODE, PERMS, "权限申请", null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the result into granted and denied lists and calls this
        // activity's callbacks with them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A mixed answer reaches both callbacks; the denied one goes on.
        if (perms.size() == PERMS.length) {
            onPermissionsAnswered();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial still continues startup without the denied permissions.
        onPermissionsAnswered();
    }

    private void onPermissionsAnswered() {
        // The flag is stored before continuing, so this screen never asks again, even after a
        // denial.
        PrefsStore.putBoolean(SharedPrefKeys.ISPERMISSION, true);
        fetchIds();
    }

    /** ANDROID_ID, then the OAID, then the fingerprint id, then the registration. */
    private void fetchIds() {
        // ANDROID_ID is read synchronously and stored before the asynchronous OAID lookup begins.
        PrefsStore.putString(SharedPrefKeys.ANDROIDID, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        new OaidFetcher(new MdidDDCallback() {
            @Override
            public void mdidSuc(String oaid) {
                PrefsStore.putString(SharedPrefKeys.OAID, oaid);
                fetchSmid();
            }

            @Override
            public void mdidFail(String msg) {
                // On failure nothing is written, and the chain continues to the next id.
                fetchSmid();
            }
        }).startFetch();
    }

    private void fetchSmid() {
        // The helper is initialised with the app name and project code before the query runs.
        SzlmHelper.init(getApplication(), AppConstants.APP_NAME, AppConstants.PROJECT_CODE);
        SzlmHelper.queryDeviceId(getApplication(), AppConstants.APP_NAME, AppConstants.PROJECT_CODE, new SzlmDDCallback() {
            @Override
            public void szlmSuc(String id) {
                PrefsStore.putString(SharedPrefKeys.SMID, id);
                registerDevice();
            }

            @Override
            public void szlmFail(String msg) {
                // A failed lookup writes nothing and still goes on to registration.
                registerDevice();
            }
        });
    }

    private void registerDevice() {
        EquipmentDDRequest request = new EquipmentDDRequest();
        // The ids are read back from PrefsStore, so after a failed lookup the request carries
        // whatever was stored before, if anything.
        request.setSmid(PrefsStore.getSmid());
        request.setOaid(PrefsStore.getOaid());
        // The three deviation components come from the deviation object shared on MyDDApplication.
        request.setDeviationx(MyDDApplication.deviation.getX());
        request.setDeviationy(MyDDApplication.deviation.getY());
        request.setDeviationz(MyDDApplication.deviation.getZ());
        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + ApiPath.USERINFO_EQUIPMENT);
        // The request derives its own sppid header. The JSON body and the header go to the
        // equipment registration path.
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);
        Logger.log(tag, "request " + jsonStr);
        EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {
            @Override
            public void onSuccess(String result) {
                EquipmentDDResponse response = null;
                try {
                    // A parse exception leaves response null, which then takes the same path as no
                    // answer.
                    response = JSON.parseObject(result, EquipmentDDResponse.class);
                } catch (Exception e) {
                    Log.e(tag, "equipmentResponse解析失败");
                }
                if (response == null) {
                    // Neither a null answer nor a network error continues the chain; only the
                    // retry dialog is shown.
                    AppNavigator.getInstance().showConfirmDialog(InitDDActivity.this, "网络异常，请稍后重试");
                } else if (response.getRet_code() == 1) {
                    onRegistered(response);
                } else if (AppConstants.FENGHAO.equals(response.getAction())) {
                    LoginErrorDialog dialog = new LoginErrorDialog(InitDDActivity.this, response.getMsg_desc(), null);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    // Any other non-success code shows its message and still goes on to the
                    // splash, but skips onRegistered, so nothing from the answer is stored.
                    AppNavigator.showShortToast(response.getMsg_desc());
                    openSplash();
                }
            }

            @Override
            public void onError(String msg) {
                AppNavigator.getInstance().showConfirmDialog(InitDDActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    private void onRegistered(EquipmentDDResponse response) {
        // The ids, register time, agreement URLs and analysis flag are all stored before any
        // update dialog appears.
        PrefsStore.putString(SharedPrefKeys.EQUIPMENTID, response.getEquipmentid());
        PrefsStore.putLong(SharedPrefKeys.REGISTER_TIME, response.getRegistertime());
        PrefsStore.putString(SharedPrefKeys.URL_AGREEMENT, response.getUrl_agreement());
        PrefsStore.putString(SharedPrefKeys.URL_PROTOCOL, response.getUrl_protocol());
        PrefsStore.putString(SharedPrefKeys.URL_OFFPROTOCOL, response.getUrl_offprotocol());
        PrefsStore.putString(SharedPrefKeys.URL_USERPIC, response.getUrl_userpic());
        PrefsStore.putInt(SharedPrefKeys.IS_ANALYZE, response.getIs_analyze());
        // A null appUp means there is no update, so the chain goes straight to the splash.
        if (response.getAppUp() == null) {
            openSplash();
            return;
        }
        // A forced update can't be dismissed; any other goes on once it is.
        UpdateDialog dialog = new UpdateDialog(this, response.getAppUp());
        // The dismiss listener is the only way past an update dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                openSplash();
            }
        });
        dialog.show();
    }

    private void openSplash() {
        // When ads are off, the splash step is skipped entirely.
        if (isAdDisabled()) {
            openMain();
            return;
        }
        XzSplashAdSettingModel settingModel = new XzSplashAdSettingModel();
        // The splash slot code selects the ad, which renders into splashContainer.
        settingModel.setAdLocationCode(AdSlot2.SPLASH);
        XzAdSdkManager.get().loadSplashAd(this, settingModel, splashContainer, new IXzSplashAdListener() {
            // Loaded, shown and clicked events need no action; only the ending events move on.
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow(XzAdCallbackModel model) {
            }

            @Override
            public void onAdClick(XzAdCallbackModel model) {
            }

            @Override
            public void onAdSkip() {
                openMain();
            }

            @Override
            public void onAdClose() {
                openMain();
            }

            @Override
            public void onAdError(String msg) {
                // Load and control errors also open the main screen, so a failing ad never stalls
                // startup.
                openMain();
            }

            @Override
            public void onAdControlError(String msg) {
                openMain();
            }
        });
    }

    /** Skip and close can both come: openMain finishes this screen, so only the first goes on. */
    private void openMain() {
        if (!isFinishing()) {
            AppNavigator.getInstance().openMain(this);
        }
    }
}
