/*
 * Robolectric tests of the group-class activity's video seats. The first test opens the room as a
 * student and has a teacher client publish its camera; the rest open it as the teacher through
 * teacherWithAStudentOnStage, which starts class and puts a second client's student on stage. A
 * seat's menu is reached with tap, which sends a real down and up touch at the seat's centre
 * through the window, then a menu item is clicked and the effect is awaited on the student's
 * client: player-view updates, a kick-out, an award or a paint colour. firstClickable finds the
 * item to click in popups whose items are not looked up by id.
 */
package com.baijiayun.groupclassui;

import static com.baijiayun.livecore.LiveRoomMediaTest.await;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The group-class room's video seats, the room entered from a small-class lesson (a student) and
 * the teacher on a second client.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupClassVideoTest extends LiveRoomClientsTest {

    @Before
    public void allowCameraAndMicrophone() {
        // Granted before every test so the room's camera and microphone steps find both
        // permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void theTeachersSeatShowsItsCamera() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102A", "Li Ming");
        View screen = room.getWindow().getDecorView();
        LiveRoomImpl teacher = enter("LIVE102T", "");
        // The teacher client's recorder gets a camera view as its preview, then publishes and
        // attaches video, so the student's room has a camera stream to put on the teacher's seat.
        LPRecorder recorder = teacher.getRecorder();
        recorder.setPreview(new LPCameraView(RuntimeEnvironment.getApplication()));
        recorder.publish();
        recorder.attachVideo();
        // The teacher's name on screen shows its seat has been laid out before the video checks.
        await(() -> shows(screen, "Teacher Qian"));
        // one RTC engine per process: the stand-in's frames cannot reach this screen from a second client
        await(() -> room.findViewById(R.id.window_video_video_view).isShown() && !room.findViewById(R.id.window_video_placerHolder_container).isShown());
    }

    /** The teacher's room (a small class) with the student of a second client on stage, class started. */
    private GroupClassActivity teacherWithAStudentOnStage(LiveRoomImpl[] student) {
        // Opened with the teacher's code and an empty name; the student enters on a second client,
        // filling the caller's one-element array so the client can be handed back beside the
        // activity.
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102T", "");
        student[0] = enter("LIVE102A", "Li Ming");
        // The room's live room is cast to the implementation for requestClassStart and the
        // inherited onStage helper.
        LiveRoomImpl teacher = (LiveRoomImpl) room.getLiveRoom();
        teacher.requestClassStart();
        onStage(teacher, student[0]);
        // The seat must have a width before tap computes its centre; at zero size the touch would
        // land on the seat's corner.
        await(() -> room.findViewById(R.id.window_video_container_fl) != null && room.findViewById(R.id.window_video_container_fl).getWidth() > 0);
        return room;
    }

    /** A finger's tap on the view, where the screen shows it. */
    private static void tap(GroupClassActivity room, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is the view's position in the window plus half its size, e.g. a 300 by 160
        // seat at (100, 200) is tapped at (250, 280).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Both events go through the decor view so the touch is routed down the hierarchy like a
        // finger's, the up following the down 20 ms later at the same point.
        room.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        room.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
        // A second of main-looper time runs the work the tap posts, such as showing the seat's
        // menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Depth first: a view with click listeners is returned itself, otherwise each child is
     * searched in order and the first match wins; a view that is not a group ends the loop at
     * once, and null means nothing in the tree is clickable.
     */
    private static View firstClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View clickable = firstClickable(((ViewGroup) view).getChildAt(i));
            if (clickable != null) {
                return clickable;
            }
        }
        return null;
    }

    @Test
    public void theTeacherMovesAStudentsSeatToTheBoardAndBack() {
        LiveRoomImpl[] student = new LiveRoomImpl[1];
        GroupClassActivity room = teacherWithAStudentOnStage(student);
        // A copy-on-write list lets the subscriber add updates while await reads the list from the
        // test.
        List<LPPlayerViewUpdateModel> updates = new CopyOnWriteArrayList<>();
        // Subscribed before the tap so the first update cannot be missed.
        student[0].getMediaVM().getObservableOfPlayerViewUpdate().subscribe(updates::add);
        tap(room, room.findViewById(R.id.window_video_container_fl));
        room.findViewById(R.id.window_video_menu_more_move).performClick();
        await(() -> updates.size() == 1);
        // The moved seat is named by the student's user id with "_0" appended.
        assertEquals(student[0].getCurrentUser().getUserId() + "_0", updates.get(0).all.get(0).id);
        await(() -> shows(room.getWindow().getDecorView(), "Li Ming's seat"));
        room.findViewById(R.id.window_video_container_back_to_seat).performClick();
        // A second update whose list is empty marks the seat's return; the board's seat label goes
        // with it.
        await(() -> updates.size() == 2 && updates.get(1).all.isEmpty());
        assertTrue("back in its seat", !shows(room.getWindow().getDecorView(), "Li Ming's seat"));
    }

    @Test
    public void theTeacherKicksAStudentOutFromItsSeatAfterAsking() {
        LiveRoomImpl[] student = new LiveRoomImpl[1];
        GroupClassActivity room = teacherWithAStudentOnStage(student);
        List<LPError> kicks = new CopyOnWriteArrayList<>();
        // The student's client records the kick-out it receives.
        student[0].getOnlineUserVM().getObservableOfKickOut().subscribe(kicks::add);
        tap(room, room.findViewById(R.id.window_video_container_fl));
        // On another user's seat the menu leaves out the camera switch.
        assertFalse("no camera switch on another's seat", room.findViewById(R.id.window_video_menu_more_switch_camera).isShown());
        room.findViewById(R.id.window_video_menu_more_kickout).performClick();
        // Idling the looper lets the confirmation dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Remove Li Ming from the room?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bjysc_base_dialog_main_display)).getText().toString());
        // The red positive button confirms the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.bjysc_base_dialog_positive_red).performClick();
        await(() -> kicks.size() == 1);
        student[0].quitRoom(); // as its room screen does on a kick-out
        // After the student leaves, its seat is removed from the teacher's screen.
        await(() -> room.findViewById(R.id.window_video_container_fl) == null);
        // Entering again with the same code and name, the activity finishes itself and toasts that
        // the user was kicked out.
        GroupClassActivity again = Robolectric.buildActivity(GroupClassActivity.class, GroupClassJobsTest.roomIntent("LIVE102A", "Li Ming", 3)).setup().get();
        await(again::isFinishing);
        assertEquals("Kicked out of this room", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTeachersAwardFromASeatReachesTheStudent() {
        LiveRoomImpl[] student = new LiveRoomImpl[1];
        GroupClassActivity room = teacherWithAStudentOnStage(student);
        room.findViewById(R.id.window_video_awards).performClick();
        // The awards button opens a popup; its first clickable view is taken as the award to give.
        firstClickable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performClick();
        await(() -> student[0].getAwardValue() != null);
        // The student's award record is keyed by its user number, and one award gives a count of
        // 1.
        LPAwardUserInfo awarded = student[0].getAwardValue().value.recordAwardAll.recordAward.get(student[0].getCurrentUser().getNumber());
        assertEquals(1, awarded.count);
        // The seat's count label on the teacher's screen shows the same single award.
        await(() -> "1".equals(((TextView) room.findViewById(R.id.window_video_awards_count)).getText().toString()));
    }

    @Test
    public void aStudentSeesItsAwardsButMayNotGiveOne() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102A", "Li Ming");
        LiveRoomImpl teacher = enter("LIVE102T", "");
        teacher.requestClassStart();
        // The teacher client puts this room's own student on stage.
        onStage(teacher, (LiveRoomImpl) room.getLiveRoom());
        List<LPInteractionAwardModel> awards = new CopyOnWriteArrayList<>();
        teacher.getObservableOfAward().subscribe(awards::add);
        String number = room.getLiveRoom().getCurrentUser().getNumber();
        // The award is keyed by the student's number, names its user id, and carries a count of 1
        // for the "praise" kind.
        teacher.requestAward(number, Collections.singletonList(room.getLiveRoom().getCurrentUser().getUserId()), "praise",
                Collections.singletonMap(number, new LPAwardUserInfo(1, Collections.singletonMap("praise", 1))));
        // The student's label must read 1 and the teacher must have seen exactly that one award.
        await(() -> "1".equals(((TextView) room.findViewById(R.id.window_video_awards_count)).getText().toString()) && awards.size() == 1);
        room.findViewById(R.id.window_video_awards).performClick();
        firstClickable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performClick();
        // Two seconds of looper time give any award the student's click might send time to go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("the teacher's award alone", 1, awards.size());
    }

    /** Drawing auth given from a seat while every colour of the palette is held by others. */
    @Test
    public void theTeacherGivesDrawingAuthWhileEveryColourIsTaken() {
        LiveRoomImpl[] student = new LiveRoomImpl[1];
        GroupClassActivity room = teacherWithAStudentOnStage(student);
        // Every colour in the toolbar's palette is marked as held by a made-up user number, "9000"
        // plus its index, e.g. for three colours: 90000, 90001 and 90002.
        String[] palette = room.getResources().getStringArray(R.array.toolbar_paint_color);
        Map<String, String> taken = new HashMap<>();
        for (int i = 0; i < palette.length; i++) {
            taken.put(palette[i], "9000" + i);
        }
        room.getLiveRoom().requestAuthPaintColor(taken);
        // Waiting until every colour is held means the draw-auth grant meets a full palette.
        await(() -> room.getLiveRoom().getAuthPaintColor().size() == palette.length);
        tap(room, room.findViewById(R.id.window_video_container_fl));
        room.findViewById(R.id.window_video_menu_more_draw_auth).performClick();
        String number = student[0].getCurrentUser().getNumber();
        // The grant still reaches the student: its paint-colour map comes to hold its own number
        // as a value.
        await(() -> student[0].getAuthPaintColor().containsValue(number));
    }
}
