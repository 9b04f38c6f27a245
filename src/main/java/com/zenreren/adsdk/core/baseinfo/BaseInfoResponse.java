/*
 * Carries the SDK server's config response in public fields with getters. DatabaseUtils stores
 * platformList through saveOrUpdateAdPlatforms and locationInfoList through saveOrUpdateAdInfos.
 * Each of those returns without touching the tables when given null. An empty list, by contrast,
 * marks every stored row disabled.
 */
package com.zenreren.adsdk.core.baseinfo;

import java.util.List;

/**
 * The SDK server's config: the platforms with their app ids, the ad locations with their limits,
 * and how many minutes the config may be cached.
 */
public class BaseInfoResponse {
    public int cacheTime;
    public String requestId;
    public AppInfoBean appInfo;
    /**
     * Each entry becomes one platform row keyed by platformType, so a type that appears twice ends
     * up with the values of its last entry.
     */
    public List<PlatformListBean> platformList;
    public List<LocationInfoListBean> locationInfoList;

    public int getCacheTime() {
        return cacheTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    public List<PlatformListBean> getPlatformList() {
        return platformList;
    }

    public List<LocationInfoListBean> getLocationInfoList() {
        return locationInfoList;
    }

    public static class AppInfoBean {
        /**
         * Typed as Object, so nothing here fixes its shape.
         */
        public Object plugin;

        public Object getPlugin() {
            return plugin;
        }
    }

    public static class PlatformListBean {
        /**
         * "pangle", "baidu", "kuaishou" or "tencent".
         */
        public String platformType;
        public String appId;
        public String appName;

        public String getPlatformType() {
            return platformType;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }
    }

    public static class LocationInfoListBean {
        /**
         * Key of the stored location row; a code listed twice keeps only its last entry's values.
         */
        public String adLocationCode;
        /**
         * Stored as JSON text in the location row and parsed back into a list when read.
         */
        public List<String> subStyleList;
        /**
         * Seconds between two shows.
         */
        public int intervalTime;
        /**
         * Percent of requests that may show.
         */
        public int rate;
        /**
         * Both limits are copied unchanged into the location row; nothing in this class checks
         * them.
         */
        public int showUpperHourLimit;
        public int showUpperDayLimit;

        public String getAdLocationCode() {
            return adLocationCode;
        }

        public List<String> getSubStyleList() {
            return subStyleList;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public int getRate() {
            return rate;
        }

        public int getShowUpperHourLimit() {
            return showUpperHourLimit;
        }

        public int getShowUpperDayLimit() {
            return showUpperDayLimit;
        }
    }
}
