/*
 * Draws the header from what the refresh layout feeds it: onMoving stores the pull offset, and
 * onStartAnimator and onFinish switch between the drop and the turning arc. Each change calls
 * invalidate, and dispatchDraw recomputes the shape from offset, the header height and density
 * every time, reusing one Paint, Path and RectF. spinner is non-null only between onStartAnimator
 * and onFinish.
 */
package com.nj.baijiayun.refresh.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header drawn as a water drop: while pulled, a round head at the top of the
 * opened space with a tail that stretches down as the pull gets longer; while refreshing, a
 * turning arc. The colour is the first primary colour of the layout (grey until one is set).
 */
public class WaterDropHeader extends SimpleComponent implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF arcBounds = new RectF();
    private final float density;
    private ValueAnimator spinner;
    private float spinnerAngle;
    private int offset;
    private boolean refreshing;

    public WaterDropHeader(Context context) {
        this(context, null);
    }

    public WaterDropHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // With Translate the header moves down together with the content, so only its bottom part
        // is on screen, which dispatchDraw relies on.
        mSpinnerStyle = SpinnerStyle.Translate;
        density = getResources().getDisplayMetrics().density;
        paint.setColor(0xFFBBBBBB);
        paint.setStrokeWidth(2 * density);
        // 60 dp, for example 120 px at density 2.
        setMinimumHeight((int) (60 * density));
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // An empty colour array keeps the current colour.
        if (colors.length > 0) {
            paint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        this.offset = offset;
        invalidate();
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        refreshing = true;
        // One turn every 800 ms at even speed, repeating until onFinish cancels it; each frame
        // stores the angle and redraws.
        spinner = ValueAnimator.ofFloat(0, 360);
        spinner.setDuration(800);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(animation -> {
            spinnerAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        spinner.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        refreshing = false;
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
        invalidate();
        // Returning 0 asks the layout to close the header without an extra delay.
        return 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        // Translate style: the header's lower `visible` pixels are the opened space
        float visible = Math.min(offset, height);
        // Nothing is drawn before a pull starts or once the header has closed.
        if (visible <= 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float top = height - visible;
        float maxRadius = 12 * density;
        float padding = 8 * density;
        if (refreshing) {
            float centerY = top + visible / 2;
            paint.setStyle(Paint.Style.STROKE);
            arcBounds.set(centerX - maxRadius, centerY - maxRadius, centerX + maxRadius, centerY + maxRadius);
            // A 270-degree arc drawn with the 2 dp stroke, starting at spinnerAngle, so the gap
            // goes round as the angle animates.
            canvas.drawArc(arcBounds, spinnerAngle, 270, false, paint);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // 0 for a short pull, 1 once the pull is as long as the header
        float stretch = Math.max(0f, Math.min(1f, (visible - 2 * (maxRadius + padding)) / height));
        // Example at density 2: maxRadius is 24 and padding 16, so stretch stays 0 until visible
        // passes 80 px. In a 120 px header fully open, stretch is 40 / 120 ≈ 0.33, headRadius is
        // 24 × 0.9 = 21.6 and tailRadius is about 21.6 × 0.77 ≈ 16.6.
        float headRadius = maxRadius * (1 - 0.3f * stretch);
        float tailRadius = headRadius * (1 - 0.7f * stretch);
        float headY = top + padding + headRadius;
        // Same example: headY = 0 + 16 + 21.6 = 37.6 and tailY = 120 − 16 − 16.6 ≈ 87.4. For a 60
        // px pull the tail would sit above the head, so tailY is held at headY = 100 and the drop
        // is a single circle.
        float tailY = Math.max(headY, height - padding - tailRadius);
        float middleY = (headY + tailY) / 2;
        path.reset();
        // The outline runs from the head's left edge down a curve bent toward the tail width at
        // middleY, across the tail, and back up the right side; the two circles then round off
        // both ends.
        path.moveTo(centerX - headRadius, headY);
        path.quadTo(centerX - tailRadius, middleY, centerX - tailRadius, tailY);
        path.lineTo(centerX + tailRadius, tailY);
        path.quadTo(centerX + tailRadius, middleY, centerX + headRadius, headY);
        path.close();
        canvas.drawPath(path, paint);
        canvas.drawCircle(centerX, headY, headRadius, paint);
        canvas.drawCircle(centerX, tailY, tailRadius, paint);
    }
}
