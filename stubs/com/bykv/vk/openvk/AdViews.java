// Stand-in for the internals of the Pangle (CSJ) ad SDK's "openvk" build (not served by any
// registry): the main-thread delivery and the plain placeholder view its stand-in ads show.
package com.bykv.vk.openvk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

final class AdViews {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int INTERACTION_LANDING_PAGE = 3;
    static final long SPLASH_COUNTDOWN_MS = 5000;

    static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else MAIN.post(r);
    }

    static TextView placeholder(Context c, float widthDp, float heightDp) {
        TextView v = new TextView(c);
        v.setText("Ad");
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.DKGRAY);
        v.setBackgroundColor(Color.LTGRAY);
        float d = c.getResources().getDisplayMetrics().density;
        v.setLayoutParams(new ViewGroup.LayoutParams(widthDp > 0 ? Math.round(widthDp * d) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? Math.round(heightDp * d) : ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }
}
