/*
 * Fixed server address and request paths; each request joins a host URL, such as getHostUrl() in
 * the report helper, with one of these paths to form its endpoint.
 */
package com.zenreren.adsdk.utils;

public class Constants {
    /**
     * The SDK config server used when the host app sets none (setHostUrl).
     */
    public static final String HOST = "http://127.0.0.1:18600";
    /**
     * Paths on the host: the SDK config, one location's waterfall, and the event reports.
     */
    public static final String BASE_INFO_PATH = "/xzsdk/baseInfo";
    public static final String AD_SOURCE_PATH = "/xzsdk/adSource";
    public static final String REPORT_EVENT_PATH = "/xzsdk/reportEvent";
}
