// Stand-in for the Pangle (CSJ) ad SDK's internals (not served by any registry): the main-thread
// delivery and the plain placeholder view every stand-in ad of this package (and of its openvk form) shows.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdViews {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final int INTERACTION_LANDING_PAGE = 3;
    public static final long SPLASH_COUNTDOWN_MS = 5000;

    public static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else MAIN.post(r);
    }

    public static TextView placeholder(Context c, float widthDp, float heightDp) {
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

    static void onFirstAttach(View v, Runnable shown) {
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                MAIN.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }
}
