package com.baijiayun.livecore;

import static org.junit.Assert.assertNotNull;

import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.nj.baijiayun.ServerTest;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import liveapi.LiveApiServer;

/**
 * Runs each test against a fresh live stand-in (stubs/liveapi), with the rooms its clients enter
 * left after it; errors holds what the rooms reported to their listeners.
 */
public abstract class LiveRoomClientsTest {
    protected LiveApiServer server;
    protected final List<LiveRoom> rooms = new ArrayList<>();
    protected final List<LPError> errors = new ArrayList<>();
    /** The rooms the app's own screens entered: quit after each test too, as the engine is one per process. */
    protected static final List<LiveRoom> screenRooms = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = LiveApiServer.start(URI.create(System.getProperty("live.api.baseUrl")).getPort());
    }

    @After
    public void leave() {
        rooms.forEach(LiveRoom::quitRoom);
        screenRooms.forEach(LiveRoom::quitRoom);
        screenRooms.clear();
        server.stop();
    }

    protected LiveRoomImpl enter(String joinCode, String userName) {
        LiveRoom room = LiveSDKEnterRoomTest.enter(joinCode, userName).room;
        assertNotNull(room);
        room.setOnLiveRoomListener(errors::add);
        rooms.add(room);
        return (LiveRoomImpl) room;
    }

    /** The student on stage: it applies, the teacher agrees. */
    protected static void onStage(LiveRoomImpl teacher, LiveRoomImpl student) {
        teacher.getSpeakQueueVM().getObservableOfSpeakApply().subscribe(apply -> teacher.getSpeakQueueVM().agreeSpeakApply(apply.getUser().getUserId()));
        List<IMediaModel> results = raiseHand(student);
        ServerTest.await(() -> results.size() == 1);
    }

    /** The student's hand raised; the answers to it go to the list returned. */
    protected static List<IMediaModel> raiseHand(LiveRoomImpl student) {
        List<IMediaModel> results = new CopyOnWriteArrayList<>();
        student.getSpeakQueueVM().getObservableOfSpeakApplyResResult().subscribe(results::add);
        student.getSpeakQueueVM().requestSpeakApply(new OnSpeakApplyCountDownListener() {
            @Override
            public void onTimeOut() {
            }

            @Override
            public void onTimeCountDown(int timeLeft, int timeTotal) {
            }
        });
        return results;
    }

    /** Whether a room reported an error with code: a phone on a mobile network is also told so (-2). */
    protected boolean refused(long code) {
        return errors.stream().anyMatch(error -> error.getCode() == code);
    }
}
