// Stand-in for the Tencent GDT ad SDK's MultiProcessFlag (not served by any registry): the flag is only kept.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean multiProcess) {
        MultiProcessFlag.multiProcess = multiProcess;
    }
}
