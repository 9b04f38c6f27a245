// Stand-in for the Baidu ad SDK's internal view plumbing (not served by any registry): the placeholder every
// stand-in ad view shows (a word on a plain background) and the main thread that loads answer on.
package com.bd.mobpack.internal;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class Ui {
    private Ui() {
    }

    public static <T extends TextView> T word(T view, String word) {
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
