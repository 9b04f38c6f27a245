// Stand-in for the Tencent GDT ad SDK's DownloadConfirmListener (not served by any registry): set on ads that
// may download an app. The stand-in's ads download nothing, so it asks nothing of it.
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
