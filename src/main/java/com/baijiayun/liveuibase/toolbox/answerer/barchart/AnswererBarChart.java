/*
 * Draws a header line and one bar per option straight onto the canvas from values given through
 * the setters. The setters do not call invalidate, so new values show at the next draw. The bars
 * fill the space between two text heights from the top and one and a half text heights from the
 * bottom. Option labels sit below the bars.
 */
package com.baijiayun.liveuibase.toolbox.answerer.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer result's bar chart: one bar per option (its percent of submitters, 0..100), the right options
 * marked, the submit count and right rate above.
 */
public class AnswererBarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] horizontalAxis = new String[0];
    private float[] dataList = new float[0];
    private List<String> selectedAxis = new ArrayList<>();
    private String countString = "";
    private String rateString = "";

    public AnswererBarChart(Context context) {
        super(context);
    }

    public AnswererBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswererBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHorizontalAxis(String[] horizontalAxis) {
        this.horizontalAxis = horizontalAxis;
    }

    public void setDataList(float[] dataList) {
        this.dataList = dataList;
    }

    public void setSelectedAxis(List<String> selectedAxis) {
        this.selectedAxis = selectedAxis;
    }

    public void setCountString(String countString) {
        this.countString = countString;
    }

    public void setRateString(String rateString) {
        this.rateString = rateString;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(countString + "  " + rateString, 0, textSize, paint);
        // Only indexes present in both arrays are drawn, so extra labels or values are ignored;
        // with none, only the header is drawn.
        int count = Math.min(horizontalAxis.length, dataList.length);
        if (count == 0) {
            return;
        }
        float top = textSize * 2;
        float bottom = getHeight() - textSize * 1.5f;
        // Each option gets an equal slot, and its bar spans the middle half, from a quarter to
        // three quarters of the slot.
        float slot = getWidth() / (float) count;
        for (int i = 0; i < count; i++) {
            float left = slot * i + slot / 4;
            // The value is a percent of the bar area's height: top 48, bottom 300 and value 25
            // give barTop 300 − 252 × 0.25 = 237.
            float barTop = bottom - (bottom - top) * dataList[i] / 100f;
            // A label found in selectedAxis by string equality gets the green bar, every other
            // label the blue one.
            paint.setColor(selectedAxis.contains(horizontalAxis[i]) ? Color.rgb(0x1F, 0xB5, 0x5C) : Color.rgb(0x1F, 0x7A, 0xFF));
            canvas.drawRect(left, barTop, left + slot / 2, bottom, paint);
            paint.setColor(Color.DKGRAY);
            // The label's baseline sits a third of a text height above the view's bottom edge.
            canvas.drawText(horizontalAxis[i], left, getHeight() - textSize / 3, paint);
        }
    }
}
