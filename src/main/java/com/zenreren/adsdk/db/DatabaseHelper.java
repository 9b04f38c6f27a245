/*
 * SQLiteOpenHelper for the SDK's local database, which has three tables. One holds per-location
 * show records with day and hour counters and the last show time. One holds per-location display
 * rules: interval, rate, hourly and daily caps, and an enable flag. The third lists ad platforms.
 * Each schema string is built from the column constants, so renaming a constant renames the
 * column. COLUMN_ID appears in all three tables, COLUMN_AD_LOCATION_CODE in the first two, and
 * COLUMN_AD_ENABLE in the last two.
 */
package com.zenreren.adsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "xzJuAdSDK.db"; // 数据库名字
    /**
     * SQLiteOpenHelper calls onCreate only when the database file does not exist yet, and calls
     * onUpgrade when the stored version is lower than this one. A schema change therefore reaches
     * existing installs only through onUpgrade.
     */
    public static final int VERSION = 3; // 数据库版本号

    public static final String TABLE_AD_RECORD = "table_ad_record"; // 广告记录表
    public static final String COLUMN_ID = "_id"; // 自增id，主键
    public static final String COLUMN_DAY_OF_YEAR = "day_of_year"; // 当年第几天
    public static final String COLUMN_AD_LOCATION_CODE = "ad_location_code"; // 广告位置代码
    public static final String COLUMN_LAST_SHOWTIME = "last_show_time"; // 上一次展示的时间
    public static final String COLUMN_DAY_SHOW_COUNT = "day_show_count"; // 日展示数量
    public static final String COLUMN_HOUR_SHOW_COUNT = "hour_show_count"; // 当前小时展示数量
    public static final String COLUMN_HOUR_OF_DAY = "hour_of_day"; // 当天第几个小时
    /**
     * Rows are keyed by an autoincrement _id, not by location code, so the schema itself allows
     * several records for the same code.
     */
    public static final String CREATE_TABLE_AD_RECORD_SQL = " create table  " + TABLE_AD_RECORD
            + "(" + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_DAY_OF_YEAR
            + " integer, " + COLUMN_AD_LOCATION_CODE
            + " text, " + COLUMN_LAST_SHOWTIME
            + " integer, " + COLUMN_DAY_SHOW_COUNT
            + " integer, " + COLUMN_HOUR_SHOW_COUNT
            + " integer, " + COLUMN_HOUR_OF_DAY
            + " integer);";

    public static final String TABLE_AD_INFO = "table_ad_info";// 广告位置信息表
    public static final String COLUMN_SUB_STYLELIST = "sub_style_list"; // 广告位置下的子样式列表
    public static final String COLUMN_INTERVAL_TIME = "interval_time"; // 间隔时间
    public static final String COLUMN_RATE = "rate"; // 概率
    public static final String COLUMN_SHOW_UPPER_HOUR_LIMIT = "show_upper_hour_limit";//广告展示的小时上限

    public static final String COLUMN_SHOW_UPPER_DAY_LIMIT = "show_upper_day_limit";//广告展示的日上限

    public static final String COLUMN_AD_ENABLE = "ad_enable";// 是否可用
    /**
     * SQLite has no separate boolean type, so the enable flag is kept as an integer column, and so
     * is the rate.
     */
    public static final String CREATE_TABLE_AD_INFO = " create table  " + TABLE_AD_INFO + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_AD_LOCATION_CODE + " text, "
            + COLUMN_SUB_STYLELIST + " text, "
            + COLUMN_INTERVAL_TIME + " integer, "
            + COLUMN_RATE + " integer, "
            + COLUMN_SHOW_UPPER_HOUR_LIMIT + " integer, "
            + COLUMN_SHOW_UPPER_DAY_LIMIT + " integer, "
            + COLUMN_AD_ENABLE + " integer);";

    public static final String TABLE_AD_PLATFORM = "table_ad_platform";//广告平台管理表
    public static final String COLUMN_PLATFORM_TYPE = "platform_type"; // 广告平台类型
    public static final String COLUMN_APP_ID = "app_id"; // 应用id
    public static final String COLUMN_APP_NAME = "app_name";//应用名字
    public static final String CREATE_TABLE_AD_PLATFORM_SQL = " create table  " + TABLE_AD_PLATFORM + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_PLATFORM_TYPE + " text, "
            + COLUMN_APP_ID + " text, "
            + COLUMN_APP_NAME + " text, "
            + COLUMN_AD_ENABLE + " integer);";

    /**
     * Passing a null CursorFactory selects the default cursors. The file is opened or created
     * lazily, on the first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // None of the tables refers to another, so the three create statements could run in any
        // order. They all run in the transaction that SQLiteOpenHelper opens around onCreate.
        db.execSQL(CREATE_TABLE_AD_RECORD_SQL);
        db.execSQL(CREATE_TABLE_AD_INFO);
        db.execSQL(CREATE_TABLE_AD_PLATFORM_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
