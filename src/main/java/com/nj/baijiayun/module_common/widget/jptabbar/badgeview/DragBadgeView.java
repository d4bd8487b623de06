package com.nj.baijiayun.module_common.widget.jptabbar.badgeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nj.baijiayun.module_common.widget.jptabbar.DensityUtil;

/**
 * A red badge dot that can be dragged off. Let go near its place it springs back; let go farther
 * away it bursts into particles (BadgeExplodeAnimator) and stays hidden. The view should be large
 * enough for the drag and the burst; the dot sits in its centre.
 */
public class DragBadgeView extends View {
    private static final int BADGE_COLOR = 0xFFFF3B30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float dismissDistance;
    private float offsetX;
    private float offsetY;
    private float downX;
    private float downY;
    private boolean dismissed;
    private BadgeExplodeAnimator explodeAnimator;

    public DragBadgeView(Context context) {
        this(context, null);
    }

    public DragBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(BADGE_COLOR);
        radius = DensityUtil.dp2px(context, 5);
        dismissDistance = DensityUtil.dp2px(context, 40);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (explodeAnimator != null) {
            explodeAnimator.drawParticles(canvas);
        }
        if (!dismissed) {
            canvas.drawCircle(getWidth() / 2f + offsetX, getHeight() / 2f + offsetY, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissed) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetX = event.getX() - downX;
                offsetY = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(offsetX, offsetY) > dismissDistance) {
                    explode();
                } else {
                    offsetX = 0;
                    offsetY = 0;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                offsetX = 0;
                offsetY = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void explode() {
        int size = (int) (radius * 2);
        // The animator takes each particle's colour from a 15 x 15 grid over the bitmap, so the
        // bitmap is one solid badge colour and wide enough for that grid.
        Bitmap bitmap = Bitmap.createBitmap(34, 34, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(BADGE_COLOR);
        int centerX = (int) (getWidth() / 2f + offsetX);
        int centerY = (int) (getHeight() / 2f + offsetY);
        Rect badgeRect = new Rect(centerX - size / 2, centerY - size / 2, centerX + size / 2, centerY + size / 2);
        dismissed = true;
        explodeAnimator = new BadgeExplodeAnimator(this, badgeRect, bitmap);
        explodeAnimator.start();
    }
}
