package com.baijiayun.livecore;

import static com.nj.baijiayun.ServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import liveapi.LiveApiServer;

/** Two users in one room over the stand-in's room socket (stubs/liveapi/LiveRoomSocket.java). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomServerTest {
    private LiveApiServer server;
    private final List<LiveRoom> rooms = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = LiveApiServer.start(URI.create(System.getProperty("live.api.baseUrl")).getPort());
    }

    @After
    public void leave() {
        rooms.forEach(LiveRoom::quitRoom);
        server.stop();
    }

    private LiveRoomImpl enter(String joinCode, String userName) {
        LiveRoom room = LiveSDKEnterRoomTest.enter(joinCode, userName).room;
        assertNotNull(room);
        rooms.add(room);
        return (LiveRoomImpl) room;
    }

    @Test
    public void usersComeInAndGoOut() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        List<LPResRoomUserInModel> in = new ArrayList<>();
        List<LPResRoomUserOutModel> out = new ArrayList<>();
        teacher.getObservableOfUserIn().subscribe(in::add);
        teacher.getGlobalViewModel().getPublishSubjectUserOut().subscribe(out::add);
        assertEquals(1, teacher.getGlobalViewModel().getLPSDKContext().getRoomLoginModel().userCount);

        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        await(() -> in.size() == 1);
        assertEquals("Li Ming", in.get(0).getUser().getName());
        assertEquals(2, student.getGlobalViewModel().getLPSDKContext().getRoomLoginModel().userCount);
        assertEquals("Teacher Zhao", student.getGlobalViewModel().getLPSDKContext().getRoomLoginModel().userList.get(0).name);

        student.quitRoom();
        await(() -> out.size() == 1);
        assertEquals(student.getCurrentUser().getUserId(), out.get(0).userId);
    }
}
