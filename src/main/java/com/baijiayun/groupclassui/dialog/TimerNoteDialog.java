/*
 * Adds an optional countdown to NoteDialog: after setHasTimer(true) before show, initView starts a
 * one-second interval limited to COUNT_DOWN ticks. Ticks 1 to 4 call onTimeCountDown(tick, 5) and
 * the fifth calls onTimeOut; what the timeout does is left to the listener. The timer is disposed
 * with the view.
 */
package com.baijiayun.groupclassui.dialog;

import android.view.View;

import com.baijiayun.livecore.listener.OnCountDownListener;
import com.baijiayun.livecore.utils.LPRxUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A note that, with a timer, counts COUNT_DOWN seconds once shown: each second the listener hears
 * the seconds gone and the total, then the time out.
 */
public class TimerNoteDialog extends NoteDialog {
    private static final int COUNT_DOWN = 5;
    private boolean hasTimer;
    private OnCountDownListener countDownListener;
    private Disposable disposableOfTimer;

    @Override
    protected void initView(View view) {
        super.initView(view);
        if (!hasTimer) {
            return;
        }
        disposableOfTimer = Observable.interval(1, TimeUnit.SECONDS)
                .take(COUNT_DOWN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> {
                    // The listener is read on each tick, so it may be set late; without one the
                    // ticks still run out silently.
                    if (countDownListener == null) {
                        return;
                    }
                    // interval emits 0 first, so time runs from 1 to 5.
                    int time = (int) (second + 1);
                    if (time < COUNT_DOWN) {
                        countDownListener.onTimeCountDown(time, COUNT_DOWN);
                    } else {
                        countDownListener.onTimeOut();
                    }
                });
    }

    public void setHasTimer(boolean hasTimer) {
        this.hasTimer = hasTimer;
    }

    public void setCountDownListener(OnCountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void setText(String text) {
        setPositiveText(text);
    }

    @Override
    public void onDestroyView() {
        // Disposed before the view is torn down, so no tick reaches the listener after it.
        LPRxUtils.dispose(disposableOfTimer);
        super.onDestroyView();
    }
}
