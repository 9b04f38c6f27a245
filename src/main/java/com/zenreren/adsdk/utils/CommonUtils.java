/*
 * Stateless helpers the SDK shares: date and hour stamps read from the device clock in its default
 * time zone, a percentage roll, a cache-expiry test, manifest meta-data lookup and the MD5 request
 * signature. Every method is static and builds its formatter, Random or digest afresh on each
 * call, so none of them keeps state between calls.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CommonUtils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * Today as yyyyMMdd, e.g. 20240315.
     */
    public static long getToday() {
        // The fields run from year down to day, so the number grows with the date and two stamps
        // compare as days.
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    public static int getHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * True for rate percent of the calls: 100 always, 0 never.
     */
    public static boolean isHit(int rate) {
        // nextInt(100) yields 0 to 99, so rate 30 hits on 0..29, which is 30 draws in 100. A
        // negative rate never hits, and any rate above 99 always does.
        return new Random().nextInt(100) < rate;
    }

    /**
     * Whether cacheMinutes have passed since lastUpdateMillis. With no cache time (0, a fresh
     * install) the config is always due.
     */
    public static boolean isBaseInfoExpiredByMinute(long lastUpdateMillis, int cacheMinutes) {
        // The int product cacheMinutes * 60 is widened by 1000L, so 30 minutes gives 1,800,000 ms.
        return System.currentTimeMillis() - lastUpdateMillis >= cacheMinutes * 60 * 1000L;
    }

    public static String convertTimestampToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * A manifest meta-data value as text, or "" when there is none.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The request signature: MD5 (hex) of registerTime + userId + appCode + requestTime.
     */
    public static String getSecret(long registerTime, String userId, String appCode, long requestTime) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((registerTime + userId + appCode + requestTime).getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFirstSubStyle(List<String> subStyleList) {
        return subStyleList == null || subStyleList.isEmpty() ? "" : subStyleList.get(0);
    }
}
