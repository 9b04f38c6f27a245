// Stand-in for the Pangle (CSJ) ad SDK's "openvk" TTVfNative (not served by any registry): every
// load answers at once on the main thread with ads built from the request (code id, size, count);
// a request without a code id fails.
package com.bykv.vk.openvk;

import com.bytedance.sdk.openadsdk.AdViews;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTVfNative {
    private static final int NO_CODE_ID = 4001;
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
        AdViews.onMain(() -> {
            if (TextUtils.isEmpty(slot.codeId)) listener.onError(NO_CODE_ID, "empty code id");
            else listener.onSphVsLoad(new TTSphObject(context));
        });
    }

    public void loadItExpressVi(VfSlot slot, NtExpressVfListener listener) {
        AdViews.onMain(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(NO_CODE_ID, "empty code id");
                return;
            }
            List<TTNtExpressObject> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new TTNtExpressObject(context, slot));
            listener.onNtExpressVnLoad(ads);
        });
    }
}
