// Stand-in helper for the Tencent GDT ad SDK stand-ins (not served by any registry): the plain
// placeholder an ad shows (a word on a solid background), the main-thread hop, the full-screen window, and
// PLAY_MS: how long a full-screen ad plays and a splash counts down.
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public final class PlaceholderAd {
    public static final long PLAY_MS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {}

    public static TextView view(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    public static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run(); else MAIN.post(task);
    }

    public static void later(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    public static AdError noAd(String posId) {
        return TextUtils.isEmpty(posId) ? new AdError(4001, "empty posId") : null;
    }

    // onClosed runs when the window is dismissed, by the user or when the ad ends.
    public static Dialog show(Activity activity, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, onClick));
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
