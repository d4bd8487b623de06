/*
 * Drives the student's answer sheet from the room's answerer events and a one-second clock.
 * setAnswererDatas must come first: it keeps the model, builds the view and starts the clock. With
 * a room it also subscribes, on the main thread, to the update and end events. Each update
 * replaces the model and restarts the clock, and startTime marks that start so submitAnswers can
 * report whole seconds used. The clock's disposable is kept apart from the event subscriptions, so
 * a restart, an end or a close stops only the clock, while destroy stops both.
 */
package com.baijiayun.liveuibase.toolbox.answerer;

import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.base.RouterListener;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Follows the answerer of the room for the student's sheet: counts the answering time down, locks
 * the sheet when it is over and closes it CLOSE_DELAY seconds later; a new round resets it; the
 * answerer's end shows the right answer (when the teacher shows it) or ends the sheet.
 */
public class AnswererPresenter implements AnswererContract.Presenter {

    /**
     * Seconds the locked sheet stays open once the answering time is over.
     */
    private static final long CLOSE_DELAY = 5;

    private final AnswererContract.View view;
    private final RouterListener routerListener;
    /**
     * Holds the two room subscriptions; only destroy disposes them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Disposable timerDisposable;
    private LPAnswerModel answerModel;
    private long startTime;

    public AnswererPresenter(AnswererContract.View view, RouterListener routerListener) {
        this.view = view;
        this.routerListener = routerListener;
    }

    @Override
    public void setAnswererDatas(LPAnswerModel answerModel) {
        this.answerModel = answerModel;
        view.initView(answerModel);
        startTimer();
        // Without a router or room the sheet still counts down and closes, but it never hears of
        // updates or the end.
        if (routerListener == null || routerListener.getLiveRoom() == null) {
            return;
        }
        disposables.add(routerListener.getLiveRoom().getToolBoxVM().getObservableOfAnswerUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    this.answerModel = model;
                    view.onReset(model);
                    // A new round restarts the count from the full duration and resets startTime.
                    startTimer();
                }));
        disposables.add(routerListener.getLiveRoom().getToolBoxVM().getObservableOfAnswerEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(endModel -> {
                    // Stops the countdown so no later tick locks or closes a sheet that has
                    // already ended.
                    LPRxUtils.dispose(timerDisposable);
                    // Reads the latest model kept by the update handler; a revoked answerer ends
                    // the sheet even when that model asks to show the answer.
                    if (!endModel.isRevoke && this.answerModel.isShowAnswer) {
                        view.onShowAnswer(this.answerModel);
                    } else {
                        view.endAnswer();
                    }
                }));
    }

    private void startTimer() {
        LPRxUtils.dispose(timerDisposable);
        startTime = System.currentTimeMillis();
        long duration = answerModel.duration;
        // Trace with duration 3: 8 ticks, elapsed 1..8, give timeDown(2) and timeDown(1); then at
        // 3 timeDown(0), the lock and timeDownClose(5); then timeDownClose 4, 3, 2, 1 at 4..7;
        // closeWindow at 8.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(duration + CLOSE_DELAY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // The first tick arrives after one second with value 0, so elapsed counts
                    // whole seconds gone.
                    long elapsed = tick + 1;
                    if (elapsed < duration) {
                        view.timeDown(duration - elapsed);
                    } else if (elapsed == duration) {
                        view.timeDown(0);
                        view.doOnClose();
                        view.timeDownClose(CLOSE_DELAY);
                    } else if (elapsed < duration + CLOSE_DELAY) {
                        view.timeDownClose(duration + CLOSE_DELAY - elapsed);
                    } else {
                        closeWindow();
                    }
                });
    }

    @Override
    public boolean submitAnswers() {
        if (routerListener == null || routerListener.getLiveRoom() == null || answerModel == null) {
            return false;
        }
        boolean chosen = false;
        // Any active option makes chosen true; an empty option list leaves it false and nothing is
        // sent.
        for (LPAnswerSheetOptionModel option : answerModel.options) {
            chosen |= option.isActive;
        }
        if (!chosen) {
            return false;
        }
        // Integer division drops the remainder: 12,900 ms gives 12 seconds, counted from the last
        // start of the clock.
        long timeUsed = (System.currentTimeMillis() - startTime) / 1000;
        return routerListener.getLiveRoom().getToolBoxVM().submitAnswers(answerModel, timeUsed);
    }

    @Override
    public void reset() {
        // the answer sent stays the student's until the next submit replaces it: nothing to tell the room
    }

    @Override
    public void closeWindow() {
        LPRxUtils.dispose(timerDisposable);
        if (routerListener != null) {
            // Dismissing the window is left to the router; the room subscriptions stay until
            // destroy.
            routerListener.onDismissAnswerer();
        }
    }

    @Override
    public void destroy() {
        LPRxUtils.dispose(timerDisposable);
        disposables.dispose();
    }
}
