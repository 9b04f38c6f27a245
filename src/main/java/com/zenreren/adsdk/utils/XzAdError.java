/*
 * Immutable code and message pair; toString renders both for logs, so code 10001 with msg timeout
 * prints XzAdError{code=10001, msg='timeout'}.
 */
package com.zenreren.adsdk.utils;

/**
 * An SDK error: 10000 SDK/config, 20000 Baidu, 30000 Pangle, 40000 Kuaishou, 50000 Tencent, 60000 stt.
 */
public class XzAdError {
    public final int code;
    public final String msg;

    public XzAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "XzAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
