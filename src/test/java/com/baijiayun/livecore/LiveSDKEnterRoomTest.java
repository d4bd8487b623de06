/*
 * Tests entering a live room through LiveSDK.enterRoom against a LiveApiServer that is started
 * fresh for each test on the port of the live.api.baseUrl system property. Each launch reports to
 * a Launch listener, which records the steps, the error and the room. The test then blocks in
 * Launch.await until either the room or the error has arrived. The cases are join-code entry with
 * device-info upload and reconnect, entry by signed model and by signed URL including a tampered
 * URL, an unknown code, and rooms that are over or full.
 */
package com.baijiayun.livecore;

import static com.nj.baijiayun.ServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.nj.baijiayun.ServerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import liveapi.LiveApiServer;

/** Entering a live room through LiveSDK against the stand-in live server (stubs/liveapi). */
@RunWith(RobolectricTestRunner.class)
public class LiveSDKEnterRoomTest {
    /**
     * Started before each test and stopped after it, so stored device info and taken seats do not
     * carry from one test into the next.
     */
    private LiveApiServer server;

    /** What a launch reported. */
    static class Launch implements LPLaunchListener {
        /**
         * Each step is stored as "current/total", so a three-step launch records "1/3", "2/3",
         * "3/3" in the order the callbacks arrive.
         */
        final List<String> steps = new ArrayList<>();
        /**
         * Stays null unless the launch fails; await treats a non-null error, like a non-null room,
         * as the end of the launch.
         */
        LPError error;
        LiveRoom room;

        @Override
        public void onLaunchSteps(int currentStep, int totalStep) {
            steps.add(currentStep + "/" + totalStep);
        }

        @Override
        public void onLaunchError(LPError error) {
            this.error = error;
        }

        @Override
        public void onLaunchSuccess(LiveRoom liveRoom) {
            room = liveRoom;
        }

        /**
         * Polls through ServerTest.await until success or failure has been reported. It returns
         * this so that callers can read the fields straight off the call.
         */
        Launch await() {
            ServerTest.await(() -> room != null || error != null);
            return this;
        }
    }

    @Before
    public void startServer() throws IOException {
        // Only the port of the configured base URL is taken, so the SDK's requests to that URL
        // reach this in-process server.
        server = LiveApiServer.start(URI.create(System.getProperty("live.api.baseUrl")).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Join-code entry that blocks until the launch ends; used where only the listener's outcome
     * matters and not the room returned by enterRoom.
     */
    static Launch enter(String joinCode, String userName) {
        Launch launch = new Launch();
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), new LPJoinCodeEnterRoomModel(joinCode, userName), launch);
        return launch.await();
    }

    @Test
    public void joinCodeEntersTheRoomStepByStep() {
        Launch launch = new Launch();
        // enterRoom hands back the room at once; the assertSame below checks that the success
        // callback delivers that very object.
        LiveRoom room = LiveSDK.enterRoom(RuntimeEnvironment.getApplication(),
                new LPJoinCodeEnterRoomModel("LIVE101A", "Li Ming"), launch);
        launch.await();
        assertNull(launch.error);
        assertSame(room, launch.room);
        assertEquals(List.of("1/3", "2/3", "3/3"), launch.steps);
        assertEquals(21030101, room.getRoomInfo().roomId);
        assertEquals("Spoken English Live: Introducing yourself", room.getRoomInfo().title);
        assertEquals(LPConstants.LPRoomType.Multi, room.getRoomType());
        assertEquals("Li Ming", room.getCurrentUser().getName());
        assertEquals(LPConstants.LPUserType.Student, room.getCurrentUser().getType());
        assertFalse(room.isTeacherOrAssistant());
        assertFalse(room.isClassStarted());

        room.uploadDeviceInfo(Map.of("os", "android", "camera_status", "1"));
        // The upload is asynchronous, so this waits until the server holds info under the room id
        // and the user number before reading a field.
        await(() -> server.deviceInfo(21030101, room.getCurrentUser().getNumber()) != null);
        assertEquals("android", server.deviceInfo(21030101, room.getCurrentUser().getNumber()).get("os"));

        Launch again = new Launch();
        // A reconnect reports through a new listener, and its success must hand back the same
        // LiveRoom rather than a new one.
        room.reconnect(again);
        again.await();
        assertSame(room, again.room);
        // A second entry with the same code and name must be given the same user number as the
        // first.
        assertEquals("the same student", room.getCurrentUser().getNumber(), enter("LIVE101A", "Li Ming").room.getCurrentUser().getNumber());
    }

    @Test
    public void signedModelAndUrlEnterAsThePartnerSigned() {
        // LinkedHashMap keeps insertion order, so the URL query below lists the fields exactly as
        // they are put here. The sign is computed by LiveApiServer.sign over these fields with the
        // partner key.
        Map<String, String> signed = new LinkedHashMap<>();
        signed.put("room_id", "21030101");
        signed.put("user_number", "9001");
        signed.put("user_name", "Teacher Zhao");
        signed.put("user_role", "1");
        signed.put("user_avatar", "");
        signed.put("group_id", "0");
        String sign = LiveApiServer.sign(signed, "kexin-live-partner-key");

        LPUserModel teacher = new LPUserModel();
        teacher.number = "9001";
        teacher.name = "Teacher Zhao";
        teacher.type = LPConstants.LPUserType.Teacher;
        Launch bySign = new Launch();
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), new LPSignEnterRoomModel(21030101, teacher, sign), bySign);
        assertTrue(bySign.await().room.isTeacher());
        assertEquals("9001", bySign.room.getCurrentUser().getUserId());

        StringBuilder url = new StringBuilder("https://live.school.example/web/room/enter?sign=" + sign);
        // Only spaces are escaped, which is enough for these values; for example, a space in the
        // user name becomes %20.
        signed.forEach((name, value) -> url.append('&').append(name).append('=').append(value.replace(" ", "%20")));
        Launch byUrl = new Launch();
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), url.toString(), byUrl);
        assertTrue(byUrl.await().room.isTeacherOrAssistant());

        Launch forged = new Launch();
        // Changing the user name after signing leaves the sign as it was, so the server refuses
        // the entry with the mismatch message.
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), url.toString().replace("Zhao", "Qian"), forged);
        assertEquals("The sign does not match", forged.await().error.getMessage());
    }

    @Test
    public void wrongCodeEndsInLaunchError() {
        Launch launch = enter("LIVE999X", "Li Ming");
        assertNull(launch.room);
        assertEquals(LPError.CODE_ERROR_ENTER_ROOM_FAILURE, launch.error.getCode());
        assertEquals("No class has this join code", launch.error.getMessage());
        // The failure is reported before any launch step, so the step list stays empty.
        assertTrue(launch.steps.isEmpty());
    }

    @Test
    public void roomsRefuseEntryOnceOverOrFull() {
        assertEquals("This class is over", enter("LIVE103A", "Li Ming").error.getMessage());
        // The order matters: this entry takes a seat in LIVE102A, after which a different name is
        // refused as full while the same name is let back in.
        assertNull(enter("LIVE102A", "Li Ming").error);
        assertEquals("This class is full", enter("LIVE102A", "Wang Fang").error.getMessage());
        assertNull("a student already in keeps the seat", enter("LIVE102A", "Li Ming").error);
    }
}
