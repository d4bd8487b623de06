package com.baijiayun.livecore;

import static org.junit.Assert.assertNotNull;

import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import liveapi.LiveApiServer;

/**
 * Runs each test against a fresh live stand-in (stubs/liveapi), with the rooms its clients enter
 * left after it; errors holds what the rooms reported to their listeners.
 */
public abstract class LiveRoomClientsTest {
    protected LiveApiServer server;
    protected final List<LiveRoom> rooms = new ArrayList<>();
    protected final List<LPError> errors = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = LiveApiServer.start(URI.create(System.getProperty("live.api.baseUrl")).getPort());
    }

    @After
    public void leave() {
        rooms.forEach(LiveRoom::quitRoom);
        server.stop();
    }

    protected LiveRoomImpl enter(String joinCode, String userName) {
        LiveRoom room = LiveSDKEnterRoomTest.enter(joinCode, userName).room;
        assertNotNull(room);
        room.setOnLiveRoomListener(errors::add);
        rooms.add(room);
        return (LiveRoomImpl) room;
    }

    /** Whether a room reported an error with code: a phone on a mobile network is also told so (-2). */
    protected boolean refused(long code) {
        return errors.stream().anyMatch(error -> error.getCode() == code);
    }
}
