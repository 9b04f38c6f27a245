/*
 * Every response inherits this status pair. ret_code is an int, so a reply that lacks it reads as
 * 0, and a missing code is never taken for the success value 1.
 */
package com.belbetix.selbedex.model.response;

/**
 * ret_code 1 is success; any other code comes with msg_desc.
 */
public class CommonDDResponse {
    private int ret_code;
    private String msg_desc;

    public int getRet_code() { return ret_code; }
    public void setRet_code(int ret_code) { this.ret_code = ret_code; }
    public String getMsg_desc() { return msg_desc; }
    public void setMsg_desc(String msg_desc) { this.msg_desc = msg_desc; }
}
