/*
 * Draws a progress ring behind a centred number. setValue stores the count, prints it as the text
 * and requests a redraw. onDraw then paints a grey full circle and an orange arc that runs
 * clockwise from the top, with the text drawn last.
 */
package com.belbetix.selbedex.process;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The walk tab's step ring: the day's steps in the middle, the ring filled towards GOAL steps.
 */
public class CircleProgress extends TextView {
    private static final long GOAL = 10000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long value;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        setValue(0);
    }

    public void setValue(long value) {
        this.value = value;
        setText(String.valueOf(value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a fourteenth of the shorter side, and the oval is inset by one stroke on
        // each side so the thick line stays inside the view. For a 280 px side, the stroke is 20
        // and the oval is 240 across.
        float stroke = size / 14;
        float left = (getWidth() - size) / 2 + stroke;
        float top = (getHeight() - size) / 2 + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFFF7A2F);
        // The sweep is clamped at GOAL: 2500 steps draws 90 degrees, and anything from 10000 up
        // draws the full 360.
        canvas.drawArc(oval, -90, 360f * Math.min(value, GOAL) / GOAL, false, paint);
        // super.onDraw runs after the arcs so the number is painted on top of the ring.
        super.onDraw(canvas);
    }
}
