/*
 * Polls a peer connection's stats once a second and derives its figures. start schedules a
 * single-thread timer whose ticks ask the connection for stats; each answer is handed to the given
 * executor, where onReports builds a SubscriberStats, passes it to the observer, hands a copy of
 * the raw reports to the reporter and, for a subscriber with video, runs the freeze check. The
 * counters lastFrames, stillSeconds and frozen carry state from one tick to the next and are
 * touched only in onReports and checkFreeze. stop ends the timer, and a later start makes a new
 * one.
 */
package com.baijiayun.bjyrtcsdk.Common;

import android.content.Context;
import android.os.Handler;

import com.baijiayun.PeerConnection;
import com.baijiayun.StatsReport;
import com.baijiayun.bjyrtcsdk.Peer.Peer;
import com.baijiayun.bjyrtcsdk.Stream.AbstractStream;
import com.baijiayun.bjyrtcsdk.Stream.StreamParams;
import com.baijiayun.bjyrtcsdk.Stream.StreamQualityEvents;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A peer's stats monitor: once a second it reads the connection's stats, turns them into PeerStats for its observer,
 * hands the raw reports to its reporter, and (with the quality checks on) tells its quality observers when the video
 * froze (no frames for three seconds) and when it recovered.
 */
public class BJYRtcStats {
    /**
     * Consecutive ticks with no new decoded frames before a freeze is reported: fps 0, 0, 0
     * reports frozen on the third tick.
     */
    private static final int FREEZE_SECONDS = 3;

    public static class PeerStats {
        public long timestamp;
        public long bytesReceived;
    }

    /**
     * videoFpsOutput is the count of frames decoded since the previous tick, not an average.
     */
    public static class SubscriberStats extends PeerStats {
        public int videoFpsOutput;
        public long framesDecoded;

        @Override
        public String toString() {
            return "{fps=" + videoFpsOutput + ", frames=" + framesDecoded + ", bytes=" + bytesReceived + "}";
        }
    }

    public interface PeerStatsObserver {
        void onStats(PeerStats stats);
    }

    public interface PeerStatsReporter {
        void onComplete(ArrayList<StatsReport> statsReports);
    }

    private final PeerConnection peerConnection;
    private final Peer.Role role;
    private final AbstractStream stream;
    private final PeerStatsObserver observer;
    private final boolean qualityMonitor;
    private final Executor executor;
    /**
     * A copy-on-write list lets addObserver run on another thread while checkFreeze walks the
     * list.
     */
    private final List<StreamQualityEvents> qualityObservers = new CopyOnWriteArrayList<>();
    private PeerStatsReporter reporter;
    private ScheduledExecutorService timer;
    /**
     * Quality checks run from the start, until a StreamParams with expectedFps of 0 or less, or
     * changeCheckStatus(false), turns them off.
     */
    private boolean checking = true;
    /**
     * Starts at 0, so the first tick's fps is the whole framesDecoded count.
     */
    private long lastFrames;
    private int stillSeconds;
    private boolean frozen;

    public BJYRtcStats(PeerConnection peerConnection, Peer.Role role, AbstractStream stream, PeerStatsObserver observer,
                       boolean qualityMonitor, JSONObject sfuSessionOptions, Executor executor, Context context, Handler handler) {
        this.peerConnection = peerConnection;
        this.role = role;
        this.stream = stream;
        this.observer = observer;
        this.qualityMonitor = qualityMonitor;
        this.executor = executor;
    }

    public void setStatsReporter(PeerStatsReporter reporter) {
        this.reporter = reporter;
    }

    public void addObserver(StreamQualityEvents events) {
        qualityObservers.add(events);
    }

    /**
     * Checks against what the stream should carry (with no params: check).
     */
    public void addDefaultCheck(StreamParams params) {
        // expectedFps 15 gives true, 0 gives false, and null params give true.
        checking = params == null || params.getExpectedFps() > 0;
    }

    public void changeCheckStatus(StreamParams params) {
        addDefaultCheck(params);
    }

    public void changeCheckStatus(boolean check) {
        checking = check;
    }

    /**
     * Synchronized with stop so the timer field is not raced; a second start keeps the first
     * timer, and with no connection nothing is scheduled. The first poll comes one second after
     * start.
     */
    public synchronized void start() {
        if (timer == null && peerConnection != null) {
            timer = Executors.newSingleThreadScheduledExecutor();
            // getStats answers on the connection's own thread; the executor moves onReports off
            // it.
            timer.scheduleAtFixedRate(() -> peerConnection.getStats(reports -> executor.execute(() -> onReports(reports)), null),
                    1, 1, TimeUnit.SECONDS);
        }
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.shutdownNow();
            timer = null;
        }
    }

    /**
     * framesDecoded is taken from the last report that names it, while bytesReceived is summed
     * over all reports: values 1000 and 500 give 1500.
     */
    private void onReports(StatsReport[] reports) {
        SubscriberStats stats = new SubscriberStats();
        stats.timestamp = System.currentTimeMillis();
        for (StatsReport report : reports) {
            for (StatsReport.Value value : report.values) {
                if ("framesDecoded".equals(value.name)) {
                    // A value that is not a number throws here and ends this tick's processing.
                    stats.framesDecoded = Long.parseLong(value.value);
                } else if ("bytesReceived".equals(value.name)) {
                    stats.bytesReceived += Long.parseLong(value.value);
                }
            }
        }
        // Previous count 300 and now 325 give fps 25.
        stats.videoFpsOutput = (int) (stats.framesDecoded - lastFrames);
        lastFrames = stats.framesDecoded;
        if (observer != null) {
            observer.onStats(stats);
        }
        if (reporter != null) {
            // The reporter gets a fresh list each tick, separate from the engine's array.
            reporter.onComplete(new ArrayList<>(Arrays.asList(reports)));
        }
        if (qualityMonitor && checking && role == Peer.Role.Subscriber && stream != null && stream.hasVideo()) {
            checkFreeze(stats.videoFpsOutput);
        }
    }

    private void checkFreeze(int fps) {
        // Any tick with frames resets the count of still seconds to 0.
        stillSeconds = fps == 0 ? stillSeconds + 1 : 0;
        boolean nowFrozen = stillSeconds >= FREEZE_SECONDS;
        // Observers hear only changes: fps 0, 0, 0, 0 gives one frozen=true event on the third
        // tick, then fps 10 gives one frozen=false event.
        if (nowFrozen != frozen) {
            frozen = nowFrozen;
            for (StreamQualityEvents events : qualityObservers) {
                events.onVideoFreeze(stream.getUserId(), "fps", frozen);
            }
        }
    }
}
