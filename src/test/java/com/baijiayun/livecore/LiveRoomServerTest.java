package com.baijiayun.livecore;

import static com.nj.baijiayun.ServerTest.await;
import static org.junit.Assert.assertEquals;

import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Two users in one room over the stand-in's room socket (stubs/liveapi/LiveRoomSocket.java). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomServerTest extends LiveRoomClientsTest {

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
