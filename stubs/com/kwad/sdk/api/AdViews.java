// Part of the Kuaishou ad SDK stand-in (not served by any registry): the placeholder views and pages
// its ads show, and the main-thread hand-off of load answers.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

final class AdViews {

    static final int SECONDS = 5;

    private AdViews() {
    }

    static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    static TextView placeholder(Context context, int width, int height) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    // Once the view is on screen: start, a count down of SECONDS on its text, then end (not if taken off screen).
    static void countDown(TextView view, Runnable start, Runnable end) {
        view.post(() -> {
            start.run();
            tick(view, SECONDS, end);
        });
    }

    private static void tick(TextView view, int left, Runnable end) {
        if (!view.isAttachedToWindow()) {
            return;
        }
        if (left == 0) {
            view.setText("Ad");
            end.run();
            return;
        }
        view.setText("Ad " + left);
        view.postDelayed(() -> tick(view, left - 1, end), 1000);
    }

    // A full-screen video page over the activity: plays for SECONDS, then closes itself.
    static void page(Activity activity, Runnable click, Runnable start, Runnable end, Runnable close) {
        TextView view = placeholder(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        view.setOnClickListener(v -> click.run());
        dialog.setOnDismissListener(d -> close.run());
        countDown(view, start, () -> {
            end.run();
            dialog.dismiss();
        });
        dialog.show();
    }
}
