/*
 * Adds the phone number and SMS code to the shared fields; both start null, and nothing here
 * checks them, so callers set both before sending.
 */
package com.belbetix.selbedex.model.request.login;

import com.belbetix.selbedex.model.request.BaseAbsDDRequest;

/** A phone number and the SMS code sent to it: phone login, and phone binding (the same pair). */
public class MobileLoginDDRequest extends BaseAbsDDRequest {
    private String mobile;
    private String smscode;

    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getSmscode() { return smscode; }
    public void setSmscode(String smscode) { this.smscode = smscode; }
}
