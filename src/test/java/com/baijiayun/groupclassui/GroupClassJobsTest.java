/*
 * Builds and enters the room screen the way the app does, and tests that path and the room's
 * status bar and menus. openSmallClass and open put roomCode, userName and courseType into an
 * intent for the player's proxy. The proxy must finish at once, and the activity it starts becomes
 * the room's intent. open(Intent) starts GroupClassActivity, waits for its live room and
 * class-name view, and adds the live room to the inherited screenRooms. The other test classes
 * call these helpers. School reaches the same proxy by tapping a lesson in a course outline
 * against a started server.
 */
package com.baijiayun.groupclassui;

import static com.nj.baijiayun.ServerTest.await;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.liveuibase.devicetesting.DeviceTestingActivity;
import com.nj.baijiayun.ServerTest;
import com.nj.baijiayun.module_course.CourseJobsTest;
import com.nj.baijiayun.module_public.helper.videoplay.VideoProxyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The group-class room, entered from the player's proxy with the extras a small-class lesson gives
 * (against the live stand-in, the teacher on a second client), and from a lesson's tap.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupClassJobsTest extends LiveRoomClientsTest {

    /**
     * Camera and microphone are granted before each test, so the room screen opens with both
     * already held.
     */
    @Before
    public void grantDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The proxy opened with a small class's lesson, then the room screen it opens, entered. */
    static GroupClassActivity openSmallClass(String roomCode, String userName) {
        return open(roomCode, userName, 3);
    }

    /** The same for a lesson of a course of courseType. */
    static GroupClassActivity open(String roomCode, String userName, int courseType) {
        return open(roomIntent(roomCode, userName, courseType));
    }

    /** The room screen the proxy starts, entered. */
    static GroupClassActivity open(Intent roomIntent) {
        GroupClassActivity room = Robolectric.buildActivity(GroupClassActivity.class, roomIntent).setup().get();
        // The screen is usable only once its live room exists and the status bar's class name view
        // is inflated.
        await(() -> room.getLiveRoom() != null && room.findViewById(R.id.container_status_bar_class_name) != null);
        screenRooms.add(room.getLiveRoom());
        return room;
    }

    /** The proxy opened with the extras of a lesson of a course of courseType: the room screen it starts, closing. */
    public static Intent roomIntent(String roomCode, String userName, int courseType) {
        return roomIntent(new Intent(RuntimeEnvironment.getApplication(), VideoProxyActivity.class)
                .putExtra("roomCode", roomCode).putExtra("userName", userName).putExtra("courseType", courseType));
    }

    /** The proxy opened with a lesson's intent: the room screen it starts, closing. */
    static Intent roomIntent(Intent lesson) {
        VideoProxyActivity proxy = Robolectric.buildActivity(VideoProxyActivity.class, lesson).setup().get();
        // The proxy only forwards: it must be finishing right after setup, and the activity it
        // started is returned.
        assertTrue(proxy.isFinishing());
        return shadowOf(proxy).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The school stand-in and the app's screens over it: a tap on a lesson of Geometry Live's outline. */
    private static class School extends ServerTest {
        Intent lessonTap(String lesson) {
            // Course 106 is opened, its outline row titled by lesson is tapped, and the proxy
            // intent that starts is captured.
            CourseJobsTest.row(CourseJobsTest.outline(CourseJobsTest.openDetail(106)), lesson).performClick();
            return awaitStarted(VideoProxyActivity.class);
        }
    }

    @Test
    public void roomOpensFromALessonTapWithItsTitleAndClockAndAsksBeforeLeaving() throws Exception {
        School school = new School();
        school.startServer();
        // The server is stopped in finally, so a failing assertion does not leave it running.
        try {
            CourseJobsTest.signIn(CourseJobsTest.WANG_FANG, "reading1"); // she joined Geometry Live
            // The one-on-one lesson is only routed, not opened; its component and room code are
            // joined so that one assert reports both.
            Intent oneOnOne = roomIntent(school.lessonTap("Angles, one on one"));
            assertEquals(GroupClassActivity.class.getName() + " LIVE106A", oneOnOne.getComponent().getClassName() + " " + oneOnOne.getStringExtra(GroupClassActivity.EXTRA_ROOM_CODE));
            GroupClassActivity room = open(roomIntent(school.lessonTap("Angles in a triangle")));
            // The title joins course and lesson with ": ". The clock wait below expects "Overtime"
            // and the whole hours since the start second, so 7200 s after it the clock reads
            // "Overtime 2:".
            assertEquals("Geometry Live: Angles in a triangle", text(room.getWindow().getDecorView(), R.id.container_status_bar_class_name));
            // the room's start, 2026-01-01
            await(() -> text(room.getWindow().getDecorView(), R.id.container_status_bar_class_time)
                    .startsWith("Overtime " + (System.currentTimeMillis() / 1000 - 1767225600) / 3600 + ":"));
            room.findViewById(R.id.container_status_bar_help).performClick();
            await(() -> shadowOf(room).peekNextStartedActivity() != null);
            // The help button starts the device test screen.
            assertEquals("help is the device test", DeviceTestingActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
            room.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            // Back does not leave the room; it opens a confirm dialog instead.
            assertFalse(room.isFinishing());
            assertEquals("Leave the classroom?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bjysc_base_dialog_main_display));
        } finally {
            school.stopServer();
        }
    }

    @Test
    public void aStudentIsRemindedWhenTheTeacherStartsClass() {
        LiveRoomImpl teacher = enter("LIVE102T", "");
        GroupClassActivity room = openSmallClass("LIVE102A", "Li Ming");
        View screen = room.getWindow().getDecorView();
        // Only the teacher's screen has a start-class button.
        assertNull("no start button for a student", room.findViewById(R.id.bjysc_start_class));
        teacher.requestClassStart();
        // The start reaches the student both as a reminder and as the status clock's "Class
        // started" text.
        await(() -> shows(screen, "Class has started"));
        await(() -> text(screen, R.id.container_status_bar_class_time).startsWith("Class started"));
    }

    @Test
    public void theTeacherStartsClassFromTheRoomAndHearsWhoComesIn() {
        GroupClassActivity room = openSmallClass("LIVE102T", "");
        View screen = room.getWindow().getDecorView();
        LiveRoomImpl student = enter("LIVE102A", "Li Ming");
        // The entry notice is matched with the two spaces it is expected to contain.
        await(() -> shows(screen, "Li Ming  entered the room"));
        room.findViewById(R.id.bjysc_start_class).performClick();
        await(student::isClassStarted);
        // Once the student sees the class started, the start button has been removed from the
        // teacher's screen.
        assertNull("the button goes once class starts", room.findViewById(R.id.bjysc_start_class));
    }

    @Test
    public void aOneOnOneTeachersMenuShowsARaisedHandAndTurnsEyeCareOn() {
        GroupClassActivity room = open("LIVE106T", "", 1);
        LiveRoomImpl student = enter("LIVE106A", "Li Ming");
        // The raised-hand tip starts out not VISIBLE and must become INVISIBLE again after the
        // cancel.
        assertNotEquals(View.VISIBLE, room.findViewById(R.id.iv_user_tip).getVisibility());
        // The countdown callbacks are left empty, since only the tip's visibility is checked.
        student.getSpeakQueueVM().requestSpeakApply(new OnSpeakApplyCountDownListener() {
            @Override
            public void onTimeCountDown(int second, int totalSecond) {
            }

            @Override
            public void onTimeOut() {
            }
        });
        await(() -> room.findViewById(R.id.iv_user_tip).getVisibility() == View.VISIBLE);
        student.getSpeakQueueVM().cancelSpeakApply();
        await(() -> room.findViewById(R.id.iv_user_tip).getVisibility() == View.INVISIBLE);
        assertFalse(room.findViewById(R.id.bjysc_eye_care_view).isShown());
        // The eye-care filter view is hidden until its menu button is clicked.
        room.findViewById(R.id.ct_eye_care).performClick();
        assertTrue("the eye-care filter", room.findViewById(R.id.bjysc_eye_care_view).isShown());
    }
}
