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

    public static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run(); else MAIN.post(task);
    }

    public static TextView placeholder(Context context, float widthDp, float heightDp) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(widthDp > 0 ? Math.round(widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? Math.round(heightDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    static void onFirstAttach(View target, Runnable shown) {
        target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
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
