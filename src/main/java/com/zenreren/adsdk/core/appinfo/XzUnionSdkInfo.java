/*
 * Collects the app id and app name of four ad platforms through the nested Builder and exposes
 * them through getters. A caller chains the Builder's setters and calls build once. Any field
 * whose setter is never called stays null, so a reader has to allow for a platform that was not
 * configured.
 */
package com.zenreren.adsdk.core.appinfo;

/**
 * The app ids (and names) the platform SDKs are started with.
 */
public class XzUnionSdkInfo {
    private String TTSdkAppId;
    private String TTSdkAppName;
    private String BDSdkAppId;
    private String BDSdkAppName;
    private String KSSdkAppId;
    private String KSSdkAppName;
    private String GDTSdkAppId;
    private String GDTSdkAppName;

    public String getTTSdkAppId() {
        return TTSdkAppId;
    }

    public String getTTSdkAppName() {
        return TTSdkAppName;
    }

    public String getBDSdkAppId() {
        return BDSdkAppId;
    }

    public String getBDSdkAppName() {
        return BDSdkAppName;
    }

    public String getKSSdkAppId() {
        return KSSdkAppId;
    }

    public String getKSSdkAppName() {
        return KSSdkAppName;
    }

    public String getGDTSdkAppId() {
        return GDTSdkAppId;
    }

    /**
     * Every setter writes into one instance that is created with the Builder, and returns the
     * Builder so calls can be chained.
     */
    public static class Builder {
        private final XzUnionSdkInfo info = new XzUnionSdkInfo();

        public Builder setTTSdkAppId(String appId) {
            info.TTSdkAppId = appId;
            return this;
        }

        public Builder setTTSdkAppName(String appName) {
            info.TTSdkAppName = appName;
            return this;
        }

        public Builder setBDSdkAppId(String appId) {
            info.BDSdkAppId = appId;
            return this;
        }

        public Builder setBDSdkAppName(String appName) {
            info.BDSdkAppName = appName;
            return this;
        }

        public Builder setKSSdkAppId(String appId) {
            info.KSSdkAppId = appId;
            return this;
        }

        public Builder setKSSdkAppName(String appName) {
            info.KSSdkAppName = appName;
            return this;
        }

        public Builder setGDTSdkAppId(String appId) {
            info.GDTSdkAppId = appId;
            return this;
        }

        public Builder setGDTSdkAppName(String appName) {
            info.GDTSdkAppName = appName;
            return this;
        }

        /**
         * Returns the very instance the setters have been writing, not a copy, so a setter called
         * after build still changes the object already handed out.
         */
        public XzUnionSdkInfo build() {
            return info;
        }
    }
}
