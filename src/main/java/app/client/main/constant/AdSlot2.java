/*
 * Lists ad slot identifiers as string constants. Most values join a screen, a feature and an ad
 * format in lowercase, for example homepage_walk_rewardvideo or user_native_mix.
 */
package app.client.main.constant;

public class AdSlot2 {


    //启动页广告位
    public static final String SPLASH = "splash";
    //首页信息流
    public static final String HOMEPAGE_NATIVE_MIX = "homepage_native_mix";
    //首页红包收益
    public static final String HOMEPAGE_REDPACKETS_REWARDVIDEO = "homepage_redpackets_rewardvideo";
    //首页走路收益
    public static final String HOMEPAGE_WALK_REWARDVIDEO = "homepage_walk_rewardvideo";
    /**
     * This value ends in interaction rather than in one of the format suffixes the other slots use
     * (native_mix, rewardvideo, fullvideo).
     */
    public static final String HOMEPAGE_REWARDFOR_INTERACTION = "homepage_rewardfor_interaction";
    //个人中心信息流
    public static final String USER_NATIVE_MIX = "user_native_mix";
    //任务中心-视频任务
    public static final String TASKCENTER_VIDEOTASK_REWARDVIDEO = "taskcenter_videotask_rewardvideo";
    //任务中心-大转盘收益
    public static final String TASKCENTER_BIGWHEEL_REWARDVIDEO = "taskcenter_bigwheel_rewardvideo";
    /**
     * These two slots share the native_mix suffix with the home page and user center feeds but
     * carry no comment of their own.
     */
    public static final String REDPACKETS_NATIVE_MIX = "redpackets_native_mix";
    public static final String POP_NATIVE_MIX = "pop_native_mix";
    /**
     * Unlike the others, this value has neither a screen prefix nor a format suffix.
     */
    public static final String LOOK_VIDEO = "look_video";


    //新人开红包
    public static final String NEWUSER_REDPACKETS_REWARDVIDEO = "newuser_redpackets_rewardvideo";
    //新人开红包 汇总广告
    public static final String NEWUSER_POP_NATIVE_MIX = "newuser_pop_native_mix";

    //首页红包收益，插屏视频
    public static final String HOMEPAGE_REDPACKETS_FULLVIDEO = "homepage_redpackets_fullvideo";
}
