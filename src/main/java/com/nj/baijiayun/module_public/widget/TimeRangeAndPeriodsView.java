/*
 * Text line joining a formatted play-time range and a lesson count, as in a range followed by " |
 * 共12课时". Callers chain the setters and then must call refreshText. refreshText builds the text
 * and hides both this view and the separate range icon when their parts are empty.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.nj.baijiayun.module_public.helper.DateFormatUtil;

import java.text.MessageFormat;

public class TimeRangeAndPeriodsView extends AppCompatTextView {
    /**
     * A separate view supplied through setRangeIcon. refreshText dereferences it, so it must be
     * set before that call.
     */
    private ImageView rangeIcon;
    /**
     * 风格
     */
    private int type;

    public TimeRangeAndPeriodsView(Context context) {
        this(context, null);
    }

    public TimeRangeAndPeriodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRangeAndPeriodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //开始日期

    private long startPlay;
    //结束日期

    private long endPlay;
    //课时
    private int periods;

    private boolean showTimeRange = true;

    public TimeRangeAndPeriodsView setEndPlay(long endPlay) {
        this.endPlay = endPlay;
        return this;
    }

    public TimeRangeAndPeriodsView setRangeIcon(ImageView timeRangeIcon) {
        this.rangeIcon = timeRangeIcon;
        return this;
    }

    public long getStartPlay() {
        return startPlay;
    }

    public int getType() {
        return type;
    }

    public TimeRangeAndPeriodsView setPeriods(int periods) {
        this.periods = periods;
        return this;
    }

    public TimeRangeAndPeriodsView setShowTimeRange(boolean showTimeRange) {
        this.showTimeRange = showTimeRange;
        return this;
    }

    public TimeRangeAndPeriodsView setStartPlay(long startPlay) {
        this.startPlay = startPlay;
        return this;
    }

    public TimeRangeAndPeriodsView setType(int timeRangeFormat) {
        this.type = timeRangeFormat;
        return this;
    }

    /**
     * With showTimeRange false and 12 periods, the text is "共12课时" and the icon is hidden. A range
     * with 0 periods shows only the range with no separator. An empty range with 0 periods hides
     * the view.
     */
    public void refreshText() {
        StringBuilder sb = new StringBuilder();

        String timeRang = "";
        if (showTimeRange) {
            timeRang = DateFormatUtil.formatPlayRange(type, startPlay, endPlay);
        }
        sb.append(timeRang);
        rangeIcon.setVisibility(timeRang.length() > 0 ? VISIBLE : GONE);

        if (periods > 0) {
            if (timeRang.length() > 0) {
                sb.append(" | ");
            }
            sb.append(MessageFormat.format("共{0}课时", periods));
        }
        setVisibility(sb.toString().length() > 0 ? VISIBLE : GONE);
        // After the previous line the view is visible exactly when the text is non-empty, so a
        // hidden view is left with empty text.
        setText(getVisibility() == VISIBLE ? sb.toString() : "");
    }
}
