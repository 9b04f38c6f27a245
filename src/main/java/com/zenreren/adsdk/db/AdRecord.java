/*
 * Holds one location's show record as DatabaseUtils.getAdRecord builds it. When the stored row is
 * from another day, the two counts stay 0. Id, day, last show time and hour are still loaded in
 * that case.
 */
package com.zenreren.adsdk.db;

/**
 * 广告记录表 (table_ad_record): one ad location's shows today and in the current hour.
 */
public class AdRecord {

    public long id;

    /**
     * 当年第几天
     */
    public int dayOfYear;

    public String adLocationCode;

    /**
     * 上一次展示的时间(毫秒)
     */
    public long lastShowTime;

    public int dayShowCount;

    /**
     * Counts shows within hourOfDay only; saveAdRecord starts it again at 1 when the hour differs.
     */
    public int hourShowCount;

    /**
     * 当天第几个小时
     */
    public int hourOfDay;

    public long getLastShowTime() {
        return lastShowTime;
    }

    public int getDayShowCount() {
        return dayShowCount;
    }

    public int getHourShowCount() {
        return hourShowCount;
    }

    public int getHourOfDay() {
        return hourOfDay;
    }

    @Override
    public String toString() {
        return "AdRecord{" +
                "id=" + id +
                ", dayOfYear=" + dayOfYear +
                ", adLocationCode='" + adLocationCode + '\'' +
                ", lastShowTime=" + lastShowTime +
                ", dayShowCount=" + dayShowCount +
                ", hourShowCount=" + hourShowCount +
                ", hourOfDay=" + hourOfDay +
                '}';
    }
}
