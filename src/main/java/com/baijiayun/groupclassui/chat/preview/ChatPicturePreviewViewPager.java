package com.baijiayun.groupclassui.chat.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The preview's pager of chat images. A zoomed photo view can hand the pager a gesture whose
 * pointers it no longer has; such an event is dropped rather than thrown.
 */
public class ChatPicturePreviewViewPager extends ViewPager {

    public ChatPicturePreviewViewPager(Context context) {
        super(context);
    }

    public ChatPicturePreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
