/*
 * Collects the back end's base hosts and the relative request paths the client appends to them.
 * The three hosts are read once from manifest meta-data through ChannelUtils when the class is
 * first initialized. The paths are literal strings grouped by feature: feedback, medals, tasks,
 * login, user info, mobile binding, version check, event logging, walking, personal center and
 * messages. Four more values are computed once by CipherUtils.decrypt during the same
 * initialization.
 */
package app.client.main.constant;

import app.selbedex.support.ChannelUtils;
import base.util.CipherUtils;

public class ApiPath {

    // Settings: the back end's hosts (PrefsStore.getApiHost picks one), from the manifest's <meta-data>.
    public static final String API_HOST = ChannelUtils.getMetaData("API_HOST");
    /**
     * Like API_HOST, these keep the value read at class load for the life of the process, so a
     * manifest change takes effect only in a new build.
     */
    public static final String API_HOST_SECOND = ChannelUtils.getMetaData("API_HOST_SECOND");
    public static final String API_HOST_THIRD = ChannelUtils.getMetaData("API_HOST_THIRD");

    public static final String FEEDBACK_INFO = "/feedback/info";//获取反馈详情
    public static final String FEEDBACK_REPLY = "/feedback/reply";//回复反馈

    /***********************勋章中心**************************/
    public static final String MEDAL_LIST = "/medal/medalList";
    public static final String EXCHANGE_MEDAL = "/medal/exchangeMedal";

    public static final String MY_MEDAL_LIST = "/medal/myMedalList";//我的勋章列表
    public static final String A_MEDAL_LIST = "/medal/aMedalList";//勋章列表
    public static final String A_EXCHANGE_MEDAL = "/medal/aExchangeMedal";//兑换勋章
    public static final String TASK_CENTER = "/task/taskCenter";
    public static final String WITHDRAW_VIEW = "/withdraw/view";

    public static final String LOGIN_TOKEN = "/login/token";
    public static final String LOGIN_WX = "/login/wx";

    public static final String LOGIN_MOBILE = "/login/mobile";

    public static final String LOGIN_OUT = "/login/out";

    public static final String USERINFO_EQUIPMENT = "/userinfo/equipment";
    public static final String USERINFO_REEQUIPMENT = "/userinfo/reequipment";
    public static final String USERINFO_UNSUBSCRIBE = "/userinfo/unsubscribe";
    public static final String USERINFO_MBPRI = "/userinfo/mbpri";
    public static final String USERINFO_BIND_WX = "/userinfo/bindWx";

    public static final String MOBILE_BIND = "/mobile/bind";
    public static final String MOBILE_SMSCODE = "/mobile/smscode";

    public static final String APP_UPVER = "/app/upver";

    public static final String EVENT_LOG = "/event/log";

    public static final String WALK_INFO = "/walk/walkInfo";
    public static final String WALK_REWARD = "/walk/walkReward";

    public static final String TASK_REWARD = "/task/reward";

    public static final String PERSONAL_CENTER_INFO = "/personalCenter/info";
    public static final String USER_MESSAGE_LIST = "/userMessage/list";

    /**
     * 获取反馈列表
     */
    public static final String FEEDBACK_LIST = "/feedback/list";

    /**
     * 贡献建议
     */
    public static final String FEEDBACK_ADD = "/feedback/add";


    /**
     * 图片上传
     */
    public static final String FEEDBACK_IMAGE = "/feedback/image";

    /**
     * If CipherUtils.decrypt throws an unchecked exception here, class initialization fails and
     * reads of the hosts and other computed fields break with it. The literal paths are
     * compile-time constants, so reading them stays possible.
     */
    public static final String PATH_A = CipherUtils.decrypt("", "");
    public static final String PATH_B = CipherUtils.decrypt("", "");
    public static final String PATH_C = CipherUtils.decrypt("", "");
    public static final String PATH_D = CipherUtils.decrypt("", "");
    /**
     * Unlike the other paths, this field is not final. It is therefore read at run time rather
     * than copied into callers, and any code can reassign it.
     */
    public static String WALK_VIDEO_REWARD = "/walk/videoReward";
}
