/*
 * Vertical, centered item showing a top text, a bottom text and a divider line inflated from a
 * layout. Each setter returns the view so calls can be chained.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nj.baijiayun.module_public.R;

public class ExamInfoItemView extends LinearLayout {

    private TextView topTextView;
    private TextView bottomTextView;
    private TextView lineView;

    public ExamInfoItemView(Context context) {
        this(context, null);
    }

    public ExamInfoItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamInfoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout. The views are then looked up inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.public_layout_info_item, this);
        topTextView = view.findViewById(R.id.tv_top);
        bottomTextView = view.findViewById(R.id.tv_bottom);
        lineView = view.findViewById(R.id.view_line);
    }

    /**
     * 底部内容
     *
     * @param bottomText text
     * @return self
     */
    public ExamInfoItemView setBottomText(String bottomText) {
        bottomTextView.setText(bottomText);
        return this;
    }

    /**
     * 顶部内容
     *
     * @param topText text
     * @return self
     */
    public ExamInfoItemView setTopText(String topText) {
        topTextView.setText(topText);
        return this;
    }

    /**
     * 带size的顶部内容
     *
     * @param topText       top
     * @param firstAreaTime area
     * @return self
     */
    public ExamInfoItemView setSpannedText(String topText, String firstAreaTime) {
        // The two strings are joined and only the second part gets a 12 dp size span. For "120"
        // and "min" the span covers indices 3 to 6, so "min" is drawn small while "120" keeps the
        // view's own size.
        SpannableString firstAreaString = new SpannableString(topText + firstAreaTime);
        firstAreaString.setSpan(new AbsoluteSizeSpan(12, true), topText.length(),
                (topText + firstAreaTime).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        topTextView.setText(firstAreaString);
        return this;
    }

    /**
     * Shows the line and enables the view; nothing in this class hides the line again.
     */
    public ExamInfoItemView showLine() {
        lineView.setVisibility(VISIBLE);
        setEnabled(true);
        return this;
    }
}
