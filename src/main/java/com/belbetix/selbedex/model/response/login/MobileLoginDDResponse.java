/*
 * Adds session values on top of the status pair, and they mean something only when ret_code is 1.
 * token and userid match by name the fields that every BaseAbsDDRequest sends, which it fills from
 * PrefsStore at construction.
 */
package com.belbetix.selbedex.model.response.login;

import com.belbetix.selbedex.model.response.CommonDDResponse;

/** The session a phone login opens. */
public class MobileLoginDDResponse extends CommonDDResponse {
    private String token;
    private String userid;
    private String usercode;
    private String username;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getUsercode() { return usercode; }
    public void setUsercode(String usercode) { this.usercode = usercode; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
