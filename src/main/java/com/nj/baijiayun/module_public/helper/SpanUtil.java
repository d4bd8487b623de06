/*
 * Builds styled text for TextViews. Factory methods return single spans. The prepend methods put
 * an image span over a placeholder word in front of a view's current text. The keyword methods
 * search a lower-cased copy of the text and set spans on a SpannableString of the original at each
 * match's offsets. The search therefore ignores case, while the shown text keeps its casing.
 * highlightKeyword matches the keyword literally; applySpans, spanKeyword and spanKeywords compile
 * it as a regular expression.
 */
package com.nj.baijiayun.module_public.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nj.baijiayun.basic.utils.DensityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtil {

    public static StyleSpan boldSpan() {
        return new StyleSpan(Typeface.BOLD);
    }

    public static ForegroundColorSpan foregroundColorSpan(int color) {
        return new ForegroundColorSpan(color);
    }

    /**
     * Passing true makes the size count as dip, so it scales with screen density.
     */
    public static AbsoluteSizeSpan absoluteSizeSpan(int sizeInDIP) {
        return new AbsoluteSizeSpan(sizeInDIP, true);
    }

    public static UnderlineSpan underlineSpan() {
        return new UnderlineSpan();
    }

    /**
     * 将 Logo 放在文字的前方
     *
     * @param dpSize 图标边长
     */
    public static void prependLogo(TextView textView, int resId, int dpSize) {
        Drawable drawableLogo = ContextCompat.getDrawable(textView.getContext(), resId);
        // Bounds give a square of dpSize converted to pixels; the image span draws the drawable at
        // these bounds.
        drawableLogo.setBounds(0, 0, DensityUtils.dpToPxInt(dpSize), DensityUtils.dpToPxInt(dpSize));
        ImageSpan spanLogo = new ImageSpan(drawableLogo, DynamicDrawableSpan.ALIGN_BASELINE);
        // The four placeholder characters are covered by the image span, so the drawable shows in
        // their place, directly before the original text.
        SpannableStringBuilder spanString = new SpannableStringBuilder("logo");
        spanString.setSpan(spanLogo, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.append(textView.getText()).append("");
        textView.setText(spanString);
    }

    /**
     * 将 Logo 放在文字的前方,支持长方形图片
     *
     * @param dpWidth   宽度
     * @param dpHeight  高度
     * @param logoSpace 图文间隔
     */
    public static void prependBitmapLogo(TextView textView, int resId, int dpWidth, int dpHeight, String logoSpace) {
        // The bitmap comes from the view's own resources. Its drawn size is fixed by the bounds
        // set below, for example 30 by 15 dp for a wide logo.
        Bitmap bitmapLogo = BitmapFactory.decodeResource(textView.getContext().getResources(), resId);
        Drawable drawableLogo = new BitmapDrawable(Resources.getSystem(), bitmapLogo);
        drawableLogo.setBounds(0, 0, DensityUtils.dpToPxInt(dpWidth), DensityUtils.dpToPxInt(dpHeight));
        LogoImageSpan spanLogo = new LogoImageSpan(drawableLogo, LogoImageSpan.DEFAULT_ALIGN);
        SpannableStringBuilder spanString = new SpannableStringBuilder("logo");
        spanString.setSpan(spanLogo, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // logoSpace sits between the image and the text; an empty string puts them side by side.
        spanString.append(logoSpace).append(textView.getText());
        textView.setText(spanString);
    }

    /**
     * 将 Logo 放在文字的前方,图标大小为正方形
     *
     * @param dpSizeEqual  宽度、高度相同
     * @param logoTextSpace 图文间隔
     */
    public static void prependSquareLogo(TextView textView, int resId, int dpSizeEqual, String logoTextSpace) {
        // A square logo is a rectangle whose two sides are equal.
        prependBitmapLogo(textView,resId,dpSizeEqual,dpSizeEqual,logoTextSpace);
    }

    /**
     * 高亮关键字
     *
     * @param highlightColor 高亮颜色值
     * @param originText     原始文本
     * @param keyword        要高亮的关键字
     * @return 高亮文本
     */
    public static SpannableString highlightKeyword(int highlightColor, String originText, String keyword) {

        // Both strings are lower-cased, so "Java and JAVA" with keyword "java" highlights 0–4 and
        // 9–13 while the original casing is kept.
        String lowerCaseSourceStr = originText.toLowerCase();
        String lowerCaseKeyword = keyword.toLowerCase();
        // The keyword is quoted, so "." or "(" match literally. An empty keyword is skipped, since
        // it would yield zero-length matches, which exclusive-exclusive spans reject.
        Pattern p = Pattern.compile(Pattern.quote(lowerCaseKeyword));
        Matcher m = p.matcher(lowerCaseSourceStr);


        SpannableString value = new SpannableString(originText);
        while (!lowerCaseKeyword.isEmpty() && m.find()) {
            int start = m.start();
            int end = m.end();
            // A new span is made for each match, because setting the same span object again moves
            // it rather than adding a copy.
            value.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return value;
    }

    /**
     * 高亮用 spans
     *
     * @param originText source string, don't set to lower case
     * @param keyword    regular expression ready string
     * @param what       could be used by spannable.setSpan
     */
    public static SpannableString applySpans(SpannableString spannable, String originText, String keyword, Object... what) {
        // The keyword is lower-cased and then compiled as a regular expression. Its metacharacters
        // keep their regex meaning, and every letter in it is lower-cased, including letters
        // inside escapes.
        String lowerCaseSourceStr = originText.toLowerCase();
        String lowerCaseKeyword = keyword.toLowerCase();
        Pattern pattern = Pattern.compile(lowerCaseKeyword);
        Matcher matcher = pattern.matcher(lowerCaseSourceStr);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Each span object in what is applied to the match range; spannable is changed in
            // place and also returned.
            for (Object span : what) {
                spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * 普通高亮
     *
     * @param sourceStr source string, don't set to lower case
     * @param keyword   regular expression ready string
     * @param what      could be used by spannable.setSpan
     */
    public static SpannableString spanKeyword(String sourceStr, String keyword, Object... what) {
        // Wraps the source in a new SpannableString and delegates, so offsets come from the same
        // source text.
        SpannableString spannableString = new SpannableString(sourceStr);
        return applySpans(spannableString, sourceStr, keyword, what);
    }

    /**
     * regular expression ready keywords
     */
    public static SpannableString spanKeywords(String sourceStr, String[] keywords, Object... what) {
        String lowerCaseSourceStr = sourceStr.toLowerCase();
        SpannableString spannableString = new SpannableString(sourceStr);
        // The keywords are handled in array order. Each is matched against the same lowered source
        // and receives the same span objects from what.
        for (String keyword : keywords) {
            String lowerCaseKeyword = keyword.toLowerCase();
            Pattern pattern = Pattern.compile(lowerCaseKeyword);
            Matcher matcher = pattern.matcher(lowerCaseSourceStr);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                for (Object aWhat : what) {
                    spannableString.setSpan(aWhat, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }
}
