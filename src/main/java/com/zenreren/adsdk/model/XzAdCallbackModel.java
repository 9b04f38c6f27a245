/*
 * Records the platform, app id and code id of an ad, printable through toString.
 */
package com.zenreren.adsdk.model;

/**
 * Which platform, app and ad code a shown or clicked ad came from.
 */
public class XzAdCallbackModel {
    public String platform;
    public String appId;
    public String codeId;

    public XzAdCallbackModel(String platform, String appId, String codeId) {
        this.platform = platform;
        this.appId = appId;
        this.codeId = codeId;
    }

    @Override
    public String toString() {
        return "XzAdCallbackModel{" +
                "platform='" + platform + '\'' +
                ", appId='" + appId + '\'' +
                ", codeId='" + codeId + '\'' +
                '}';
    }
}
