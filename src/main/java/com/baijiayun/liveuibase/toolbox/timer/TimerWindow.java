package com.baijiayun.liveuibase.toolbox.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentTimerShowyBinding;
import com.baijiayun.liveuibase.utils.BaseUIUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The room's timer (its showy layout): the time left of the timer the teacher started, counted
 * down each second to 00:00. Its close button revokes the timer for everyone when a teacher or
 * assistant closes it; a student's only takes the window away.
 */
public class TimerWindow extends BaseWindow {

    /**
     * The seconds a timer started from the tool box runs.
     */
    public static final long DEFAULT_DURATION = 300;

    private BjyBaseFragmentTimerShowyBinding binding;
    private Disposable countDown;

    public TimerWindow(Context context) {
        super(context);
        binding.dialogCloseIv.setOnClickListener(v -> {
            if (routerListener != null && routerListener.getLiveRoom().isTeacherOrAssistant()) {
                routerListener.getLiveRoom().getToolBoxVM().requestTimerRevoke();
            }
            onDestroy();
        });
    }

    @Override
    protected View onCreateView(Context context) {
        binding = BjyBaseFragmentTimerShowyBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    /**
     * Counts the timer down: from its start time (ms; none in a live start, which starts now) for
     * its duration (s).
     */
    public void start(LPTimerModel.ValueBean timer) {
        LPRxUtils.dispose(countDown);
        long end = (timer.startTime > 0 ? timer.startTime : System.currentTimeMillis()) + timer.duration * 1000;
        countDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(tick -> Math.max(0, (end - System.currentTimeMillis() + 999) / 1000))
                .takeUntil(left -> left == 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(left -> binding.dialogTimerShowyTime.setText(BaseUIUtils.formatTime(left)));
        compositeDisposable.add(countDown);
    }

    @Override
    public void onDestroy() {
        LPRxUtils.dispose(countDown);
        super.onDestroy();
    }
}
