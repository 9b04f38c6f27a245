/*
 * Holds one ad request's settings as public fields with getters and setters. Type-specific
 * subclasses extend it and add nothing of their own. Fields the caller leaves unset stay null or
 * false.
 */
package com.zenreren.adsdk.model.base;

import java.util.Map;

/**
 * What one ad request asks for: the location, and what the SDK adds before it asks its server
 * (sub style, common request info, preload flag).
 */
public class XzBaseAdSettingModel {
    public String adLocationCode;
    public String subStyle;
    /**
     * Null unless setCommonInfo is called.
     */
    public Map<String, Object> commonInfo;
    public boolean preloadAd;
    /**
     * Set by a caller that has already run the show check, so the SDK does not run it again.
     */
    public boolean alreadyJudgeShow;

    public String getAdLocationCode() {
        return adLocationCode;
    }

    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode;
    }

    public String getSubStyle() {
        return subStyle;
    }

    public void setSubStyle(String subStyle) {
        this.subStyle = subStyle;
    }

    public Map<String, Object> getCommonInfo() {
        return commonInfo;
    }

    public void setCommonInfo(Map<String, Object> commonInfo) {
        this.commonInfo = commonInfo;
    }

    public boolean isPreloadAd() {
        return preloadAd;
    }

    public void setPreloadAd(boolean preloadAd) {
        this.preloadAd = preloadAd;
    }

    /**
     * There is no setter, so only a direct write to the public field turns this on.
     */
    public boolean isAlreadyJudgeShow() {
        return alreadyJudgeShow;
    }
}
