// Stand-in for the Baidu ad SDK's internal countdown ad (not served by any registry): what app.ads.AdLoader loads
// and shows. a_() answers at once on the main thread; its view is a placeholder with a word on it that, once
// taken for display, counts down five seconds, ticking each second down to 0; a click on it is the ad click.
package com.bd.mobpack.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ads.AdConfig;
import app.ads.AdLoader;

public class ce {
    private final TextView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdLoader.AdEventListener listener;
    private long left = -1;

    public ce(Context context, String placeId, AdConfig config) {
        view = Ui.word(new TextView(context), "Ad");
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
    }

    public void a(AdLoader.AdEventListener listener) {
        this.listener = listener;
    }

    public void a_() {
        Ui.post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }

    public View s() {
        if (left < 0) {
            left = 5000;
            tick();
        }
        return view;
    }

    private void tick() {
        long now = left;
        left -= 1000;
        view.setText("Ad " + now / 1000);
        if (now > 0) main.postDelayed(this::tick, 1000);
        if (listener != null) listener.onAdTick(now);
    }

    public void destroy() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }
}
