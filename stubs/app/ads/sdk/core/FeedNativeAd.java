// Stand-in for the Baidu ad SDK's native feed loader (not served by any registry): a load answers at once on the
// main thread with one native item.
package app.ads.sdk.core;

import android.content.Context;

import com.bd.mobpack.internal.Ui;
import com.hnyf.budoubao.api.NativeResponse;

import java.util.Collections;
import java.util.List;

public class FeedNativeAd {
    public FeedNativeAd(Context context, String adPlaceId) {
    }

    public void setAppSid(String appSid) {
    }

    public void loadAd(Object requestParameters, Listener listener) {
        Ui.post(() -> listener.onNativeLoad(Collections.singletonList(new NativeResponse())));
    }

    public interface Listener {
        void onNativeLoad(List<NativeResponse> responses);

        void onNoAd(int code, String msg);

        void onNativeFail(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
