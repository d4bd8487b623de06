/*
 * Stand-in for the MagicIndicator tab strip library's line indicator (not served).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the MagicIndicator tab strip library's line indicator (not served): a rounded line
 * along the bottom, under the selected title. MODE_MATCH_EDGE makes it as wide as the title,
 * MODE_EXACTLY as wide as setLineWidth, centred. On a change of tab the line's start edge moves
 * with the start interpolator and its end edge with the end interpolator. The colour is taken
 * from the colour list by tab position.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;
    private List<Integer> colors;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private ValueAnimator animator;
    private boolean hasLine;
    private float lineLeft;
    private float lineRight;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    @Override
    public void onPageSelected(int position, int titleLeft, int titleRight, boolean animate) {
        if (colors != null && !colors.isEmpty()) {
            paint.setColor(colors.get(position % colors.size()));
        }
        float targetLeft = titleLeft;
        float targetRight = titleRight;
        if (mode == MODE_EXACTLY) {
            float center = (titleLeft + titleRight) / 2f;
            targetLeft = center - lineWidth / 2;
            targetRight = center + lineWidth / 2;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate || !hasLine) {
            hasLine = true;
            lineLeft = targetLeft;
            lineRight = targetRight;
            invalidate();
            return;
        }
        final float fromLeft = lineLeft;
        final float fromRight = lineRight;
        final float toLeft = targetLeft;
        final float toRight = targetRight;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            float fraction = a.getAnimatedFraction();
            lineLeft = fromLeft + (toLeft - fromLeft) * startInterpolator.getInterpolation(fraction);
            lineRight = fromRight + (toRight - fromRight) * endInterpolator.getInterpolation(fraction);
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasLine) {
            return;
        }
        lineRect.set(lineLeft, getHeight() - lineHeight, lineRight, getHeight());
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
