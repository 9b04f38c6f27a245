/*
 * Keeps the SDK config and show counts in SQLite. Config lists replace the platform and location
 * tables in one transaction: every row is disabled, then each listed entry is enabled and upserted
 * by key. Readers return only enabled rows. Show records are read and written per location, and a
 * save does its read and its increment while holding the class lock. Every method opens its own
 * DatabaseHelper and closes it before returning.
 */
package com.zenreren.adsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.zenreren.adsdk.core.baseinfo.BaseInfoResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zenreren.adsdk.db.DatabaseHelper.*;

/**
 * Reads and writes the SDK's tables through DatabaseHelper: the config's platforms and locations,
 * and each location's show record for the daily and hourly caps. Synchronized, one connection per
 * call.
 */
public class DatabaseUtils {

    /**
     * 86,400,000 ms; a record older than this never keeps its counts.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Keyed by location code, so if two enabled rows share a code the one read last wins.
     */
    public static synchronized Map<String, AdInfo> getEnableAdInfoMap(Context context) {
        Map<String, AdInfo> map = new HashMap<>();
        for (AdInfo adInfo : queryAdInfos(context, COLUMN_AD_ENABLE + "=1", null)) {
            map.put(adInfo.adLocationCode, adInfo);
        }
        return map;
    }

    /**
     * The enabled location, or an empty AdInfo (no sub styles) when the config has none.
     */
    public static synchronized AdInfo getEnableAdInfoViaLocationCode(Context context, String adLocationCode) {
        List<AdInfo> list = queryAdInfos(context, COLUMN_AD_ENABLE + "=1 and " + COLUMN_AD_LOCATION_CODE + "=?", new String[]{adLocationCode});
        // Falls back to a fresh AdInfo, never null, so callers get zero limits and a null sub
        // style list when the location is unknown or disabled.
        return list.isEmpty() ? new AdInfo() : list.get(0);
    }

    /**
     * Shared by both AdInfo readers; the cursor is closed by try-with-resources, and the helper is
     * closed in finally even if a column lookup throws.
     */
    private static List<AdInfo> queryAdInfos(Context context, String selection, String[] args) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try (Cursor c = helper.getReadableDatabase().query(TABLE_AD_INFO, null, selection, args, null, null, null)) {
            List<AdInfo> list = new ArrayList<>();
            while (c.moveToNext()) {
                AdInfo adInfo = new AdInfo();
                adInfo.id = c.getLong(c.getColumnIndexOrThrow(COLUMN_ID));
                adInfo.adLocationCode = c.getString(c.getColumnIndexOrThrow(COLUMN_AD_LOCATION_CODE));
                // Reverses the JSON.toJSONString done in saveOrUpdateAdInfos.
                adInfo.subStyleList = JSON.parseArray(c.getString(c.getColumnIndexOrThrow(COLUMN_SUB_STYLELIST)), String.class);
                adInfo.intervalTime = c.getInt(c.getColumnIndexOrThrow(COLUMN_INTERVAL_TIME));
                adInfo.rate = c.getInt(c.getColumnIndexOrThrow(COLUMN_RATE));
                adInfo.showUpperHourLimit = c.getInt(c.getColumnIndexOrThrow(COLUMN_SHOW_UPPER_HOUR_LIMIT));
                adInfo.showUpperDayLimit = c.getInt(c.getColumnIndexOrThrow(COLUMN_SHOW_UPPER_DAY_LIMIT));
                adInfo.ad_enable = c.getInt(c.getColumnIndexOrThrow(COLUMN_AD_ENABLE)) == 1;
                list.add(adInfo);
            }
            return list;
        } finally {
            helper.close();
        }
    }

    /**
     * Only enabled rows are read, so ad_enable is set true without reading the column; a repeated
     * platform type keeps the row read last.
     */
    public static synchronized Map<String, AdPlatform> getAdPlatformsEnableMap(Context context) {
        Map<String, AdPlatform> map = new HashMap<>();
        DatabaseHelper helper = new DatabaseHelper(context);
        try (Cursor c = helper.getReadableDatabase().query(TABLE_AD_PLATFORM, null, COLUMN_AD_ENABLE + "=1", null, null, null, null)) {
            while (c.moveToNext()) {
                AdPlatform adPlatform = new AdPlatform();
                adPlatform.id = c.getLong(c.getColumnIndexOrThrow(COLUMN_ID));
                adPlatform.platformType = c.getString(c.getColumnIndexOrThrow(COLUMN_PLATFORM_TYPE));
                adPlatform.appId = c.getString(c.getColumnIndexOrThrow(COLUMN_APP_ID));
                adPlatform.appName = c.getString(c.getColumnIndexOrThrow(COLUMN_APP_NAME));
                adPlatform.ad_enable = true;
                map.put(adPlatform.platformType, adPlatform);
            }
        } finally {
            helper.close();
        }
        return map;
    }

    /**
     * The config lists the platforms in use: those are stored enabled, every other one disabled.
     */
    public static synchronized void saveOrUpdateAdPlatforms(Context context, List<BaseInfoResponse.PlatformListBean> platforms) {
        // Null means the config had no list; returning keeps the stored rows as they are, whereas
        // an empty list would disable them all.
        if (platforms == null) {
            return;
        }
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The disable-all update and the upserts commit together; if anything throws,
        // endTransaction rolls back and the old rows stay unchanged.
        db.beginTransaction();
        try {
            // Disables every row first, so any platform absent from the new list stays stored but
            // disabled.
            db.update(TABLE_AD_PLATFORM, enabled(false), null, null);
            for (BaseInfoResponse.PlatformListBean platform : platforms) {
                ContentValues values = enabled(true);
                values.put(COLUMN_PLATFORM_TYPE, platform.getPlatformType());
                values.put(COLUMN_APP_ID, platform.getAppId());
                values.put(COLUMN_APP_NAME, platform.getAppName());
                // Starts from enabled(true), so a matched row is re-enabled along with its new app
                // id and name.
                upsert(db, TABLE_AD_PLATFORM, values, COLUMN_PLATFORM_TYPE, platform.getPlatformType());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            helper.close();
        }
    }

    /**
     * The config lists the locations in use: those are stored enabled, every other one disabled.
     */
    public static synchronized void saveOrUpdateAdInfos(Context context, List<BaseInfoResponse.LocationInfoListBean> locations) {
        if (locations == null) {
            return;
        }
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Same disable-then-upsert pattern as the platforms, keyed by location code instead.
            db.update(TABLE_AD_INFO, enabled(false), null, null);
            for (BaseInfoResponse.LocationInfoListBean location : locations) {
                ContentValues values = enabled(true);
                values.put(COLUMN_AD_LOCATION_CODE, location.getAdLocationCode());
                // Stored as text so queryAdInfos can parse it back with JSON.parseArray.
                values.put(COLUMN_SUB_STYLELIST, JSON.toJSONString(location.getSubStyleList()));
                values.put(COLUMN_INTERVAL_TIME, location.getIntervalTime());
                values.put(COLUMN_RATE, location.getRate());
                values.put(COLUMN_SHOW_UPPER_HOUR_LIMIT, location.getShowUpperHourLimit());
                values.put(COLUMN_SHOW_UPPER_DAY_LIMIT, location.getShowUpperDayLimit());
                upsert(db, TABLE_AD_INFO, values, COLUMN_AD_LOCATION_CODE, location.getAdLocationCode());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            helper.close();
        }
    }

    /**
     * The location's record for today: a record from an earlier day counts zero shows (it keeps its
     * last show time for the interval). Never null.
     */
    public static synchronized AdRecord getAdRecord(Context context, String adLocationCode) {
        // Starts from a record carrying only the code, so a location with no stored row comes back
        // with id 0 and zero counts and times.
        AdRecord record = new AdRecord();
        record.adLocationCode = adLocationCode;
        DatabaseHelper helper = new DatabaseHelper(context);
        try (Cursor c = helper.getReadableDatabase().query(TABLE_AD_RECORD, null, COLUMN_AD_LOCATION_CODE + "=?", new String[]{adLocationCode}, null, null, null)) {
            if (c.moveToFirst()) {
                record.id = c.getLong(c.getColumnIndexOrThrow(COLUMN_ID));
                record.dayOfYear = c.getInt(c.getColumnIndexOrThrow(COLUMN_DAY_OF_YEAR));
                record.lastShowTime = c.getLong(c.getColumnIndexOrThrow(COLUMN_LAST_SHOWTIME));
                record.hourOfDay = c.getInt(c.getColumnIndexOrThrow(COLUMN_HOUR_OF_DAY));
                long now = System.currentTimeMillis();
                // The elapsed-time check covers the same day number in another year. For example,
                // day 100 last year against day 100 now gives far more than DAY_MILLIS since the
                // last show, so both counts stay 0.
                if (record.dayOfYear == Calendar.getInstance().get(Calendar.DAY_OF_YEAR) && now - record.lastShowTime < DAY_MILLIS) {
                    record.dayShowCount = c.getInt(c.getColumnIndexOrThrow(COLUMN_DAY_SHOW_COUNT));
                    record.hourShowCount = c.getInt(c.getColumnIndexOrThrow(COLUMN_HOUR_SHOW_COUNT));
                }
            }
        } finally {
            helper.close();
        }
        return record;
    }

    /**
     * Counts one show of the location now, toward today and the current hour.
     */
    public static synchronized void saveAdRecord(Context context, String adLocationCode) {
        // Calls getAdRecord while already holding the class lock, which Java allows because the
        // lock is reentrant. This keeps the read and the increment together, so two saves in this
        // process cannot both count from the same old value.
        AdRecord record = getAdRecord(context, adLocationCode);
        Calendar now = Calendar.getInstance();
        int hourOfDay = now.get(Calendar.HOUR_OF_DAY);
        ContentValues values = new ContentValues();
        values.put(COLUMN_AD_LOCATION_CODE, adLocationCode);
        values.put(COLUMN_DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR));
        values.put(COLUMN_LAST_SHOWTIME, now.getTimeInMillis());
        // A record from an earlier day reads back with count 0, so the first show of a new day
        // stores 1.
        values.put(COLUMN_DAY_SHOW_COUNT, record.dayShowCount + 1);
        // Same hour: the count grows, for example 3 at hour 14 becomes 4. Any other hour starts at
        // 1. After a day change the stored count is already 0, so the result is 1 either way.
        values.put(COLUMN_HOUR_SHOW_COUNT, record.hourOfDay == hourOfDay ? record.hourShowCount + 1 : 1);
        values.put(COLUMN_HOUR_OF_DAY, hourOfDay);
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            // Updates the location's row or inserts the first one; each location keeps a single
            // record.
            upsert(helper.getWritableDatabase(), TABLE_AD_RECORD, values, COLUMN_AD_LOCATION_CODE, adLocationCode);
        } finally {
            helper.close();
        }
    }

    /**
     * Used by both config savers, both to disable all rows and as the starting values of each
     * upserted row.
     */
    private static ContentValues enabled(boolean enable) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_AD_ENABLE, enable ? 1 : 0);
        return values;
    }

    private static void upsert(SQLiteDatabase db, String table, ContentValues values, String keyColumn, String key) {
        // Insert happens only when the update matched no row for the key.
        if (db.update(table, values, keyColumn + "=?", new String[]{key}) == 0) {
            db.insert(table, null, values);
        }
    }
}
