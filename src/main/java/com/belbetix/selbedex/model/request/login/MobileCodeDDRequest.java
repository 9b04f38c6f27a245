/*
 * Pairs a phone number with a codetype that says what the code is for; codetype is an int, so it
 * is 0 when never set.
 */
package com.belbetix.selbedex.model.request.login;

import com.belbetix.selbedex.model.request.BaseAbsDDRequest;

public class MobileCodeDDRequest extends BaseAbsDDRequest {
    private String mobile;
    /** What the code is for: 3 is account deletion. */
    private int codetype;

    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public int getCodetype() { return codetype; }
    public void setCodetype(int codetype) { this.codetype = codetype; }
}
