/*
 * Stores the platform, source id, app id, code id and target map given at construction.
 */
package com.zenreren.adsdk.model.cpu;

import java.util.Map;

/**
 * The source a Baidu content (cpu) ad was loaded from.
 */
public class XzNativeCpuModel {
    public String platform;
    public String id;
    public String appId;
    public String codeId;
    public Map<String, Object> target;

    public XzNativeCpuModel(String platform, String id, String appId, String codeId, Map<String, Object> target) {
        this.platform = platform;
        this.id = id;
        this.appId = appId;
        this.codeId = codeId;
        this.target = target;
    }
}
