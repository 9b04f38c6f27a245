/*
 * Returns the walk tab's figures: the back end's step count for today; distance, duration and
 * calorie text; a red packet count with its redkey; and several int switches. The redkey here is
 * the value that a WalkRewardDDRequest sends back, both in its redkey field and inside its data
 * string, when it claims a reward.
 */
package com.belbetix.selbedex.model.response.zou;

import com.belbetix.selbedex.model.response.CommonDDResponse;

public class WalkInfoDDResponse extends CommonDDResponse {
    /** Today's steps as the back end keeps them. */
    private long walk;
    /**
     * Distance, duration and calories arrive as display text, so they are shown as sent, and
     * nothing here handles their units.
     */
    private String workmile;
    private String workduration;
    private String calorie;
    private int red_packet_count;
    private String redkey;
    /**
     * isWalkStep and skip_reward_video are int switches that read as 0 when the reply leaves them
     * out.
     */
    private int isWalkStep;
    private int skip_reward_video;
    /**
     * helpurl is a plain string, and nothing here checks it.
     */
    private String helpurl;

    public long getWalk() { return walk; }
    public void setWalk(long walk) { this.walk = walk; }
    public String getWorkmile() { return workmile; }
    public void setWorkmile(String workmile) { this.workmile = workmile; }
    public String getWorkduration() { return workduration; }
    public void setWorkduration(String workduration) { this.workduration = workduration; }
    public String getCalorie() { return calorie; }
    public void setCalorie(String calorie) { this.calorie = calorie; }
    public int getRed_packet_count() { return red_packet_count; }
    public void setRed_packet_count(int red_packet_count) { this.red_packet_count = red_packet_count; }
    public String getRedkey() { return redkey; }
    public void setRedkey(String redkey) { this.redkey = redkey; }
    public int getIsWalkStep() { return isWalkStep; }
    public void setIsWalkStep(int isWalkStep) { this.isWalkStep = isWalkStep; }
    public int getSkip_reward_video() { return skip_reward_video; }
    public void setSkip_reward_video(int skip_reward_video) { this.skip_reward_video = skip_reward_video; }
    public String getHelpurl() { return helpurl; }
    public void setHelpurl(String helpurl) { this.helpurl = helpurl; }
}
