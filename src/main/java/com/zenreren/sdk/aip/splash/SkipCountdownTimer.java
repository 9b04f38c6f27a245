/*
 * Counts down through Android's CountDownTimer, forwarding every tick and the finish to a
 * CountdownListener and, when a TextView is given, writing a skip label with the whole seconds
 * left.
 */
package com.zenreren.sdk.aip.splash;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SkipCountdownTimer extends CountDownTimer {
    public TextView skipText;
    public CountdownListener listener;
    public SkipCountdownTimer(CountdownListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.listener = listener;
    }

    public SkipCountdownTimer(TextView skipText, CountdownListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.skipText = skipText;
        this.listener = listener;
    }

    /**
     * Leaves listener null; because onTick and onFinish call it without a check, the listener
     * field must be set before start().
     */
    public SkipCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick(millisUntilFinished);
        if (skipText != null) {
            // Integer division truncates, so 4700 ms left shows 4.
            skipText.setText("跳过(" + millisUntilFinished / 1000 + ")");
        }
    }

    @Override
    public void onFinish() {
        listener.onFinished();
    }

    public static interface CountdownListener {
        public void onTick(long millisUntilFinished);
        public void onFinished();
    }
}
