/*
 * Checks what travels over the room socket between clients in one room: users coming and going,
 * broadcasts kept for later joiners, cloud recording and its playback, class start, a kick,
 * reconnection after a drop, a second login of one user, whiteboard shapes and laser points, and
 * the custom-broadcast rate limit. Each test enters its clients, subscribes collecting lists to
 * the observables it expects, acts on one client and waits with await for the effect on another.
 * The Shapes listener turns every shape callback into one short string, so a test can compare the
 * whole sequence it was told with a single list equality. The shape helper fills in the document
 * and page that the later page request asks for.
 */
package com.baijiayun.livecore;

import static com.nj.baijiayun.ServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPPlaybackProcessStatusModel;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
        // Alone in the room, the teacher's login reply counts one user.
        assertEquals(1, teacher.getGlobalViewModel().getLPSDKContext().getRoomLoginModel().userCount);

        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        await(() -> in.size() == 1);
        assertEquals("Li Ming", in.get(0).getUser().getName());
        // The student's login reply counts itself and the teacher already present.
        assertEquals(2, student.getGlobalViewModel().getLPSDKContext().getRoomLoginModel().userCount);
        // The user list the student receives at login starts with the teacher, who entered first.
        assertEquals("Teacher Zhao", student.getGlobalViewModel().getLPSDKContext().getRoomLoginModel().userList.get(0).name);

        student.quitRoom();
        await(() -> out.size() == 1);
        // The teacher's user-out event names the student by user id.
        assertEquals(student.getCurrentUser().getUserId(), out.get(0).userId);
    }

    @Test
    public void aKeptBroadcastReachesALateJoiner() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        // The teacher's own layout is awaited before the student enters, so the switch is already
        // kept in the room by then.
        teacher.requestRoomLayoutSwitch(LPConstants.RoomLayoutMode.GALLERY);
        await(() -> teacher.getCurrentRoomLayout() == LPConstants.RoomLayoutMode.GALLERY);
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        // The student never sees a switch happen; it must get gallery from what was kept when it
        // logged in.
        await(() -> student.getCurrentRoomLayout() == LPConstants.RoomLayoutMode.GALLERY);
    }

    /** Cache replies with nothing kept still carry user_id, which the view updates read. */
    @Test
    public void aJoinerGetsTheWarmUpVideosAndTheBroadcastsKeptAfterAnEmptyOne() {
        // This first client enters a room where nothing has been kept; the wait shows its view
        // still updates from that empty reply.
        LiveRoomImpl early = enter("LIVE101A", "Li Ming");
        await(() -> early.getGlobalViewModel().enableWarmingUpVideo());
        LiveRoomImpl teacher = enter("LIVE104T", "");
        // The switch is made in a second room and awaited on the teacher, so it is kept before the
        // student there enters.
        teacher.getGlobalViewModel().requestPPTVideoSwitch(true);
        await(() -> teacher.getGlobalViewModel().isVideoInMain());
        LiveRoomImpl student = enter("LIVE104A", "Li Ming");
        await(() -> student.getGlobalViewModel().isVideoInMain());
    }

    /**
     * Each call makes a new request and blocks, through await, until the first status arrives,
     * then returns that status number.
     */
    private static int playbackStatus(LiveRoomImpl room) {
        List<LPPlaybackProcessStatusModel> status = new ArrayList<>();
        room.requestPlaybackProcessStatus().subscribe(status::add);
        await(() -> !status.isEmpty());
        return status.get(0).status;
    }

    /** The record button's round (BottomMenuPresenter): a playback is made when a new recording starts. */
    @Test
    public void cloudRecordingReachesTheStudentAndANewOneMakesThePlaybackOfTheLast() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        assertTrue(teacher.isCloudRecord());
        // Before any recording the playback status reads 0.
        assertEquals(0, playbackStatus(teacher));

        teacher.requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
        // The student's client sees the recording status turn to 1, with the teacher named as the
        // operator.
        await(() -> student.getCloudRecordStatus().status == 1);
        assertEquals(LPConstants.LPUserType.Teacher, student.getCloudRecordStatus().operator);
        // Once recording has started, the playback status reads 1.
        assertEquals(1, playbackStatus(teacher));
        List<LPResRoomCloudRecordStartProcessingModel> processed = new ArrayList<>();
        // Asking to start processing moves the playback status on to 2, read once the processing
        // reply arrives.
        teacher.requestCloudRecordStartProcessing().subscribe(processed::add);
        await(() -> processed.size() == 1);
        assertEquals(2, playbackStatus(teacher));
    }

    @Test
    public void theClassStartReachesStudents() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<Integer> starts = new ArrayList<>();
        student.getObservableOfClassStart().subscribe(starts::add);
        // The student entered before the start, so its client reports the class not started.
        assertFalse(student.isClassStarted());

        teacher.requestClassStart();
        await(() -> starts.size() == 1);
        assertTrue(student.isClassStarted());
        // A third client entering after the start must get the started state from its login, not
        // from the start event.
        assertTrue("a late joiner logs in to a started class", enter("LIVE101A", "Wang Fang").isClassStarted());
    }

    @Test
    public void theTeacherKicksAStudentOut() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<LPError> kicks = new ArrayList<>();
        student.getGlobalViewModel().getObservableOfKickOut().subscribe(kicks::add);

        // The kick targets the student by user id, and the student hears it through its kick-out
        // observable.
        teacher.getGlobalViewModel().requestKickOutUser(student.getCurrentUser().getUserId(), true, false);
        await(() -> kicks.size() == 1);
        assertEquals(-21, kicks.get(0).getCode());
        // Entering again as the same user, through the entry test's helper, is refused with the
        // room-server error code and the kick message, so the kick outlasts the session.
        LPError refused = LiveSDKEnterRoomTest.enter("LIVE101A", "Li Ming").error;
        assertEquals(LPError.CODE_ERROR_ROOMSERVER_FAILED, refused.getCode());
        assertEquals("Kicked out of this room", refused.getMessage());
    }

    @Test
    public void aDroppedSocketConnectsAndLogsInAgain() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<Integer> starts = new ArrayList<>();
        student.getObservableOfClassStart().subscribe(starts::add);

        // Cuts every open socket at once; the clients must connect and log in again on their own.
        server.dropConnections();
        // nothing carries the request while the sockets are down: it is sent until it arrives
        await(() -> {
            // Every poll of await sends the start again, so it may be sent several times; the wait
            // ends at the first start that reaches the student.
            teacher.requestClassStart();
            return !starts.isEmpty();
        });
    }

    @Test
    public void aSecondLoginOfTheSameUserEndsTheFirst() {
        LiveRoomImpl first = enter("LIVE101A", "Li Ming");
        List<LPResRoomLoginConflictModel> conflicts = new ArrayList<>();
        first.getObservableOfLoginConflict().subscribe(conflicts::add);

        // Same room code and name as the first client, so the server sees the same user logging in
        // twice.
        LiveRoomImpl second = enter("LIVE101A", "Li Ming");
        await(() -> conflicts.size() == 1);
        // The conflict reaches the first client and names the second login's user id.
        assertEquals(second.getCurrentUser().getUserId(), conflicts.get(0).userId);
        assertTrue(refused(-12));
    }

    /** What a shape receiver was told, one line per call. */
    private static class Shapes implements ShapeVM.LPShapeReceiverListener {
        /**
         * One entry per thing told, such as "add s1" or "clear 1", in the order the callbacks ran.
         */
        final List<String> told = new ArrayList<>();

        @Override
        public void updateShapeInfo(LPResRoomShapeSingleModel singleModel) {
            told.add("add " + singleModel.shape.id);
        }

        @Override
        public void deleteShape(LPResRoomShapeDelModel delModel) {
            told.add("delete " + delModel.shapeId);
        }

        @Override
        public void deleteAllShape(LPResRoomShapeDelModel delModel) {
            told.add("clear " + delModel.page);
        }

        @Override
        public void drawAllShape(LPResRoomShapeMultipleModel multipleModel) {
            // A full page gives one entry per shape and includes the drawer's name, so a test can
            // see who a kept shape belongs to.
            multipleModel.shapeList.forEach(shape -> told.add("all " + shape.id + " by " + shape.userName));
        }

        @Override
        public void updateShape(LPResRoomShapeMultipleModel multipleModel) {
            multipleModel.shapeList.forEach(shape -> told.add("update " + shape.id));
        }

        @Override
        public void appendShape(LPResRoomShapeSingleModel singleModel) {
            told.add("append " + singleModel.shape.id);
        }
    }

    /**
     * Document "0" and page 1 match what the page request below asks for, so the kept shape is
     * found there.
     */
    private static LPResRoomShapeSingleModel shape(String id, LPConstants.ShapeType type) {
        LPResRoomShapeSingleModel model = new LPResRoomShapeSingleModel();
        model.docId = "0";
        model.page = 1;
        model.shape = new LPShapeModel();
        model.shape.id = id;
        model.shape.setShapeType(type);
        return model;
    }

    @Test
    public void aShapeReachesTheOthersAndIsKeptForTheirPage() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        Shapes seen = new Shapes();
        // Only the student's shape view model has a listener; the teacher's is made with null and
        // used only to send.
        student.newShapeVM(seen);

        teacher.newShapeVM(null).requestShapeAdd(shape("s1", LPConstants.ShapeType.Rect), 1);
        // Exact equality with a single entry shows the add arrived and nothing else was told.
        await(() -> seen.told.equals(List.of("add s1")));

        student.quitRoom();
        Shapes again = new Shapes();
        // A client entering after the student quit asks for the whole page and must get the
        // teacher's shape back from the server.
        enter("LIVE101A", "Li Ming").newShapeVM(again).requestPageAllShape("0", 1);
        await(() -> again.told.equals(List.of("all s1 by Teacher Zhao")));
    }

    @Test
    public void laserPointsGoAwayThreeSecondsAfterTheLast() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        Shapes seen = new Shapes();
        student.newShapeVM(seen);

        // Sent with id "pointer", but the receiver is told "update laser": the id it sees is not
        // the one sent.
        teacher.newShapeVM(null).requestShapeLaserUpdate(shape("pointer", LPConstants.ShapeType.Doodle));
        await(() -> seen.told.equals(List.of("update laser")));
        // Taken only after await notices the update, so it is later than the real arrival and the
        // measured gap is shorter than the real one.
        long shown = System.currentTimeMillis();
        await(() -> seen.told.size() == 2);
        assertEquals("delete laser", seen.told.get(1));
        // 2900 rather than 3000 leaves 100 ms of slack for that polling delay.
        assertTrue(System.currentTimeMillis() - shown >= 2900);
    }

    /** sendBroadCast sends at most 5 custom broadcasts a second and 60 a minute. */
    @Test
    public void customBroadcastsAreLimitedPerSecondAndPerMinute() throws InterruptedException {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<LPKVModel> received = new ArrayList<>();
        student.getGlobalViewModel().getPublishSubjectForBroadcastRev().subscribe(received::add);

        // Twelve seconds of five broadcasts each make 60 accepted sends, numbered n = second * 5 +
        // i, from 0 through 59.
        for (int second = 0; second < 12; second++) {
            for (int i = 0; i < 5; i++) {
                assertNull(teacher.getGlobalViewModel().sendBroadCast("quiz_hint", Map.of("n", second * 5 + i), false));
            }
            // A sixth send in the first second is refused with -27 by the per-second limit and is
            // never delivered.
            if (second == 0) {
                assertEquals(-27, teacher.getGlobalViewModel().sendBroadCast("quiz_hint", Map.of("n", -1), false).getCode());
            }
            // Sleeping just over a second puts each batch of five in a fresh second.
            Thread.sleep(1001);
        }
        // After about twelve seconds, still within one minute, a 61st send is refused with -27 by
        // the per-minute limit.
        assertEquals("the 61st in a minute", -27, teacher.getGlobalViewModel().sendBroadCast("quiz_hint", Map.of("n", -1), false).getCode());
        await(() -> received.size() == 60);
        // The last one heard is the 60th accepted send, n = 11 * 5 + 4 = 59; the refused ones
        // carried -1 and never arrive.
        assertEquals(59, ((JsonObject) received.get(59).value).get("n").getAsInt());
    }
}
