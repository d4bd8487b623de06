package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

/**
 * Three dots lit one after another while something goes on (a pen being searched for or
 * connecting); drawn while shown, it moves on one step later, one step at a time however often
 * it is drawn.
 */
public class DotProgressView extends View {
    private static final int DOT_COUNT = 3;
    private static final long STEP_MILLIS = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private int litDot;
    private boolean stepping;
    private final Runnable step = () -> {
        stepping = false;
        litDot = (litDot + 1) % DOT_COUNT;
        invalidate();
    };

    public DotProgressView(Context context) {
        this(context, null);
    }

    public DotProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getHeight() / 2f, getWidth() / (DOT_COUNT * 3f));
        float gap = (getWidth() - radius * 2 * DOT_COUNT) / (DOT_COUNT + 1);
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setColor(color);
            paint.setAlpha(i == litDot ? 255 : 80);
            canvas.drawCircle(gap * (i + 1) + radius * (2 * i + 1), getHeight() / 2f, radius, paint);
        }
        if (getVisibility() == VISIBLE && !stepping) {
            stepping = true;
            postDelayed(step, STEP_MILLIS);
        }
    }
}
