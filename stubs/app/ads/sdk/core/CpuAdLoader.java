// Stand-in for the Baidu ad SDK's content list loader (not served by any registry): a page load answers at once
// on the main thread with as many content items as the page size asks for.
package app.ads.sdk.core;

import android.content.Context;

import com.bd.mobpack.internal.Ui;

import java.util.ArrayList;
import java.util.List;

public class CpuAdLoader {
    private final Listener listener;
    private int pageSize;

    public CpuAdLoader(Context context, String codeId, Listener listener) {
        this.listener = listener;
    }

    public void setRequestParameter(CpuParams params) {
    }

    public void setRequestTimeoutMillis(int millis) {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void loadAd(int pageIndex, int channelId, boolean showAd) {
        Ui.post(() -> {
            List<CpuNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < pageSize; i++) ads.add(new CpuNativeAd());
            listener.onAdLoaded(ads);
        });
    }

    public interface Listener {
        void onAdLoaded(List<CpuNativeAd> ads);

        void onAdError(String msg, int code);

        void onDisLikeAdClick(int position, String reason);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }
}
