// Stand-in for the Pangle (CSJ) ad SDK's "openvk" TTVfNative (not served by any registry): every
// load answers at once on the main thread with ads built from the request (code id, size, count).
package com.bykv.vk.openvk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTVfNative {
    private final Context context;

    TTVfNative(Context context) {
        this.context = context;
    }

    public interface SphVfListener {
        void onError(int code, String message);

        void onSphVsLoad(TTSphObject ad);

        void onTimeout();
    }

    public interface NtExpressVfListener {
        void onError(int code, String message);

        void onNtExpressVnLoad(List<TTNtExpressObject> ads);
    }

    public void loadSphVs(VfSlot slot, SphVfListener listener, int timeoutMillis) {
        AdViews.onMain(() -> listener.onSphVsLoad(new TTSphObject(context)));
    }

    public void loadItExpressVi(VfSlot slot, NtExpressVfListener listener) {
        AdViews.onMain(() -> {
            List<TTNtExpressObject> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new TTNtExpressObject(context, slot));
            listener.onNtExpressVnLoad(ads);
        });
    }
}
