// Stand-in for the Baidu ad SDK's banner view (not served by any registry): a placeholder with a word on it,
// sized by the layout params it is added with; it answers at once on the main thread (ready, then shown) and a
// click on it is the ad click.
package com.hnyf.budoubao.api;

import android.content.Context;
import android.widget.TextView;

import com.bd.mobpack.internal.Ui;

import org.json.JSONObject;

import app.ads.sdk.core.AdViewListener;

public class AdView extends TextView {
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        Ui.word(this, "Ad");
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(new JSONObject());
        });
        Ui.post(() -> {
            if (listener != null) {
                listener.onAdReady(this);
                listener.onAdShow(new JSONObject());
            }
        });
    }

    /**
     * Ignored, where the SDK uses it as the app id for requests.
     */
    public void setAppSid(String appSid) {
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public void a() {
        destroy();
    }
}
