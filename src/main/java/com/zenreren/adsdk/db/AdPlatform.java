/*
 * Plain record for one row of the ad platform table. Its public fields are mirrored by getters and
 * setters, and toString prints every field. The field names correspond to the table_ad_platform
 * columns defined in DatabaseHelper: _id, platform_type, app_id, app_name and ad_enable.
 */
package com.zenreren.adsdk.db;

/**
 * 广告平台管理表
 */
public class AdPlatform {

    /**
     * id(自增)
     */
    public long id;

    /**
     * 平台类型
     */
    public String platformType;

    /**
     * 应用ID
     */
    public String appId;

    /**
     * 应用名称
     */
    public String appName;

    /**
     * 该平台广告是否可用
     */
    public boolean ad_enable;

    /**
     * Leaves id at 0, ad_enable at false and the string fields null until the setters fill them.
     */
    public AdPlatform() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isAd_enable() {
        return ad_enable;
    }

    public void setAd_enable(boolean ad_enable) {
        this.ad_enable = ad_enable;
    }

    /**
     * String fields are wrapped in single quotes, so a null field prints as 'null' and an empty
     * one prints as ''.
     */
    @Override
    public String toString() {
        return "AdPlatform{" +
                "id=" + id +
                ", platformType='" + platformType + '\'' +
                ", appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", ad_enable=" + ad_enable +
                '}';
    }
}
