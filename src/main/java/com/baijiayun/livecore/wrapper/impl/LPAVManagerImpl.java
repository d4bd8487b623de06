package com.baijiayun.livecore.wrapper.impl;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.wrapper.LPAVManager;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;

import org.jaltavia.b.stats.RtcStatistics;
import org.jaltavia.core.BRTCRootEngine;
import org.jaltavia.core.BrtcTypes;
import org.jaltavia.sdk.adapter.vloudcore.NullBRTCListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The room's media over the RTC engine (one per process): the engine joins the room's media
 * (its room id, the current user and the enter reply's rtc sign) at the first media action, and
 * the actions asked before it is in wait for it. What the engine reports goes to the recorder and
 * the player.
 */
public class LPAVManagerImpl extends NullBRTCListener implements LPAVManager {

    private final LPSDKContext sdkContext;
    private final LPRecorderImpl recorder;
    private final LPPlayerImpl player;
    private final List<Consumer<BRTCRootEngine>> waiting = new ArrayList<>();
    private BRTCRootEngine engine;
    private boolean entered;

    public LPAVManagerImpl(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
        recorder = new LPRecorderImpl(sdkContext, this);
        player = new LPPlayerImpl(this);
    }

    @Override
    public LPRecorder getRecorder() {
        return recorder;
    }

    @Override
    public LPPlayer getPlayer() {
        return player;
    }

    synchronized BRTCRootEngine engine() {
        if (engine == null) {
            engine = BRTCRootEngine.sharedInstance(sdkContext.getContext());
            engine.setListener(this);
        }
        return engine;
    }

    /**
     * Runs action once the engine is in the room's media, joining it first when needed.
     */
    synchronized void inRoom(Consumer<BRTCRootEngine> action) {
        if (entered) {
            action.accept(engine);
            return;
        }
        waiting.add(action);
        if (waiting.size() == 1) {
            String roomId = String.valueOf(sdkContext.getRoomInfo().roomId);
            engine().joinRoom(new BrtcTypes.BrtcParams(sdkContext.getPartnerId(), roomId,
                    sdkContext.getCurrentUser().getUserId(), sdkContext.getEnterRoomConfig().rtcSign));
        }
    }

    /**
     * Leaves the room's media (destroying the engine leaves its room): the others see this user's
     * streams end.
     */
    public synchronized void destroy() {
        if (engine != null) {
            BRTCRootEngine.destroyInstance();
            engine = null;
        }
        entered = false;
        waiting.clear();
    }

    /**
     * In the room: the waiting actions run on the main thread, after the engine has taken the
     * room in (the engine reports this while it is still entering).
     */
    @Override
    public void onEnterRoom(long elapsed) {
        new Handler(Looper.getMainLooper()).post(() -> entered(elapsed >= 0));
    }

    private synchronized void entered(boolean success) {
        entered = success && engine != null;
        for (Consumer<BRTCRootEngine> action : entered ? waiting : new ArrayList<Consumer<BRTCRootEngine>>()) {
            action.accept(engine);
        }
        waiting.clear();
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        player.onVideoAvailable(userId, available);
    }

    @Override
    public void onRemoteUserLeaveRoom(String uid, int reason) {
        player.onVideoAvailable(uid, false);
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        player.onFirstVideoFrame(userId);
    }

    @Override
    public void onUserVoiceVolume(ArrayList<BrtcTypes.StringIntPair> volumes, int totalVolume) {
        for (BrtcTypes.StringIntPair volume : volumes) {
            if (volume.key.equals(sdkContext.getCurrentUser().getUserId())) {
                recorder.onVolume(volume.value);
            } else {
                player.onVolume(volume.key, volume.value);
            }
        }
    }

    @Override
    public void onStatistics(RtcStatistics statistics) {
        recorder.onStatistics(statistics);
        player.onStatistics(statistics);
    }
}
