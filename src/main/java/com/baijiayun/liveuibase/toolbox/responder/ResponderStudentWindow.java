/*
 * Shows a student a responder button that first counts down a fixed three-second preparation, then
 * becomes pressable, and closes on a press, on a winner reported by the room, or when the given
 * duration runs out. One interval ticking each second drives both the tip text and the timeout. A
 * separate subscription to the responder result toasts the winner's name before closing. Both
 * subscriptions are held in compositeDisposable.
 */
package com.baijiayun.liveuibase.toolbox.responder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.databinding.UibaseLayoutResponderStudentPrepareTipBinding;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A student's responder: the prepare tip counting down, then the button to press (the first
 * student to press wins). The window goes once pressed, when someone has won (telling who) or
 * when the time is over.
 */
public class ResponderStudentWindow extends BaseWindow {

    private static final int PREPARE_SECONDS = 3;

    private UibaseLayoutResponderStudentPrepareTipBinding binding;

    public ResponderStudentWindow(Context context, int duration) {
        super(context);
        TextView tip = binding.responderStudentCountingDown;
        // Disabled so it cannot be pressed during the preparation; the tick equal to
        // PREPARE_SECONDS enables it.
        tip.setEnabled(false);
        tip.setOnClickListener(v -> {
            routerListener.getLiveRoom().getToolBoxVM().requestResponderPress();
            // The window closes right after the press request is sent, without waiting for any
            // result.
            onDestroy();
        });
        // Emits ticks 0 through duration, the first at once; with duration 10 the tip shows 3, 2,
        // 1 for ticks 0 to 2, the press text at tick 3, and the window closes at tick 10. A
        // duration below three closes it before the button is enabled.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(duration + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (tick < PREPARE_SECONDS) {
                        tip.setText(getString(R.string.base_responder_prepare, PREPARE_SECONDS - tick));
                    } else if (tick == PREPARE_SECONDS) {
                        tip.setText(R.string.base_responder_press);
                        tip.setEnabled(true);
                    }
                    if (tick == duration) {
                        onDestroy();
                    }
                }));
        compositeDisposable.add(routerListener.getLiveRoom().getToolBoxVM().getObservableOfResponderResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(winner -> {
                    showToastMessage(getString(R.string.base_responder_winner, winner.getName()));
                    onDestroy();
                }));
    }

    @Override
    protected View onCreateView(Context context) {
        binding = UibaseLayoutResponderStudentPrepareTipBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }
}
