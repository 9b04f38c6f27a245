/*
 * Exercises DatabaseUtils against a real SQLite database under Robolectric, with a bare
 * Application so no app start-up or config fetch runs. Show records are written with saveAdRecord
 * and read back through getAdRecord as per-location day and hour counters. The location and
 * platform tables are filled from BaseInfoResponse beans and read back as maps of enabled entries.
 * One test writes a row through DatabaseHelper directly, so a show can be placed on the previous
 * day.
 */
package com.zenreren.adsdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import com.zenreren.adsdk.core.baseinfo.BaseInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseUtilsTest {
    /**
     * The application context through which both DatabaseUtils and DatabaseHelper open the
     * database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsCountTowardTheirLocationsDayAndHour() {
        // Taken before the first write, so the stored last show time must be at least this value.
        long before = System.currentTimeMillis();
        DatabaseUtils.saveAdRecord(context, "home_feed");
        DatabaseUtils.saveAdRecord(context, "home_feed");
        DatabaseUtils.saveAdRecord(context, "reward_video");

        // Two saves for home_feed give 2 on both the day and the hour counters, and the record
        // holds the current hour. The single save for reward_video is counted separately.
        AdRecord record = DatabaseUtils.getAdRecord(context, "home_feed");
        assertEquals(2, record.getDayShowCount());
        assertEquals(2, record.getHourShowCount());
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), record.getHourOfDay());
        assertTrue(record.getLastShowTime() >= before);
        assertEquals(1, DatabaseUtils.getAdRecord(context, "reward_video").getDayShowCount());

        // A location that was never shown gives a record of zeros, not null, since its counts are
        // read without a null check.
        AdRecord none = DatabaseUtils.getAdRecord(context, "splash");
        assertEquals(0, none.getDayShowCount());
        assertEquals(0, none.getLastShowTime());
    }

    @Test
    public void aNewDayStartsAgainFromZero() {
        // The row is dated one day back but keeps the current hour, so only the day differs.
        // Reading it must reset both counters to 0, which shows that a new day clears the hour
        // count too, while the last show time is kept.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        ContentValues row = new ContentValues();
        row.put(DatabaseHelper.COLUMN_AD_LOCATION_CODE, "home_feed");
        row.put(DatabaseHelper.COLUMN_DAY_OF_YEAR, yesterday.get(Calendar.DAY_OF_YEAR));
        row.put(DatabaseHelper.COLUMN_LAST_SHOWTIME, yesterday.getTimeInMillis());
        row.put(DatabaseHelper.COLUMN_DAY_SHOW_COUNT, 9);
        row.put(DatabaseHelper.COLUMN_HOUR_SHOW_COUNT, 4);
        row.put(DatabaseHelper.COLUMN_HOUR_OF_DAY, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        // Inserting through the helper bypasses DatabaseUtils, so the old counts 9 and 4 go in
        // unchanged. The helper is closed before DatabaseUtils reads.
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.getWritableDatabase().insert(DatabaseHelper.TABLE_AD_RECORD, null, row);
        helper.close();

        AdRecord record = DatabaseUtils.getAdRecord(context, "home_feed");
        assertEquals(0, record.getDayShowCount());
        assertEquals(0, record.getHourShowCount());
        assertEquals(yesterday.getTimeInMillis(), record.getLastShowTime());

        // A save after the reset counts from zero. Adding to yesterday's 9 would give 10, but the
        // test expects 1.
        DatabaseUtils.saveAdRecord(context, "home_feed");
        record = DatabaseUtils.getAdRecord(context, "home_feed");
        assertEquals(1, record.getDayShowCount());
        assertEquals(1, record.getHourShowCount());
    }

    @Test
    public void theConfigsLocationsAndPlatformsAreTheEnabledOnes() {
        // Stores two locations and two platforms. Both locations must come back enabled, with the
        // caps and sub-style the location helper gave them.
        DatabaseUtils.saveOrUpdateAdInfos(context, Arrays.asList(location("home_feed", 20, 5), location("splash", 3, 1)));
        DatabaseUtils.saveOrUpdateAdPlatforms(context, Arrays.asList(platform("pangle", "5001"), platform("kuaishou", "6001")));

        Map<String, AdInfo> infos = DatabaseUtils.getEnableAdInfoMap(context);
        assertEquals(2, infos.size());
        AdInfo feed = DatabaseUtils.getEnableAdInfoViaLocationCode(context, "home_feed");
        assertEquals(20, feed.getShowUpperDayLimit());
        assertEquals(5, feed.getShowUpperHourLimit());
        assertEquals(Arrays.asList("style_home_feed"), feed.getSubStyleList());

        // A later config without a location or platform disables it; a changed one is updated.
        DatabaseUtils.saveOrUpdateAdInfos(context, Collections.singletonList(location("home_feed", 30, 6)));
        // The new platform list holds only one entry. Afterwards only that platform stays in the
        // enabled map, carrying its new appId, and the location missing from the new list drops
        // out.
        DatabaseUtils.saveOrUpdateAdPlatforms(context, Collections.singletonList(platform("kuaishou", "6002")));
        infos = DatabaseUtils.getEnableAdInfoMap(context);
        assertFalse(infos.containsKey("splash"));
        assertEquals(30, infos.get("home_feed").getShowUpperDayLimit());
        Map<String, AdPlatform> platforms = DatabaseUtils.getAdPlatformsEnableMap(context);
        assertEquals(Collections.singleton("kuaishou"), platforms.keySet());
        assertEquals("6002", platforms.get("kuaishou").getAppId());
    }

    /**
     * Builds a location bean with a fixed rate of 100 and interval of 10, and a sub-style derived
     * from the code. For example, "home_feed" gives "style_home_feed".
     */
    private static BaseInfoResponse.LocationInfoListBean location(String code, int dayLimit, int hourLimit) {
        BaseInfoResponse.LocationInfoListBean bean = new BaseInfoResponse.LocationInfoListBean();
        bean.adLocationCode = code;
        bean.subStyleList = Collections.singletonList("style_" + code);
        bean.rate = 100;
        bean.intervalTime = 10;
        bean.showUpperDayLimit = dayLimit;
        bean.showUpperHourLimit = hourLimit;
        return bean;
    }

    /**
     * Builds a platform bean with a fixed app name; only the type and appId vary between calls.
     */
    private static BaseInfoResponse.PlatformListBean platform(String type, String appId) {
        BaseInfoResponse.PlatformListBean bean = new BaseInfoResponse.PlatformListBean();
        bean.platformType = type;
        bean.appId = appId;
        bean.appName = "walk";
        return bean;
    }
}
