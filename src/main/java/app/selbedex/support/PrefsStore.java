/*
 * Gives typed access to one private SharedPreferences file named by PREF_NAME. The file holds user
 * profile, login state, device identifiers, server hosts and URLs. Each named getter maps to a
 * fixed key through the generic get and put helpers, which open the file from the application
 * context on every call. Writes use commit, so they are synchronous and finish before the put
 * method returns. getApiHost turns a stored flag into one of three host constants.
 */
package app.selbedex.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbetix.selbedex.core.base.MyDDApplication;

import app.common.util.TimeUtils;
import app.client.main.constant.ApiPath;

/**
 * preference 仓库
 */
public class PrefsStore {
    /**
     * Captured at class load, and every helper dereferences it. The class must therefore first be
     * touched only after the application context exists.
     */
    public static Context appContext = MyDDApplication.getAppContext();

    public final static String PREF_NAME = "selbedex_sp";
    public static String getUserId() {
        return getString("SP_USER_ID", "");
    }
    public static String getUserName() {
        return getString("SP_USER_NAME", "");
    }
    public static String getUserPic() {
        return getString("SP_USER_PIC", "");
    }
    // 获取引导显示状态
    public static boolean isShowGuide() {
        return getBoolean("SP_ZOU_ISSHOW_GUIDE", false);
    }

    public static long getZouStepSum(){
        return getLong("SP_ZOU_STEP_SUM", 0L);
    }

    public static String getString(final String key, final String defVal) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defVal);
    }
    public static void putString(final String key, final String val) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // commit writes on the calling thread and blocks until done, so every put helper costs
        // disk I/O on whatever thread calls it.
        sp.edit().putString(key, val).commit();
    }

    public static long getAppUpdateTime() {
        // With nothing stored, TimeUtils.currentTime() is evaluated on each read and never saved.
        return getLong("SP_APPUPDATETIME", TimeUtils.currentTime());
    }

    public static String getUserBindMobile() {
        return getString("SP_USER_BIND_MOBILE", "");
    }

    public static int getUserBindWx() {
        return getInt("SP_USER_BIND_WX", 0);
    }

    public static String getDomainBus() {
        return getString("SP_DOMAIN_BUS", "");
    }

    public static String getEquipmentId() {
        return getString("SP_EQUIPMENTID", "");
    }

    public static int getFirstInit() {
        // Defaults to 1 when nothing is stored, unlike most int keys here, which default to 0.
        return getInt("SP_FIRSTINIT", 1);
    }

    public static int getFirstOpen() {
        return getInt("SP_FIRSTOPEN", 1);
    }

    public static String getHostAcs() {
        return getString("SP_HOST_ACS", "");
    }

    public static String getApiHost() {
        // Flag 0, which is also the default when unset, picks API_HOST; 1 picks the second host
        // and 2 the third. Any other stored value, for example 5, yields an empty host, so
        // EventLogger would then post to a bare "/event/log".
        int flag = getApiHostFlag();
        String host = "";
        switch (flag) {
            case 0:
                host = ApiPath.API_HOST;
                break;
            case 1:
                host = ApiPath.API_HOST_SECOND;
                break;
            case 2:
                host = ApiPath.API_HOST_THIRD;
                break;
            default:
                host = "";
                break;
        }
        return host;
    }

    public static int getApiHostFlag() {
        return getInt("SP_API_HOST_FLAG", 0);
    }

    public static String getHostBus() {
        return getString("SP_HOST_BUS", "");
    }

    public static int getIsAnalyze() {
        return getInt("SP_IS_ANALYZE", 0);
    }

    /**
     * Returns 0 when unset; ChannelUtils.isLoggedIn treats only 1 as logged in.
     */
    public static int getUserIsLogin() {
        return getInt("SP_USER_ISLOGIN", 0);
    }

    public static boolean isPermissionGranted() {
        return getBoolean("SP_ISPERMISSION", false);
    }

    public static String getOaid() {
        return getString("SP_OAID", "");
    }

    public static int getReReport() {
        return getInt("SP_REREPORT", 0);
    }

    public static long getRegisterTime() {
        return getLong("SP_REGISTERTIME", TimeUtils.currentTime());
    }

    public static String getSmid() {
        return getString("SP_SMID", "");
    }

    public static String getUserToken() {
        return getString("SP_USER_TOKEN", "");
    }

    public static String getUrlAgreement() {
        return getString("SP_URL_AGREEMENT", "");
    }

    public static String getUrlOffProtocol() {
        return getString("SP_URL_OFFPROTOCOL", "");
    }

    public static String getUrlProtocol() {
        return getString("SP_URL_PROTOCOL", "");
    }

    public static String getUrlUserPic() {
        return getString("SP_URL_USERPIC", "");
    }

    public static String getUserCode() {
        return getString("SP_USER_CODE", "");
    }

    /**
     * SharedPreferences throws ClassCastException when a key stored as one type is read as
     * another. Each key must therefore always be written and read through the same typed helper.
     */
    public static boolean getBoolean(final String key, final boolean defVal) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defVal);
    }
    public static void putBoolean(final String key, final boolean val) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, val).commit();
    }

    public static long getLong(final String key, final long defVal) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defVal);
    }
    public static void putLong(final String key, final long val) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(key, val).commit();
    }

    public static int getInt(final String key, final int defVal) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defVal);
    }
    public static void putInt(final String key, final int val) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(key, val).commit();
    }

    public static float getFloat(final String key, final float defVal) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getFloat(key, defVal);
    }
    public static void putFloat(final String key, final float val) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putFloat(key, val).commit();
    }

    public static String getAndroidId() {
        return getString("SP_ANDROIDID", "");
    }

    public static long getAppInstallTime() {
        // Like the register and update times, the default is computed at call time and not written
        // back.
        return getLong("SP_APPINSTALLTIME", TimeUtils.currentTime());
    }
}
