/*
 * Names the string keys under which user, device and app state is persisted. This covers login
 * status, id and token, device identifiers, install, update and register times, host and domain
 * selection, guide flags and agreement URLs. Every key with a value starts with SP_. Two constants
 * with the same string would read and write the same stored entry, so each new key needs a
 * distinct value.
 */
package app.client.main.constant;

public class SharedPrefKeys {
    public static final String USER_EXTRA = "";
    public static final String USER_CODE = "SP_USER_CODE";
    public static final String REREPORT = "SP_REREPORT";

    public static final String API_HOST_EXTRA = "";

    /**
     * The ZOU keys are a guide-shown flag plus three keys named after screen corners (left-bottom,
     * right-top, right-bottom); no left-top key is defined.
     */
    public static final String ZOU_ISSHOW_GUIDE = "SP_ZOU_ISSHOW_GUIDE";
    public static final String ZOU_EXTRA = "";
    public static final String ZOU_LEFTBOTTOM = "SP_ZOU_LEFTBOTTOM";
    public static final String ZOU_RIGHTTOP = "SP_ZOU_RIGHTTOP";
    public static final String ZOU_RIGHTBOTTOM = "SP_ZOU_RIGHTBOTTOM";

    public static final String HOST_BUS = "SP_HOST_BUS";

    public static final String DOMAIN_BUS = "SP_DOMAIN_BUS";
    public static final String DOMAIN_EXTRA = "";

    public static final String API_HOST_FLAG = "SP_API_HOST_FLAG";
    public static final String OAID = "SP_OAID";
    public static final String SMID = "SP_SMID";
    public static final String ANDROIDID = "SP_ANDROIDID";
    public static final String EQUIPMENTID = "SP_EQUIPMENTID";
    /**
     * The stored strings here drop the inner underscore that the constant names keep
     * (SP_APPINSTALLTIME), so when tracing saved data, search by the value.
     */
    public static final String APP_INSTALL_TIME = "SP_APPINSTALLTIME";
    public static final String APP_UPDATE_TIME = "SP_APPUPDATETIME";
    public static final String REGISTER_TIME = "SP_REGISTERTIME";
    public static final String IS_ANALYZE = "SP_IS_ANALYZE";

    //用户头像
    public static final String URL_USERPIC = "SP_URL_USERPIC";
    //隐私协议
    public static final String URL_PROTOCOL = "SP_URL_PROTOCOL";
    //用户协议
    public static final String URL_AGREEMENT = "SP_URL_AGREEMENT";
    public static final String URL_OFFPROTOCOL = "SP_URL_OFFPROTOCOL";
    public static final String URL_SERVICEAGREEMENT = "SP_URL_SERVICEAGREEMENT";

    //是否第一次打开app
    public static final String FIRSTOPEN = "SP_FIRSTOPEN";
    //是否第一次获取权限
    public static final String ISPERMISSION = "SP_ISPERMISSION";
    //是否第一次执行初始化
    public static final String FIRSTINIT = "SP_FIRSTINIT";
    //用户是否绑定微信
    public static final String USER_BIND_WX = "SP_USER_BIND_WX";
    //用户是否绑定手机号
    public static final String USER_BIND_MOBILE = "SP_USER_BIND_MOBILE";

    //用户是否登陆
    public static final String USER_ISLOGIN = "SP_USER_ISLOGIN";
    //用户id
    public static final String USER_ID = "SP_USER_ID";
    //用户token
    public static final String USER_TOKEN = "SP_USER_TOKEN";
    //用户name
    public static final String USER_NAME = "SP_USER_NAME";


}
