/*
 * Text block that collapses to a line limit and offers an arrow to expand it. setText checks the
 * line count on the next pre-draw pass to decide whether the arrow is needed. Clicking the arrow
 * toggles between unlimited lines and the limit, and animates the arrow each time.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nj.baijiayun.module_common.anim.ArrowAnimHelper;
import com.nj.baijiayun.module_public.R;

public class LookMoreText extends LinearLayout {
    private TextView contentText;
    private ImageView lookMoreImage;
    /**
     * Defaults to 2. setMaxLines only stores the value, which takes effect at the next setText or
     * collapse, so set it before setText.
     */
    private int maxLines = 2;
    private boolean expanded = false;

    public LookMoreText(Context context) {
        super(context);
        initView(context);
    }

    public LookMoreText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LookMoreText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.public_layout_look_more_text, this);
        contentText = findViewById(R.id.tv_conetnt);
        lookMoreImage = findViewById(R.id.img_look_more);
        lookMoreImage.setOnClickListener(this::onLookMoreClick);
    }

    /**
     * Expanding lifts the line limit entirely; collapsing restores the stored limit.
     */
    private void onLookMoreClick(View view) {
        expanded = !expanded;
        if (expanded) {
            ArrowAnimHelper.expand(lookMoreImage);
            contentText.setMaxLines(Integer.MAX_VALUE);
        } else {
            ArrowAnimHelper.collapse(lookMoreImage);
            contentText.setMaxLines(maxLines);
        }
    }

    public void setMaxLines(int lines) {
        maxLines = lines;
    }

    public void setText(String text) {
        contentText.setText(text);
        // The line count is only known after layout, so the check waits for pre-draw. The listener
        // removes itself so it runs once per setText. Returning false cancels this frame, so the
        // full text is never drawn before the limit is applied.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (contentText.getLineCount() <= maxLines) {
                    lookMoreImage.setVisibility(GONE);
                } else {
                    lookMoreImage.setVisibility(VISIBLE);
                    contentText.setMaxLines(maxLines);
                }
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

}
