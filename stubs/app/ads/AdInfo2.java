// Stand-in for the Baidu ad SDK's interstitial ad (not served by any registry): load() answers at once on the
// main thread; show() opens a dialog holding a placeholder with a word on it (shown); a click on it is the ad
// click, and dismissing the dialog closes the ad.
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bd.mobpack.internal.Ui;

public class AdInfo2 {
    private final Context context;
    private AdListener2 listener;
    private boolean ready;
    private Dialog dialog;

    public AdInfo2(Context context, String adPlaceId) {
        this.context = context;
    }

    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    public void load() {
        Ui.post(() -> {
            if (listener != null) {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        TextView ad = Ui.word(new TextView(context), "Ad");
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(this);
        });
        dialog = new Dialog(context);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onAdDismissed();
        });
        dialog.show();
        if (listener != null) listener.onAdPresent();
    }

    public void destroy() {
        listener = null;
        ready = false;
        if (dialog != null) dialog.dismiss();
    }
}
