/*
 * Holds the host app's, the user's and the device's identity, built once through the nested
 * Builder. Ten fields come from the caller. The OS release, model and brand are read from
 * android.os.Build when the object is created and have no setters. Fields the caller never sets
 * keep Java defaults: null for strings, 0 for numbers.
 */
package com.zenreren.adsdk.core.baseinfo;

import android.os.Build;

/**
 * The host app's and the user's identity, sent with every SDK request.
 */
public class XzBaseInfo {
    private String appCode;
    private String channel;
    private String userId;
    private int vc;
    private String vn;
    /**
     * A long, set as given; this class does not fix its unit.
     */
    private long registerTime;
    private String androidId;
    private String oaid;
    private String lv;
    private int adSdk;
    /**
     * These three are final and read from Build at construction, so every instance on one device
     * carries the same values.
     */
    private final String deVersion = Build.VERSION.RELEASE;
    private final String model = Build.MODEL;
    private final String brand = Build.BRAND;

    public String getAppCode() {
        return appCode;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    public int getVc() {
        return vc;
    }

    public String getVn() {
        return vn;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getOaid() {
        return oaid;
    }

    public String getLv() {
        return lv;
    }

    public int getAdSdk() {
        return adSdk;
    }

    public String getDeVersion() {
        return deVersion;
    }

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * All setters write into one shared instance and return the Builder so calls can be chained.
     */
    public static class Builder {
        private final XzBaseInfo info = new XzBaseInfo();

        public Builder setAppCode(String appCode) {
            info.appCode = appCode;
            return this;
        }

        public Builder setChannel(String channel) {
            info.channel = channel;
            return this;
        }

        public Builder setUserId(String userId) {
            info.userId = userId;
            return this;
        }

        public Builder setVc(int vc) {
            info.vc = vc;
            return this;
        }

        public Builder setVn(String vn) {
            info.vn = vn;
            return this;
        }

        public Builder setRegisterTime(long registerTime) {
            info.registerTime = registerTime;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            info.androidId = androidId;
            return this;
        }

        public Builder setOaid(String oaid) {
            info.oaid = oaid;
            return this;
        }

        public Builder setLv(String lv) {
            info.lv = lv;
            return this;
        }

        public Builder setAdSDK(int adSdk) {
            info.adSdk = adSdk;
            return this;
        }

        /**
         * Returns the instance the setters wrote, not a copy.
         */
        public XzBaseInfo build() {
            return info;
        }
    }
}
