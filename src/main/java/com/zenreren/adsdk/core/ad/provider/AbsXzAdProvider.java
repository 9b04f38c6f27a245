/*
 * Base for ad providers that sends event reports to XzAdReportAdEventHelper. The Context overload
 * handles "ad_show" events specially: it first records the show in the local database under the
 * source's target "adLocationCode", then hands off to the first overload. Two public listener
 * fields let subclasses keep the callbacks of preloaded video ads until they are shown.
 */
package com.zenreren.adsdk.core.ad.provider;

import android.content.Context;

import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.db.DatabaseUtils;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

public abstract class AbsXzAdProvider implements IXzAdProvider {

    public IXzRewardVideoAdListener mPreloadRewardVideoCallback = null;// 预加载激励视频广告回调
    public IXzRewardVideoAdListener mPreloadFullScreenVideoCallback = null;// 预加载全屏视频广告回调

    public static final int MAX_CLICK_SIZE = 10;// 总共最多点击数量

    /**
     * 上报
     */
    public void reportEvent(String swid,
                            boolean preload,
                            AdSourceBean.SourceInfoListBean adListsBean,
                            long timeOut,
                            String event,
                            String errorMsg) {
        XzAdReportAdEventHelper.get().startReportEvent(swid, preload, adListsBean, timeOut, event, errorMsg);
    }

    /**
     * 上报
     */
    public void reportEvent(Context context,
                            String swid,
                            AdSourceBean.SourceInfoListBean adListsBean,
                            long timeOut,
                            String event,
                            String errorMsg) {
        // event must be non-null here. If the target map has no "adLocationCode" entry,
        // String.valueOf turns the missing value into the text "null", and that text is saved as
        // the code.
        if (event.equals("ad_show")) {
            saveAdShowToDatabase(context, String.valueOf(adListsBean.getTarget().get("adLocationCode")));
        }
        // This overload always reports with preload set to false.
        reportEvent(swid, false, adListsBean, timeOut, event, errorMsg);
    }

    /**
     * Every Throwable from the database write is caught and dropped, so a failed save never stops
     * the report that follows it.
     */
    private void saveAdShowToDatabase(Context context, String locationCode) {
        try {
            DatabaseUtils.saveAdRecord(context, locationCode);
        } catch (Throwable throwable) {
        }
    }

    public void log() {
    }
}
