/*
 * Holds the profile page's data: the picture, names, points, phone number and binding state as
 * strings, plus three int flags. Every value is kept as the reply sends it, and nothing here
 * converts or checks any of them.
 */
package com.belbetix.selbedex.model.response.mine;

import com.belbetix.selbedex.model.response.CommonDDResponse;

public class MineInfoDDResponse extends CommonDDResponse {
    private String userpic;
    private String username;
    private String usercode;
    /** Current and total points, as text. */
    private String balance;
    /**
     * Pairs with balance, and both are text, so comparing or summing them needs parsing first.
     */
    private String amount;
    private String mobile;
    /**
     * bindWx is a string rather than a flag, so it holds whatever text the back end sends.
     */
    private String bindWx;
    /**
     * hasMedal, hasMessage and hasKefu are ints rather than booleans, so a reply that omits one
     * reads as 0.
     */
    private int hasMedal;
    private int hasMessage;
    private int hasKefu;

    public String getUserpic() { return userpic; }
    public void setUserpic(String userpic) { this.userpic = userpic; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getUsercode() { return usercode; }
    public void setUsercode(String usercode) { this.usercode = usercode; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getBindWx() { return bindWx; }
    public void setBindWx(String bindWx) { this.bindWx = bindWx; }
    public int getHasMedal() { return hasMedal; }
    public void setHasMedal(int hasMedal) { this.hasMedal = hasMedal; }
    public int getHasMessage() { return hasMessage; }
    public void setHasMessage(int hasMessage) { this.hasMessage = hasMessage; }
    public int getHasKefu() { return hasKefu; }
    public void setHasKefu(int hasKefu) { this.hasKefu = hasKefu; }
}
