/*
 * Holds fixed build settings: a debug switch, the application id, build type, distribution
 * channel, version code and name, and a statistics channel tag.
 */
package app.client.main;

public final class AppConfig {
    /**
     * These are compile-time constants, so Java copies them into every class that reads them, and
     * a change needs those classes rebuilt.
     */
    public static final boolean DEBUG = false;
    // 包名
    public static final String PACKAGE_NAME = "com.belbetix.selbedex";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "yingyongbao";
    //版本代码
    public static final int VERSION_CODE = 101;
    // 版本名称
    public static final String VERSION_NAME = "1.0.1";
    // 统计渠道
    public static final String STAT_CHANNEL = "SC_YINGYONGBAO_A";
}
