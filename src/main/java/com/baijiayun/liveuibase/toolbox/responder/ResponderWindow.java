/*
 * Lets the teacher pick a responder duration, start it, watch a local count-down, and then see the
 * winner or no one, with each round appended to a numbered record list. The window moves through
 * stages by showing one group of controls and hiding the rest: setup (minus, plus, time, publish),
 * running (published text and time) and result (winner text and the again button). A round ends
 * either when the room's responder result arrives or when the local count reaches zero. Both paths
 * go through showResult, which stops the count-down and adds one record.
 */
package com.baijiayun.liveuibase.toolbox.responder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.databinding.UibaseItemResponderBinding;
import com.baijiayun.liveuibase.databinding.UibaseWindowResponderBinding;
import com.baijiayun.liveuibase.toolbox.responder.model.ResponderRecordModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The teacher's responder: choose how long the students have (in steps of five seconds) and
 * publish; its count-down; then the student who pressed first (or no one), kept in the record
 * list, and publishing again.
 */
public class ResponderWindow extends BaseWindow {

    private static final int DEFAULT_DURATION = 10;
    /**
     * Both buttons move the duration by this step.
     */
    private static final int STEP = 5;

    private UibaseWindowResponderBinding binding;
    private final List<ResponderRecordModel> records = new ArrayList<>();
    private ArrayAdapter<ResponderRecordModel> recordAdapter;
    private int duration = DEFAULT_DURATION;
    /**
     * Kept apart from compositeDisposable so it can be stopped alone when a result arrives, a new
     * round starts or the window closes.
     */
    private Disposable countDown;

    public ResponderWindow(Context context) {
        super(context);
        binding.baseWindowTitleName.setText(R.string.base_responder);
        binding.baseWindowTitleClose.setOnClickListener(v -> onDestroy());
        binding.responderReduceBtn.setText(R.string.base_responder_reduce);
        // Lowers by one step but never below one step, e.g. 10 gives 5 and 5 stays 5.
        binding.responderReduceBtn.setOnClickListener(v -> setDuration(Math.max(STEP, duration - STEP)));
        binding.responderPlusBtn.setText(R.string.base_responder_plus);
        // No upper bound is applied, so each press adds five seconds.
        binding.responderPlusBtn.setOnClickListener(v -> setDuration(duration + STEP));
        binding.responderPublishBtn.setText(R.string.base_responder_publish);
        binding.responderPublishBtn.setOnClickListener(v -> publish());
        binding.responderPublishSuccess.setText(R.string.base_responder_published);
        binding.responderEditAgainBtn.setText(R.string.base_responder_again);
        // Returns to the setup stage keeping the last duration.
        binding.responderEditAgainBtn.setOnClickListener(v -> setDuration(duration));
        binding.responderRecordTv.setText(R.string.base_responder_record);
        // Resource id 0 is never inflated because getView builds each row itself; a recycled row
        // is rebound instead of inflated again, and rows are numbered from 1.
        recordAdapter = new ArrayAdapter<ResponderRecordModel>(context, 0, records) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                UibaseItemResponderBinding item = convertView == null
                        ? UibaseItemResponderBinding.inflate(LayoutInflater.from(context), parent, false) : UibaseItemResponderBinding.bind(convertView);
                item.tvSerialNumber.setText(String.valueOf(position + 1));
                item.tvResponderUsername.setText(winnerName(records.get(position).getWinner()));
                return item.getRoot();
            }
        };
        binding.responderRecordListview.setAdapter(recordAdapter);
        // Stays subscribed for the window's whole life, so every result the room sends ends the
        // current round through showResult.
        compositeDisposable.add(routerListener.getLiveRoom().getToolBoxVM().getObservableOfResponderResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResult));
        // Starts in the setup stage with the default 10 seconds shown.
        setDuration(DEFAULT_DURATION);
    }

    @Override
    protected View onCreateView(Context context) {
        binding = UibaseWindowResponderBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    /**
     * Every stage control not passed in is hidden, so each call fully decides what the window
     * shows.
     */
    private void show(View... stage) {
        List<View> shown = Arrays.asList(stage);
        for (View each : new View[]{binding.responderReduceBtn, binding.responderPlusBtn, binding.responderCountdownTimeTv,
                binding.responderPublishBtn, binding.responderPublishSuccess, binding.responderBingoUserTv, binding.responderEditAgainBtn}) {
            each.setVisibility(shown.contains(each) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The stage to publish from, with the duration chosen.
     */
    private void setDuration(int seconds) {
        duration = seconds;
        binding.responderCountdownTimeTv.setText(getString(R.string.base_roll_call_seconds, seconds));
        show(binding.responderReduceBtn, binding.responderPlusBtn, binding.responderCountdownTimeTv, binding.responderPublishBtn);
    }

    /**
     * Starts the responder and counts its time down; no one has won when it is over.
     */
    private void publish() {
        // A fixed copy for the lambdas below, so the count-down and its end test use the value in
        // force at publish time.
        int seconds = duration;
        routerListener.getLiveRoom().getToolBoxVM().requestResponderStart(seconds);
        show(binding.responderPublishSuccess, binding.responderCountdownTimeTv);
        // Any earlier count-down is stopped first so two timers never write to the time text.
        LPRxUtils.dispose(countDown);
        // Ticks run 0 through seconds, and the text shows seconds minus tick; with 10 it shows 10
        // down to 0, and at 0 a round with no winner is recorded.
        countDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    binding.responderCountdownTimeTv.setText(getString(R.string.base_roll_call_seconds, seconds - tick));
                    if (tick == seconds) {
                        showResult(null);
                    }
                });
        compositeDisposable.add(countDown);
    }

    private void showResult(LPUserModel winner) {
        // A room result that arrives first stops the local count here, so that count cannot also
        // record a null round.
        LPRxUtils.dispose(countDown);
        // Each call appends exactly one record, with a null winner when time ran out.
        records.add(new ResponderRecordModel(winner));
        recordAdapter.notifyDataSetChanged();
        binding.responderBingoUserTv.setText(winnerName(winner));
        show(binding.responderBingoUserTv, binding.responderEditAgainBtn);
    }

    private String winnerName(LPUserModel winner) {
        return winner == null ? getString(R.string.base_responder_no_one) : winner.getName();
    }

    @Override
    public void onDestroy() {
        // The running count-down is stopped before the base teardown.
        LPRxUtils.dispose(countDown);
        super.onDestroy();
    }
}
