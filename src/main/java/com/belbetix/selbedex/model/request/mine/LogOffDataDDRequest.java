/*
 * Carries the same mobile and smscode pair as the phone login request, on top of the shared device
 * and session fields.
 */
package com.belbetix.selbedex.model.request.mine;

import com.belbetix.selbedex.model.request.BaseAbsDDRequest;

public class LogOffDataDDRequest extends BaseAbsDDRequest {
    private String mobile;
    private String smscode;

    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getSmscode() { return smscode; }
    public void setSmscode(String smscode) { this.smscode = smscode; }
}
