// Stand-in for the Tencent GDT ad SDK's NativeUnifiedADAppMiitInfo (not served by any registry): the
// advertised app's details.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
    String getAppName();
}
