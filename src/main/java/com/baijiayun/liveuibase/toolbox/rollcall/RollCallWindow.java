/*
 * Once the base constructor has built the view, the constructor wires the answer button and starts
 * a once-a-second countdown. That subscription joins compositeDisposable, so it ends along with
 * the other subscriptions the base window holds.
 */
package com.baijiayun.liveuibase.toolbox.rollcall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.databinding.UibaseDialogRollCallBinding;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A student's roll call: the seconds left to answer and the answer button, which answers the roll
 * call and takes the window away.
 */
public class RollCallWindow extends BaseWindow {

    private UibaseDialogRollCallBinding binding;

    public RollCallWindow(Context context, int duration, OnPhoneRollCallListener.RollCall rollCall) {
        // binding is used on the next lines, but only onCreateView sets it, so the base
        // constructor must have called onCreateView by then.
        super(context);
        binding.tvTitle.setText(R.string.base_toolbox_roll_call);
        binding.tvRollCallAnswer.setText(R.string.base_roll_call_answer);
        binding.tvRollCallAnswer.setOnClickListener(v -> {
            rollCall.call();
            onDestroy();
        });
        // take(duration + 1) gives ticks 0 to duration, so the tip counts duration - tick down to
        // 0: with duration 3 it shows 3, 2, 1, 0. Reaching 0 stops the updates but leaves the
        // window open.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(duration + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> binding.tvRollCallTip.setText(getString(R.string.base_roll_call_student_tip, duration - tick))));
    }

    @Override
    protected View onCreateView(Context context) {
        binding = UibaseDialogRollCallBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }
}
