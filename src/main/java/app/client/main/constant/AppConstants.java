/*
 * Declares fixed app identifiers (name, application id, project code) and a set of short lowercase
 * tokens such as login, toast, quick and restart.
 */
package app.client.main.constant;

public class AppConstants {
    public static final String APP_NAME = "selbedex";
    // 包名
    public static final String PACKAGE_NAME = "com.belbetix.selbedex";
    public static final String CHANNEL_EXTRA = "";
    /**
     * Kept as a string rather than a number, so any comparison with it is a text match.
     */
    public static final String PROJECT_CODE = "223";
    public static final String EXTRA_E = "";
    public static final String LOGIN = "login";
    public static final String TOAST = "toast";
    public static final String FENGHAO = "fenghao";
    public static final String QUICK = "quick";
    public static final String RESTART = "restart";


}
