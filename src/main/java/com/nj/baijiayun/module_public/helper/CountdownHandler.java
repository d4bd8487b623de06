/*
 * Runs a per-second countdown on a TextView by posting MSG_TICK to itself. Each tick decrements
 * the remaining seconds, lets the subclass render the count, and posts the next tick one second
 * later. At zero it re-enables the view and calls onFinished. startCountdown begins the count.
 * pauseCountdown only stops further posting, while resetCountdown also drops queued ticks and
 * restores the finished state.
 */
package com.nj.baijiayun.module_public.helper;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public abstract class CountdownHandler extends Handler {
    public final static int MSG_TICK = 1;
    private TextView countView;
    private int remainingSeconds;
    private int totalSeconds;

    /**
     * Checked on each tick. Once true, no further tick is posted, but the view stays disabled
     * until reset.
     */
    public boolean stopped = false;

    public CountdownHandler(int secondsNumber, TextView textView) {
        countView = textView;
        totalSeconds = secondsNumber;
        remainingSeconds = secondsNumber;
    }

    public void cancelTimer() {
        removeCallbacksAndMessages(null);
    }

    public void pauseCountdown() {
        stopped = true;
    }

    public void resetCountdown() {
        if (!stopped) {
            pauseCountdown();
        }
        cancelTimer();
        if (countView != null) {
            countView.setEnabled(true);
            onFinished(countView);
        }
    }


    public void startCountdown() {
        // The first tick decrements before rendering. With 60: 61 becomes 60 and shows 60, and the
        // count goes on down to 0. The next tick then finds 0 and finishes.
        remainingSeconds = totalSeconds + 1;
        stopped = false;
        sendEmptyMessage(MSG_TICK);
        countView.setEnabled(false);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_TICK) {
            if (countView == null) {
                return;
            }
            // Post-decrement compares the old value, so the tick that sees 0 ends the count.
            if (remainingSeconds-- > 0) {
                if (!stopped) {
                    // While the view is hidden the seconds still run down; only the text update is
                    // skipped.
                    if(countView.getVisibility()== View.VISIBLE) {//控件可见时才更新文字
                        onTick(countView, remainingSeconds);
                    }
                    //延时1秒发送下一次命令
                    sendEmptyMessageDelayed(MSG_TICK, 1000L);
                }
            } else {
                countView.setEnabled(true);
                onFinished(countView);
            }
        }
    }

    /**
     * @param remaining 剩余秒数
     */
    protected abstract void onTick(TextView tv, int remaining);

    protected abstract void onFinished(TextView tv);
}
