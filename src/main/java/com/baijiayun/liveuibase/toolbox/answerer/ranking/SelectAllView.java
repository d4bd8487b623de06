/*
 * Draws a square check box whose look follows one int status: 0 is a gray outline, 1 a blue
 * outline with a horizontal dash across its middle, and 2 a filled blue box; any other value draws
 * a blue outline with no dash, and setSelectStatus stores the value and asks for a redraw.
 */
package com.baijiayun.liveuibase.toolbox.answerer.ranking;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ranking's select-all box: status 0 none selected, 1 some, 2 all (a box, a dash or a filled box).
 */
public class SelectAllView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedStatus;

    public SelectAllView(Context context) {
        super(context);
    }

    public SelectAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectAllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectStatus(int selectedStatus) {
        this.selectedStatus = selectedStatus;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is one density-independent pixel, and the rectangle is inset by that full
        // width on each side so the outline stays inside the view's bounds.
        float stroke = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(stroke);
        paint.setColor(selectedStatus == 0 ? Color.GRAY : Color.BLUE);
        paint.setStyle(selectedStatus == 2 ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawRect(stroke, stroke, getWidth() - stroke, getHeight() - stroke, paint);
        if (selectedStatus == 1) {
            // The dash runs from a quarter to three quarters of the width at mid-height, e.g. on a
            // 40 by 40 px view from (10, 20) to (30, 20), with the blue stroke paint set above.
            canvas.drawLine(getWidth() / 4f, getHeight() / 2f, getWidth() * 3 / 4f, getHeight() / 2f, paint);
        }
    }
}
