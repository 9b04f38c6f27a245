/*
 * Sends ctype and transmit_param in the clear and again inside the encrypted data field. The plain
 * values and the data string have separate setters, and nothing here keeps them in step, so a
 * caller fills all three from the same values and the inherited optime.
 */
package com.belbetix.selbedex.model.request.reward;

import com.belbetix.selbedex.model.request.BaseAbsDDRequest;

public class RewardVideoDDRequest extends BaseAbsDDRequest {
    private String ctype;
    private String transmit_param;
    /** optime#ctype#transmit_param, encrypted (CipherUtils.deriveKey, Encryptor). */
    private String data;

    public String getCtype() { return ctype; }
    public void setCtype(String ctype) { this.ctype = ctype; }
    public String getTransmit_param() { return transmit_param; }
    public void setTransmit_param(String transmit_param) { this.transmit_param = transmit_param; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
