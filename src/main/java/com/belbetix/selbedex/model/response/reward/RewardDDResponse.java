/*
 * Describes one reward for its dialog, and WalkRewardDDResponse extends it unchanged. profit is an
 * int number of points. When isdouble is 1, the dialog offers to double it, so a profit of 50
 * would become 100.
 */
package com.belbetix.selbedex.model.response.reward;

import com.belbetix.selbedex.model.response.CommonDDResponse;

public class RewardDDResponse extends CommonDDResponse {
    /** The reward dialog's text and title. */
    private String tips;
    private String title;
    /** Points awarded; isdouble 1 offers doubling them. */
    private int profit;
    private int isdouble;

    public String getTips() { return tips; }
    public void setTips(String tips) { this.tips = tips; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getProfit() { return profit; }
    public void setProfit(int profit) { this.profit = profit; }
    public int getIsdouble() { return isdouble; }
    public void setIsdouble(int isdouble) { this.isdouble = isdouble; }
}
