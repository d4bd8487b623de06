/*
 * Sizes and draws a span's image; with DEFAULT_ALIGN both methods centre it on the font's midline,
 * and getSize stretches the line's metrics so a tall image fits.
 */
package com.nj.baijiayun.module_public.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * An image span for a logo in front of text. With DEFAULT_ALIGN the image is centred on the text
 * line instead of sitting on its baseline; other alignments behave as in ImageSpan.
 */
public class LogoImageSpan extends ImageSpan {
    public static final int DEFAULT_ALIGN = 2;

    public LogoImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (mVerticalAlignment != DEFAULT_ALIGN) {
            return super.getSize(paint, text, start, end, fm);
        }
        android.graphics.Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            int fontHeight = fontFm.descent - fontFm.ascent;
            // Font midline relative to the baseline; e.g. ascent -40 and descent 10 give height 50
            // and center -15.
            int center = fontFm.ascent + fontHeight / 2;
            // A 30 px high image then spans ascent -30 to descent 0.
            fm.ascent = center - rect.height() / 2;
            fm.descent = center + rect.height() / 2;
            // top and bottom keep whichever reaches farther, the image or the font.
            fm.top = Math.min(fm.ascent, fontFm.top);
            fm.bottom = Math.max(fm.descent, fontFm.bottom);
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (mVerticalAlignment != DEFAULT_ALIGN) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // e.g. baseline y 100, ascent -40, descent 10, image height 30: 100 - 15 - 15 = 70, the
        // image's top.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        // save and restore undo the translate for whatever draws on the canvas next.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
