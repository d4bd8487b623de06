/*
 * Turns a badge bitmap into a burst of colored circles that fly out in arcs and fade. The
 * constructor samples a 15 by 15 grid of the bitmap's pixels and gives each sample a particle with
 * random size, speed, arc and visibility window. The animated value runs from 0 to 1.4 over 300
 * ms. The hosting view must call drawParticles from its draw pass: each call advances the
 * particles, paints the visible ones and requests a redraw of an enlarged area around the badge.
 */
package com.nj.baijiayun.module_common.widget.jptabbar.badgeview;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.nj.baijiayun.module_common.widget.jptabbar.DensityUtil;

import java.util.Random;

public class BadgeExplodeAnimator extends ValueAnimator {

    /**
     * Upper end of the animated value; update divides by it and later multiplies back, so particle
     * paths run past their nominal extent.
     */
    private static final float MAX_FACTOR = 1.4f;

    private static final int EXPAND_FACTOR = 3; //爆炸区域扩大的比例

    public static final int DURATION = 300;

    //粒子初始位置的随机分布范围
    private static float SPREAD;

    //最大的粒子半径
    private static float LARGE_RADIUS;
    /**
     * Each constructor call recomputes these static radii and the spread in pixels, so every
     * instance uses the density of the most recent one.
     */
    private static float SMALL_RADIUS;
    private static float TINY_RADIUS;

    private static final Interpolator INTERPOLATOR = new AccelerateInterpolator(0.6f);

    private BadgeExplodeAnimator.BadgeParticle[] particles;

    private Paint paint;

    private DragBadgeView badgeView;
    private Rect badgeRect;
    private Rect invalidateRect;


    /**
     * Holds one circle. Update rewrites x, y, radius and alpha, while the remaining fields stay as
     * set at creation.
     */
    private class BadgeParticle {
        int color;
        float alpha;

        float radius, targetRadius;

        float originX, originY;
        float x, y;
        float speedX;
        float travel;
        float peak, curvature;
        float delayStart, delayEnd;


        public void update(float factor) {
            // Normalises the animated value to 0..1 so it can be compared with this particle's
            // start and end delays.
            float f = factor / MAX_FACTOR;
            if (f < delayStart || f > 1 - delayEnd) {
                alpha = 0f; // 不在该粒子的显示时间段内
                return;
            }

            // Rescales the visible window to 0..1: with delayStart 0.1 and delayEnd 0.2, an f of
            // 0.45 becomes 0.5.
            f = (f - delayStart) / (1 - delayStart - delayEnd);

            float progress = f * MAX_FACTOR;

            // The particle is fully opaque for the first 70% of its window, then fades linearly,
            // so f 0.85 gives alpha 0.5.
            alpha = 1f - (f >= 0.7f ? (f - 0.7f) / 0.3f : 0f);

            float offsetX = speedX * progress;
            x = originX + offsetX;
            // Vertical position follows a parabola in the horizontal offset, using the peak and
            // curvature fixed at creation.
            y = (float) (originY - curvature * Math.pow(offsetX, 2)) - offsetX * peak;

            // Radius moves from SMALL_RADIUS toward targetRadius and overshoots it as progress
            // reaches 1.4.
            radius = SMALL_RADIUS + (targetRadius - SMALL_RADIUS) * progress;
        }
    }

    public BadgeExplodeAnimator(DragBadgeView badgeView, Rect rect, Bitmap bitmap) {
        setFloatValues(0f, MAX_FACTOR);
        setDuration(DURATION);
        setInterpolator(INTERPOLATOR);
        
        LARGE_RADIUS = DensityUtil.dp2px(badgeView.getContext(), 5.0f);
        SPREAD = DensityUtil.dp2px(badgeView.getContext(), 20.0f);
        SMALL_RADIUS = DensityUtil.dp2px(badgeView.getContext(), 2.0f);
        TINY_RADIUS = DensityUtil.dp2px(badgeView.getContext(), 1.0f);
        paint = new Paint();

        this.badgeView = badgeView;
        this.badgeRect = rect;
        // A 20x10 badge at (100,100) gives an invalidate rect from (40,70) to (180,140).
        invalidateRect = new Rect(badgeRect.left - EXPAND_FACTOR * (badgeRect.width()),
                badgeRect.top - EXPAND_FACTOR * (badgeRect.height()),
                badgeRect.right + EXPAND_FACTOR * (badgeRect.width()),
                badgeRect.bottom + EXPAND_FACTOR * (badgeRect.height()));

        particles = new BadgeParticle[225];
        Random random = new Random(System.currentTimeMillis());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Dividing by 17 keeps samples at multiples 1 through 15 inside the bitmap; a bitmap
        // narrower than 17 pixels gives spacing 0, so every sample reads column 0.
        int poleWidth = width / 17;  // 15 * 15 个粒子
        int poleHeight = height / 17;

        int k = 0;
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 15; j++) {
                particles[k] = createParticle(bitmap.getPixel((j + 1) * poleWidth, (i + 1) * poleHeight), random);
                k++;
            }
        }
    }
    /**
     * 创建粒子
     *
     * @param color  粒子的颜色
     * @param random 依据当前时间产生随机数，用于后续生成粒子
     */
    private BadgeParticle createParticle(int color, Random random) {
        BadgeParticle particle = new BadgeParticle();
        particle.color = color;
        particle.radius = SMALL_RADIUS;

        // About 20% of particles get a target radius between small and large, and the rest get one
        // between tiny and small.
        if (random.nextFloat() < 0.2f) {
            particle.targetRadius = SMALL_RADIUS + (LARGE_RADIUS - SMALL_RADIUS) * random.nextFloat();
        } else {
            particle.targetRadius = TINY_RADIUS + (SMALL_RADIUS - TINY_RADIUS) * random.nextFloat();
        }

        float speedRoll = random.nextFloat();
        boolean highSpeed = speedRoll < 0.2f;
        // Travel is 0.2 to 0.38 badge heights, and slower particles may add up to 20% more.
        particle.travel = badgeRect.height() * (0.2f + random.nextFloat() * 0.18f);
        if (!highSpeed) {
            particle.travel += particle.travel * 0.2f * random.nextFloat();
        }

        // Horizontal speed reaches up to ±0.9 badge heights. Rolls from 0.2 to below 0.8 scale it
        // by 0.6, and rolls of 0.8 or more scale it by 0.3.
        particle.speedX = badgeRect.height() * (random.nextFloat() - 0.5f) * 1.8f;
        if (!highSpeed) {
            particle.speedX *= speedRoll < 0.8f ? 0.6f : 0.3f;
        }

        // These values make the arc rise by travel at half of speedX and return to originY at
        // speedX. For example, travel 4 and speedX 8 give peak 2 and curvature -0.25, and offsetX
        // 4 then gives originY - 4.
        particle.peak = (4 * particle.travel / particle.speedX);
        particle.curvature = -particle.peak / particle.speedX;

        // Origins scatter within SPREAD around the badge centre, shifted right by half the badge
        // width.
        particle.x = particle.originX = badgeRect.centerX() + SPREAD * (random.nextFloat() - 0.5f) + badgeRect.width() / 2;
        particle.y = particle.originY = badgeRect.centerY() + SPREAD * (random.nextFloat() - 0.5f);

        // A particle shows only between delayStart and 1 - delayEnd of the normalised run.
        particle.delayStart = 0.14f * random.nextFloat();
        particle.delayEnd = 0.4f * random.nextFloat();

        particle.alpha = 1f;
        return particle;
    }

    private void invalidateArea() {
        badgeView.postInvalidate(invalidateRect.left, invalidateRect.top, invalidateRect.right, invalidateRect.bottom);
    }

    public void drawParticles(Canvas canvas) {
        // Outside a running burst, nothing is drawn and no redraw is requested.
        if (!isStarted()) {
            return;
        }

        for (BadgeParticle particle : particles) {
            // Every particle reads the same animated value within a frame.
            particle.update((float) getAnimatedValue());
            if (particle.alpha > 0f) {
                paint.setColor(particle.color);
                // Scales the sampled pixel's own alpha, so transparent pixels stay invisible.
                paint.setAlpha((int) (Color.alpha(particle.color) * particle.alpha));
                canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
            }
        }
        // Requesting another redraw here keeps frames coming until the animator stops.
        invalidateArea();
    }

    @Override
    public void start() {
        super.start();
        // Triggers the first redraw, because drawParticles only runs during draw passes.
        invalidateArea();
    }
}
