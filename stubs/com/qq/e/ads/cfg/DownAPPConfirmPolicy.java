// Stand-in for the Tencent GDT ad SDK's DownAPPConfirmPolicy (not served by any registry).
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy { Default }
