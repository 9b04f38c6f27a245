/*
 * Holds one row of the ad location table as DatabaseUtils.queryAdInfos reads it. When
 * getEnableAdInfoViaLocationCode finds no enabled row it returns a fresh instance. That fresh
 * instance has null code and sub style list, zero interval, rate and limits, and ad_enable false,
 * so callers must handle those values.
 */
package com.zenreren.adsdk.db;

import java.util.List;

/**
 * 广告位置信息表 (table_ad_info): one ad location's limits.
 */
public class AdInfo {

    /**
     * Row id from the table; 0 in an instance that was not read from a row.
     */
    public long id;

    public String adLocationCode;

    /**
     * 子样式列表, stored as JSON text
     */
    public List<String> subStyleList;

    /**
     * 间隔时间(秒)
     */
    public int intervalTime;

    /**
     * 展示概率(百分比)
     */
    public int rate;

    public int showUpperHourLimit;

    public int showUpperDayLimit;

    /**
     * Set true only when the stored column holds 1.
     */
    public boolean ad_enable;

    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode;
    }

    public List<String> getSubStyleList() {
        return subStyleList;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getShowUpperHourLimit() {
        return showUpperHourLimit;
    }

    public void setShowUpperHourLimit(int showUpperHourLimit) {
        this.showUpperHourLimit = showUpperHourLimit;
    }

    public int getShowUpperDayLimit() {
        return showUpperDayLimit;
    }

    public void setShowUpperDayLimit(int showUpperDayLimit) {
        this.showUpperDayLimit = showUpperDayLimit;
    }

    public void setAd_enable(boolean ad_enable) {
        this.ad_enable = ad_enable;
    }
}
