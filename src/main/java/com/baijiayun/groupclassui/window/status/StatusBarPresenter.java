/*
 * Drives the status bar of a live class: it turns the room's upstream and downstream RTC
 * statistics into network-quality grades, and it rebuilds the class-time text once a second.
 * setRouter() must be called before subscribe(), which reads the room info, starts the one-second
 * clock and listens for class start, class end and the real start time. Class start, or a class
 * that has already started, calls startRateDisposable(). That method subscribes to both stats
 * streams and adds a five-second staleness check, and class end disposes those three subscriptions
 * and resets the view. The stats callbacks and the staleness timer share the
 * isUpLinkChanged/isDownLinkChanged flags and the worst-quality fields, and all of them run on the
 * main thread.
 */
package com.baijiayun.groupclassui.window.status;

import android.content.Context;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.utils.RxUtils;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.liveuibase.utils.BaseUIUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StatusBarPresenter implements StatusBarContract.Presenter {

    private StatusBarContract.View view;
    private IRouter iRouter;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * These are kept apart from compositeDisposable so that class start and class end can replace
     * or stop only the rate subscriptions, leaving the clock and room listeners running.
     */
    private Disposable disposableOfDownLinkLossRate;
    private Disposable disposableOfUpLinkLossRate;
    private Disposable disposableOfTimer;
    /**
     * The last worst grade seen for each direction. null means no stats arrived in the last
     * five-second window, and the view treats that as unknown.
     */
    private LPConstants.MediaNetworkQuality worstUpNetworkQuality;
    private LPConstants.MediaNetworkQuality worstDownNetworkQuality;
    private Context context;
    /**
     * Each stats callback sets its flag and the five-second timer clears both. A flag that is
     * still false at a tick means that direction sent nothing during the window.
     */
    private boolean isUpLinkChanged, isDownLinkChanged;
    /**
     * Both values are in seconds and both start equal to the scheduled start. realStartTime
     * differing from startTimeTs is how the clock knows a real start time has arrived.
     */
    private long startTimeTs = 0, realStartTime = 0;
    private boolean classIsStart = false;
    /**
     * Holds the last formatted elapsed time, so that the ended-class text can keep showing the
     * final duration.
     */
    private String courseDuration = BaseUIUtils.formatTimeByLong(0);
    private boolean isStudyRoom = false;

    StatusBarPresenter(StatusBarContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Grades audio bitrate as follows: (0,10) is TERRIBLE, [10,15) is BAD, [15,20) is GOOD and
     * above 20 is EXCELLENT. Any value matching no branch, such as 0 or a negative rate, keeps the
     * EXCELLENT default. Example: 12 falls in [10,15) and gives BAD.
     */
    private LPConstants.MediaNetworkQuality getNetworkQualityByAudioBitRate(double audioBitRate) {
        LPConstants.MediaNetworkQuality mediaNetworkQuality = LPConstants.MediaNetworkQuality.EXCELLENT;
        if (audioBitRate > 0 && audioBitRate < 10) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.TERRIBLE;
        } else if (audioBitRate >= 10 && audioBitRate < 15) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.BAD;
        } else if (audioBitRate >= 15 && audioBitRate < 20) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.GOOD;
        } else if (audioBitRate > 20) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.EXCELLENT;
        }
        return mediaNetworkQuality;
    }

    /**
     * (0,1) EXCELLENT
     * [1,5) GOOD
     * [5,10) BAD
     * [10,∞) TERRIBLE
     */
    private LPConstants.MediaNetworkQuality getNetworkQualityByLossRate(double lossRate) {
        // A rate of 0 or below matches no branch and stays EXCELLENT. Example: 7.5 falls in [5,10)
        // and gives BAD.
        LPConstants.MediaNetworkQuality mediaNetworkQuality = LPConstants.MediaNetworkQuality.EXCELLENT;
        if (lossRate > 0 && lossRate < 1) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.EXCELLENT;
        } else if (lossRate >= 1 && lossRate < 5) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.GOOD;
        } else if (lossRate >= 5 && lossRate < 10) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.BAD;
        } else if (lossRate >= 10) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.TERRIBLE;
        }
        return mediaNetworkQuality;
    }

    /**
     * Grades video bitrate as follows: (0,50) is TERRIBLE, [50,100) is BAD, [100,300) is GOOD and
     * above 300 is EXCELLENT. Values matching no branch, such as 0, keep the EXCELLENT default.
     * Example: 150 gives GOOD.
     */
    private LPConstants.MediaNetworkQuality getNetworkQualityByVideoBitRate(double videoBitRate) {
        LPConstants.MediaNetworkQuality mediaNetworkQuality = LPConstants.MediaNetworkQuality.EXCELLENT;
        if (videoBitRate > 0 && videoBitRate < 50) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.TERRIBLE;
        } else if (videoBitRate >= 50 && videoBitRate < 100) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.BAD;
        } else if (videoBitRate >= 100 && videoBitRate < 300) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.GOOD;
        } else if (videoBitRate > 300) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.EXCELLENT;
        }
        return mediaNetworkQuality;
    }

    /**
     * Treats the larger getQuality() value as the worse grade and returns val2 on a tie. Both
     * arguments must be non-null, because getQuality() is called on each.
     */
    private LPConstants.MediaNetworkQuality getWorseNetworkQuality(LPConstants.MediaNetworkQuality val1, LPConstants.MediaNetworkQuality val2) {
        if (val1.getQuality() > val2.getQuality()) {
            return val1;
        } else {
            return val2;
        }
    }

    /**
     * Marks the class as started, then disposes any earlier rate subscriptions before creating
     * three new ones, so a repeated class-start event leaves no duplicate listeners. iRouter must
     * already be set, since the recorder and player are reached through it.
     */
    private void startRateDisposable() {
        classIsStart = true;
        stopRateDisposable();
        disposableOfUpLinkLossRate = iRouter.getLiveRoom().getRecorder().getObservableOfUpPacketLossRate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BJYRtcEventObserver.LocalStreamStats>() {
                    @Override
                    public void accept(BJYRtcEventObserver.LocalStreamStats upRtcStatsData) {
                        // Marks upstream as alive for the current five-second window, even when
                        // the recorder check below fails.
                        isUpLinkChanged = true;
                        LPRecorder lpRecorder = iRouter.getLiveRoom().getRecorder();
                        if (lpRecorder != null) {
                            boolean isSendingVideo;
                            isSendingVideo = lpRecorder.isVideoAttached();
                            boolean isSendingAudio = lpRecorder.isAudioAttached();//是否正在发送音频

                            double lossRate = 0;
                            // Loss is read from video whenever a video stream is attached, and
                            // from audio otherwise, so an audio-only sender is graded on audio
                            // loss.
                            if (isSendingVideo) {
                                lossRate = upRtcStatsData.videoPacketsLostRateSent;
                            } else {
                                lossRate = upRtcStatsData.audioPacketsLostRateSent;
                            }
                            LPConstants.MediaNetworkQuality upLinkLossRateNetworkQuality = getNetworkQualityByLossRate(lossRate);
                            view.showUpLinkLossRate(lossRate, upLinkLossRateNetworkQuality);
                            double videoBitRate = upRtcStatsData.videoBitrateSent;
                            double audioBitRate = upRtcStatsData.audioBitrateSent;
                            LPConstants.MediaNetworkQuality videoBitRateNetworkQuality;
                            LPConstants.MediaNetworkQuality audioBitRateNetworkQuality;
                            videoBitRateNetworkQuality = getNetworkQualityByVideoBitRate(videoBitRate);
                            audioBitRateNetworkQuality = getNetworkQualityByAudioBitRate(audioBitRate);

                            view.showUpVideoBitrate(videoBitRate, videoBitRateNetworkQuality);
                            view.showUpAudioBitrate(audioBitRate, audioBitRateNetworkQuality);

                            // The upstream grade is the worst of the loss, video-bitrate and
                            // audio-bitrate grades. It is passed along with the last downstream
                            // grade so the view can merge the two directions.
                            worstUpNetworkQuality = getWorseNetworkQuality(upLinkLossRateNetworkQuality, getWorseNetworkQuality(videoBitRateNetworkQuality, audioBitRateNetworkQuality));
                            view.updateWorstNetworkQuality(worstUpNetworkQuality, worstDownNetworkQuality);
                        }

                    }
                });
        // Downstream stats are thinned to at most one list per second, and empty lists are
        // dropped, which keeps the averages below from dividing by zero.
        disposableOfDownLinkLossRate = iRouter.getLiveRoom().getPlayer().getObservableOfDownLinkLossRate()
                .sample(1, TimeUnit.SECONDS)
                .filter(remoteStreamStats -> remoteStreamStats.size() > 0).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BJYRtcEventObserver.RemoteStreamStats>>() {
                    @Override
                    public void accept(List<BJYRtcEventObserver.RemoteStreamStats> remoteStreamStats) {
                        isDownLinkChanged = true;
                        double totalLossRate = 0;
                        double totalBitRate = 0;
                        double totalAudioRate = 0;
                        for (BJYRtcEventObserver.RemoteStreamStats stats : remoteStreamStats) {
                            totalLossRate += stats.receivedVideoLostRate;
                            totalBitRate += stats.receivedVideoBitrate;
                            totalAudioRate += stats.receivedAudioBitrate;
                        }
                        // These are plain averages across the remote streams. Example: two streams
                        // with video loss 2 and 8 average to 5, which grades BAD.
                        int size = remoteStreamStats.size();
                        double lossRate = totalLossRate / size;
                        double videoBitRate = totalBitRate / size;
                        double audioBitRate = totalAudioRate / size;
                        LPConstants.MediaNetworkQuality videoBitRateNetworkQuality;
                        LPConstants.MediaNetworkQuality audioBitRateNetworkQuality;
                        videoBitRateNetworkQuality = getNetworkQualityByVideoBitRate(videoBitRate);
                        audioBitRateNetworkQuality = getNetworkQualityByAudioBitRate(audioBitRate);
                        LPConstants.MediaNetworkQuality downLinkLossRateNetworkQuality = getNetworkQualityByLossRate(lossRate);

                        view.showDownLinkLossRate(lossRate, downLinkLossRateNetworkQuality);
                        view.showDownVideoBitrate(videoBitRate, videoBitRateNetworkQuality);
                        view.showDownAudioBitrate(audioBitRate, audioBitRateNetworkQuality);
                        worstDownNetworkQuality = getWorseNetworkQuality(downLinkLossRateNetworkQuality, getWorseNetworkQuality(videoBitRateNetworkQuality, audioBitRateNetworkQuality));
                        view.updateWorstNetworkQuality(worstUpNetworkQuality, worstDownNetworkQuality);

                    }
                });

        // Every five seconds, any direction whose flag was not set since the last tick is shown as
        // -1 with EXCELLENT, and its worst grade is cleared to null. Both flags are then reset for
        // the next window. The first tick comes five seconds after start, so a direction with no
        // stats by then is cleared as well.
        disposableOfTimer = Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (!isUpLinkChanged) {
                            view.showUpLinkLossRate(-1, LPConstants.MediaNetworkQuality.EXCELLENT);
                            view.showUpVideoBitrate(-1, LPConstants.MediaNetworkQuality.EXCELLENT);
                            view.showUpAudioBitrate(-1, LPConstants.MediaNetworkQuality.EXCELLENT);
                            worstUpNetworkQuality = null;
                            view.updateWorstNetworkQuality(worstUpNetworkQuality, worstDownNetworkQuality);
                        }
                        if (!isDownLinkChanged) {
                            view.showDownLinkLossRate(-1, LPConstants.MediaNetworkQuality.EXCELLENT);
                            view.showDownVideoBitrate(-1, LPConstants.MediaNetworkQuality.EXCELLENT);
                            view.showDownAudioBitrate(-1, LPConstants.MediaNetworkQuality.EXCELLENT);
                            worstDownNetworkQuality = null;
                            view.updateWorstNetworkQuality(worstUpNetworkQuality, worstDownNetworkQuality);
                        }
                        isUpLinkChanged = isDownLinkChanged = false;
                    }
                });
    }

    /**
     * Disposes only the three rate subscriptions. compositeDisposable is left alone, so the clock
     * and room listeners keep running.
     */
    private void stopRateDisposable() {
        RxUtils.dispose(disposableOfUpLinkLossRate);
        RxUtils.dispose(disposableOfDownLinkLossRate);
        RxUtils.dispose(disposableOfTimer);
    }

    @Override
    public void destroy() {
        // unSubscribe clears the listeners, and dispose then makes the composite drop any
        // disposables added to it later.
        unSubscribe();
        compositeDisposable.dispose();
        view = null;
    }

    @Override
    public void exit() {
        // Each of these actions only emits true on the router subject for its EventKey. Whatever
        // listens to that subject reacts to it.
        iRouter.getSubjectByKey(EventKey.CloseDialog).onNext(true);
    }

    @Override
    public void help() {
        iRouter.getSubjectByKey(EventKey.HelpWindow).onNext(true);
    }

    @Override
    public void setRouter(IRouter router) {
        this.iRouter = router;
    }

    @Override
    public void setting() {
        iRouter.getSubjectByKey(EventKey.SettingWindow).onNext(true);
    }

    @Override
    public void subscribe() {
        // Requires setRouter() first. The room start time is in milliseconds and is converted to
        // seconds here. realStartTime starts equal to it so the clock can tell when a real start
        // time arrives.
        view.showClassName(iRouter.getLiveRoom().getRoomInfo().title);
        realStartTime = startTimeTs = iRouter.getLiveRoom().getRoomInfo().startTimets / 1000;
        isStudyRoom = iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom();
        // A room joined mid-class receives no class-start event, so the stats are started here
        // directly.
        if (iRouter.getLiveRoom().isClassStarted()) {
            startRateDisposable();
        }
        compositeDisposable.add(iRouter.getLiveRoom().getObservableOfClassStart().observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> startRateDisposable()));
        compositeDisposable.add(iRouter.getLiveRoom().getObservableOfClassEnd().observeOn(AndroidSchedulers.mainThread()).subscribe(value -> {
            stopRateDisposable();
            classIsStart = false;
            view.showResetStatusBarText();
        }));
        // Stored in seconds. Once it differs from startTimeTs, the clock switches to the
        // elapsed-time branches.
        compositeDisposable.add(iRouter.getLiveRoom().getObservableOfRealStartTime().observeOn(AndroidSchedulers.mainThread()).subscribe(value -> {
            realStartTime = value / 1000;
        }));
        // Fires at once and then every second. Each tick picks one of four texts based on
        // realStartTime, startTimeTs and classIsStart.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    String courseStartText = "";
                    long currentTime = new Date().getTime() / 1000;
                    // A real start was recorded and the class has ended: shows the ended label
                    // with the last courseDuration, which is no longer updated.
                    if (realStartTime != startTimeTs && !classIsStart) {
                        //课程存在开始记录，但是目前已经结束的状态
                        courseStartText = context.getString(R.string.bjysc_status_bar_class_has_end);
                        courseStartText += " " + courseDuration;
                    } else if (realStartTime != startTimeTs) {
                        //课程开始并持续上课的状态
                        long duration = currentTime - realStartTime;
                        // Elapsed seconds since the real start. Example: now 5400 and start 1800
                        // give 3600 seconds to format. The study-room flag only swaps the label.
                        courseDuration = BaseUIUtils.formatTimeByLong(duration);
                        if (isStudyRoom) {
                            courseStartText = context.getString(R.string.bjysc_status_bar_class_has_use);
                        } else {
                            courseStartText = context.getString(R.string.bjysc_status_bar_class_has_start);
                        }
                        courseStartText += " " + courseDuration;
                    } else if (!classIsStart) {
                        //课程尚未开始的状态
                        if (startTimeTs < currentTime) {
                            // Not started yet. If the scheduled start has passed, overtime is
                            // shown; for example, scheduled 1000 and now 1090 shows overtime with
                            // 90 seconds formatted. Otherwise the countdown to the start is shown.
                            courseStartText = context.getString(R.string.bjysc_status_bar_overtime);
                            courseStartText += " " + BaseUIUtils.formatTimeByLong(currentTime - startTimeTs);
                        } else {
                            courseStartText = context.getString(R.string.bjysc_status_bar_distance_from_class);
                            courseStartText += " " + BaseUIUtils.formatTimeByLong(startTimeTs - currentTime);
                        }
                    } else {
                        //课程已经开始，但是未记录到真正的开始时间
                        if (realStartTime != 0 && currentTime > realStartTime) {
                            // Started, but no distinct real start was received: counts up from
                            // realStartTime when it is set and already past, and shows zero
                            // elapsed otherwise.
                            long duration = currentTime - realStartTime;
                            courseDuration = BaseUIUtils.formatTimeByLong(duration);
                            if (isStudyRoom) {
                                courseStartText = context.getString(R.string.bjysc_status_bar_class_has_use);
                            } else {
                                courseStartText = context.getString(R.string.bjysc_status_bar_class_has_start);
                            }
                            courseStartText += " " + courseDuration;
                        } else {
                            if (isStudyRoom) {
                                courseStartText = context.getString(R.string.bjysc_status_bar_class_has_use);
                            } else {
                                courseStartText = context.getString(R.string.bjysc_status_bar_class_has_start);
                            }
                            courseStartText += " " + BaseUIUtils.formatTimeByLong(0);
                        }
                    }
                    // The window colors this text by its leading label, so the labels must stay at
                    // the start of the string.
                    view.showClassTime(courseStartText);
                }));
    }

    @Override
    public void unSubscribe() {
        // Clears the composite rather than disposing it, so that subscribe() can add listeners
        // again after a reconnect. The rate subscriptions are disposed, but classIsStart keeps its
        // value.
        RxUtils.dispose(disposableOfUpLinkLossRate);
        RxUtils.dispose(disposableOfDownLinkLossRate);
        RxUtils.dispose(disposableOfTimer);
        compositeDisposable.clear();
    }
}
