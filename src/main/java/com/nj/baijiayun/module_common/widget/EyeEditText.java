/*
 * A password field that draws its own eye icon at the end and toggles the password's visibility
 * when that icon is tapped. The constructor builds the EyeDrawable, puts it in the end
 * compound-drawable slot, and hides the password. onTouchEvent checks whether a finger lifts over
 * the icon. setPasswordVisible keeps three things in step: the passwordVisible flag, the input
 * type and the drawable's strike-through.
 */
package com.nj.baijiayun.module_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A password field with an eye at its end: tapping the eye shows or hides the password. The
 * password starts hidden.
 */
public class EyeEditText extends AppCompatEditText {
    /**
     * Built once in the constructor; its size is also the width of the tap zone in onTouchEvent.
     */
    private final EyeDrawable eyeDrawable;
    private boolean passwordVisible;

    public EyeEditText(Context context) {
        this(context, null);
    }

    public EyeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EyeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The icon is 20 dp square; for example, at density 3 it is 60 px.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        // The stroke colour is the text colour at construction time; later text colour changes do
        // not reach the icon.
        eyeDrawable = new EyeDrawable(size, getCurrentTextColor());
        // The relative end slot puts the icon on the left in right-to-left layouts, which is why
        // onTouchEvent checks the layout direction.
        setCompoundDrawablesRelative(null, null, eyeDrawable, null);
        setPasswordVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit zone is one icon width inside the end padding. For example, with width 600,
            // right padding 30 and a 60 px icon, a lift at x >= 510 counts in left-to-right
            // layouts.
            boolean onEye = getLayoutDirection() == LAYOUT_DIRECTION_RTL
                    ? event.getX() <= getPaddingLeft() + eyeDrawable.getIntrinsicWidth()
                    : event.getX() >= getWidth() - getPaddingRight() - eyeDrawable.getIntrinsicWidth();
            if (onEye) {
                setPasswordVisible(!passwordVisible);
                // Consuming the lift keeps super from handling this tap as well.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setPasswordVisible(boolean visible) {
        passwordVisible = visible;
        setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        eyeDrawable.setCrossed(!visible);
        // After the input type changes, the cursor is put back at the end of the text.
        if (getText() != null) {
            setSelection(getText().length());
        }
    }

    /**
     * An eye outline with its pupil, struck through while the password is hidden.
     */
    private static class EyeDrawable extends Drawable {
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean crossed;

        EyeDrawable(int size, int color) {
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width scales with the icon; a 60 px icon gets 5 px strokes.
            paint.setStrokeWidth(size / 12f);
            // Compound drawables are drawn within their bounds, so the square is set here rather
            // than left empty.
            setBounds(0, 0, size, size);
        }

        void setCrossed(boolean crossed) {
            this.crossed = crossed;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            float left = getBounds().left;
            float top = getBounds().top;
            // All points are offsets from the bounds. The outline spans 90% of the width and the
            // middle half of the height; at size 60 it runs from (3,15) to (57,45).
            canvas.drawOval(new RectF(left + size * 0.05f, top + size * 0.25f, left + size * 0.95f, top + size * 0.75f), paint);
            canvas.drawCircle(left + size / 2f, top + size / 2f, size * 0.12f, paint);
            if (crossed) {
                // The strike runs from lower left to upper right.
                canvas.drawLine(left + size * 0.15f, top + size * 0.85f, left + size * 0.85f, top + size * 0.15f, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The icon draws only strokes on a transparent background.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
