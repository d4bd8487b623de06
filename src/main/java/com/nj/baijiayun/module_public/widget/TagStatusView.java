/*
 * Image view showing one status badge (not started, ongoing or overdue), chosen from a TagStatus,
 * or no badge.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.nj.baijiayun.module_public.R;

public class TagStatusView extends AppCompatImageView {

    public TagStatusView(Context context) {
        super(context);
    }

    public TagStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instances built through the attribute constructors start with the not-started badge. The
     * one-argument constructor only calls super, so views built in code start empty.
     */
    public TagStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showUnstartedIcon();

    }

    /**
     * 进行中
     */
    public void showOngoingIcon() {
        setImageResource(R.drawable.public_ic_status_ing);
    }

    /**
     * 清空
     */
    public void clearStatusIcon() {
        // Resource id 0 clears the image instead of loading one.
        setImageResource(0);
    }

    /**
     * 已逾期
     */
    public void showOverdueIcon() {
        setImageResource(R.drawable.public_ic_status_over_date);
    }

    /**
     * 未开始
     */
    public void showUnstartedIcon() {
        setImageResource(R.drawable.public_ic_status_unstart);
    }

    /**
     * Checks run in order and the first true one wins: not started beats ongoing, which beats
     * overdue. isClosed is never consulted, so a status with the other three false shows no badge.
     */
    public void setStatus(TagStatus iStatus) {

        if (iStatus.isUnstarted()) {
            showUnstartedIcon();
        } else if (iStatus.isOngoing()) {
            showOngoingIcon();
        } else if (iStatus.isOverdue()) {
            showOverdueIcon();
        } else {
            clearStatusIcon();
        }
    }

    public interface TagStatus {
        boolean isOngoing();

        boolean isUnstarted();

        boolean isClosed();

        boolean isOverdue();
    }
}
