// Stand-in for the Tencent GDT ad SDK's DownloadConfirmListener (not served by any registry): asked before an
// app download starts. The stand-in's ads download nothing, so it never calls it.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
