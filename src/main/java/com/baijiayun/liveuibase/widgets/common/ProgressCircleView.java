/*
 * Draws an unfilled white arc whose sweep is the stored ratio of a full circle, starting at the
 * top.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top by a ratio (0..1): count-downs and download progress.
 */
public class ProgressCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float ratio;

    public ProgressCircleView(Context context) {
        this(context, null);
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The stroke is 2 dp converted to pixels: at density 3 it is 6 px wide.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setRatio(float ratio) {
        // Clamped into 0..1: 1.3 is stored as 1, and -0.2 as 0.
        this.ratio = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the arc by half the stroke so the line stays inside the view; -90 degrees is the
        // top, and ratio 0.25 sweeps 90 degrees clockwise.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, 360 * ratio, false, paint);
    }
}
