/*
 * Reads install-channel and login information. getChannel looks up a fixed manifest meta-data key
 * through getMetaData, and isLoggedIn checks the login flag stored in PrefsStore.
 */
package app.selbedex.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.belbetix.selbedex.core.base.MyDDApplication;

/**
 * 渠道-业务助手
 */
public class ChannelUtils {
    /**
     * Captured once at class load. If it is null at that point, getMetaData returns an empty
     * string.
     */
    public static Context appContext = MyDDApplication.getAppContext();
    public static String getChannel() {
        return getMetaData("UMENG_CHANNEL");
    }
    /**
     * 用户是否已登录
     */
    public static boolean isLoggedIn() {
        int isLogin = PrefsStore.getUserIsLogin();
        // Only the stored value 1 counts as logged in; 0, the default when nothing is saved, means
        // logged out, as does any other value.
        return (isLogin == 1) ? true : false;
    }
    public static String getMetaData(String key) {
        String value = "";
        if (appContext != null && !TextUtils.isEmpty(key)) {
            try {
                PackageManager packageManager = appContext.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo ai = packageManager.getApplicationInfo(appContext.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (ai != null && ai.metaData != null) {
                        // Bundle.getString returns null when the key is missing or holds a
                        // non-string value, so the result can be null and not just empty.
                        value = ai.metaData.getString(key);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Log.d("INFO", "渠道号:" + value);
        }
        return value;
    }
}
