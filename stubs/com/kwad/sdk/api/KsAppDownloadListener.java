// Stand-in for the Kuaishou ad SDK's KsAppDownloadListener (not served by any registry): download
// progress of an app ad (the placeholder ads download nothing).
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onDownloadFinished();

    void onProgressUpdate(int progress);

    void onInstalled();

    void onDownloadFailed();
}
