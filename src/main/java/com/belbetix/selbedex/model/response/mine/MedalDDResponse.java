/*
 * Describes the medal page: summary strings at the top, then medals grouped into MedalListBean
 * groups, each holding a list of ListBean entries. A reader walks medalList, then each group's
 * list. The same flagstatus int means different things in the medal centre and the medal shop, so
 * code that reads it must know which screen the response came from. MedalShDDResponse reuses these
 * beans for the shop.
 */
package com.belbetix.selbedex.model.response.mine;

import com.belbetix.selbedex.model.response.CommonDDResponse;

import java.util.List;

/**
 * Medals grouped by type. flagstatus: medal center 1 not earned, 3 earned, 2 claimed; medal shop
 * 0 too few points, 1 can exchange, 2 owned.
 */
public class MedalDDResponse extends CommonDDResponse {
    /**
     * The counts, the percentage and the other summary values arrive as strings; they are shown as
     * sent and need parsing before any arithmetic.
     */
    private String betterThanPercent;
    private String medalGotCount;
    private String needToReceive;
    private String toppic;
    private List<MedalListBean> medalList;

    public String getBetterThanPercent() { return betterThanPercent; }
    public void setBetterThanPercent(String betterThanPercent) { this.betterThanPercent = betterThanPercent; }
    public String getMedalGotCount() { return medalGotCount; }
    public void setMedalGotCount(String medalGotCount) { this.medalGotCount = medalGotCount; }
    public String getNeedToReceive() { return needToReceive; }
    public void setNeedToReceive(String needToReceive) { this.needToReceive = needToReceive; }
    public String getToppic() { return toppic; }
    public void setToppic(String toppic) { this.toppic = toppic; }
    public List<MedalListBean> getMedalList() { return medalList; }
    public void setMedalList(List<MedalListBean> medalList) { this.medalList = medalList; }

    /**
     * One group of medals: the outer medalList orders the groups, and this inner list orders the
     * medals within one group.
     */
    public static class MedalListBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            /**
             * id, medaltype and medalname are the three values MedalExchangeDDRequest sends back
             * to exchange this medal.
             */
            private int id;
            private int medaltype;
            private String medalname;
            /**
             * The same value reads differently by screen: flagstatus 1 in the shop means the medal
             * can be exchanged, but in the centre it means not yet earned.
             */
            private int flagstatus;
            /**
             * Two image URLs, one for the activated look and one for the deactivated look; both
             * are plain strings and are not checked here.
             */
            private String activate_img_url;
            private String deactivate_img_url;
            private String date;
            private String comments;
            private String reward_text;
            /**
             * exchange_coin is the int price of an exchange; in the shop, flagstatus 0 marks
             * entries the user has too few points for.
             */
            private int exchange_coin;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public int getMedaltype() { return medaltype; }
            public void setMedaltype(int medaltype) { this.medaltype = medaltype; }
            public String getMedalname() { return medalname; }
            public void setMedalname(String medalname) { this.medalname = medalname; }
            public int getFlagstatus() { return flagstatus; }
            public void setFlagstatus(int flagstatus) { this.flagstatus = flagstatus; }
            public String getActivate_img_url() { return activate_img_url; }
            public void setActivate_img_url(String activate_img_url) { this.activate_img_url = activate_img_url; }
            public String getDeactivate_img_url() { return deactivate_img_url; }
            public void setDeactivate_img_url(String deactivate_img_url) { this.deactivate_img_url = deactivate_img_url; }
            public String getDate() { return date; }
            public void setDate(String date) { this.date = date; }
            public String getComments() { return comments; }
            public void setComments(String comments) { this.comments = comments; }
            public String getReward_text() { return reward_text; }
            public void setReward_text(String reward_text) { this.reward_text = reward_text; }
            public int getExchange_coin() { return exchange_coin; }
            public void setExchange_coin(int exchange_coin) { this.exchange_coin = exchange_coin; }
        }
    }
}
