/*
 * Runs a teacher's roll call in three stages stacked in one root: choosing a duration, a running
 * count-down and the result. Starting sends the request, marks the shared roll-call status as
 * going and counts down locally. When the count reaches zero, or the window closes while it still
 * runs, the status returns to none and the result is requested. That result arrives through a
 * subscription opened in the constructor, which fills in the answered and unanswered counts, lists
 * the unanswered names and shows the result stage. Calling again returns to the choice stage with
 * the last duration kept.
 */
package com.baijiayun.liveuibase.toolbox.rollcall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.databinding.UibaseDialogRollCallAdminBinding;
import com.baijiayun.liveuibase.databinding.UibaseLayoutRollCallGoingBinding;
import com.baijiayun.liveuibase.databinding.UibaseLayoutRollCallResultBinding;
import com.baijiayun.liveuibase.databinding.UibaseLayoutRollCallStartBinding;
import com.baijiayun.liveuibase.utils.BaseUIUtils;
import com.baijiayun.liveuibase.utils.UtilsKt;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The teacher's roll call: choose how long the students have (10, 20, 30 or 60 s) and start; the
 * count-down while it goes (the tool box shows its dot); then who answered and who did not, and
 * calling again.
 */
public class RollCallAdminWindow extends BaseWindow {

    private static final int[] DURATIONS = {10, 20, 30, 60};

    private UibaseDialogRollCallAdminBinding binding;
    private UibaseLayoutRollCallStartBinding startBinding;
    private UibaseLayoutRollCallGoingBinding goingBinding;
    private UibaseLayoutRollCallResultBinding resultBinding;
    private int duration = DURATIONS[0];
    private Disposable countDown;

    public RollCallAdminWindow(Context context) {
        super(context);
        binding.ivClose.setOnClickListener(v -> onDestroy());
        TextView[] choices = {startBinding.tv10s, startBinding.tv20s, startBinding.tv30s, startBinding.tv60s};
        for (int i = 0; i < choices.length; i++) {
            int seconds = DURATIONS[i];
            choices[i].setText(getString(R.string.base_roll_call_seconds, seconds));
            choices[i].setOnClickListener(v -> {
                duration = seconds;
                for (TextView choice : choices) {
                    choice.setSelected(choice == v);
                }
                // Keeps the start stage's time text in step with the chosen duration.
                startBinding.tvRollCallTime.setText(getString(R.string.base_roll_call_seconds, seconds));
            });
        }
        // Runs the first choice's listener as a tap would, so it is marked selected and its 10
        // seconds is shown; duration already starts at that value.
        choices[0].performClick();
        startBinding.tvConfirm.setText(R.string.base_roll_call_start);
        startBinding.tvConfirm.setOnClickListener(v -> start());
        resultBinding.tvRollCall.setText(R.string.base_roll_call_again);
        // Goes back to the choice stage with the previous selection and duration unchanged.
        resultBinding.tvRollCall.setOnClickListener(v -> show(startBinding.getRoot()));
        compositeDisposable.add(routerListener.getLiveRoom().getToolBoxVM().getObservableOfRollCallResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResult));
        show(startBinding.getRoot());
    }

    @Override
    protected View onCreateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = UibaseDialogRollCallAdminBinding.inflate(inflater);
        // All three stage layouts are attached to the same root, and show makes exactly one of
        // them visible.
        startBinding = UibaseLayoutRollCallStartBinding.inflate(inflater, binding.getRoot(), true);
        goingBinding = UibaseLayoutRollCallGoingBinding.inflate(inflater, binding.getRoot(), true);
        resultBinding = UibaseLayoutRollCallResultBinding.inflate(inflater, binding.getRoot(), true);
        return binding.getRoot();
    }

    private void show(View stage) {
        for (View each : new View[]{startBinding.getRoot(), goingBinding.getRoot(), resultBinding.getRoot()}) {
            each.setVisibility(each == stage ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Calls the roll, counts its time down, then asks for the result.
     */
    private void start() {
        routerListener.getLiveRoom().getToolBoxVM().requestRollCall(duration);
        UtilsKt.setRollCallStatus(RollCallStatus.Going);
        show(goingBinding.getRoot());
        // Any earlier count-down is stopped so only one timer drives the tip.
        LPRxUtils.dispose(countDown);
        // Ticks run 0 through duration, the first at once, and the tip shows duration minus tick
        // formatted; with 30 it runs from 30 down to 0, and that last tick resets the status and
        // requests the result.
        countDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(duration + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    goingBinding.tvCountdownTip.setText(getString(R.string.base_roll_call_going_tip, BaseUIUtils.formatTime(duration - tick)));
                    // The interval completes after this tick, and RxJava then reports the
                    // subscription as disposed, so onDestroy will not request the result a second
                    // time.
                    if (tick == duration) {
                        UtilsKt.setRollCallStatus(RollCallStatus.None);
                        routerListener.getLiveRoom().getToolBoxVM().requestRollCallResult();
                    }
                });
        compositeDisposable.add(countDown);
    }

    private void showResult(LPRoomRollCallResultModel result) {
        // Names from an earlier round are cleared so they do not pile up.
        resultBinding.llUserContainer.removeAllViews();
        // A null list counts as zero, and only unanswered users are listed by name.
        int acks = result.ackList == null ? 0 : result.ackList.size();
        int nacks = result.nackList == null ? 0 : result.nackList.size();
        resultBinding.tvRollCallAckCount.setText(getString(R.string.base_roll_call_ack_count, acks));
        resultBinding.tvRollCallNackCount.setText(getString(R.string.base_roll_call_nack_count, nacks));
        if (result.nackList != null) {
            for (LPUserModel user : result.nackList) {
                TextView name = new TextView(context);
                name.setText(user.getName());
                resultBinding.llUserContainer.addView(name);
            }
        }
        show(resultBinding.getRoot());
    }

    @Override
    public void onDestroy() {
        // Only while the count-down still runs: closing ends the roll call early by resetting the
        // status and asking for the result at once.
        if (countDown != null && !countDown.isDisposed()) {
            UtilsKt.setRollCallStatus(RollCallStatus.None);
            routerListener.getLiveRoom().getToolBoxVM().requestRollCallResult();
        }
        // Stopped after the check above, since disposing first would make it skip the early result
        // request.
        LPRxUtils.dispose(countDown);
        super.onDestroy();
    }
}
