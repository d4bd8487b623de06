/*
 * Tests the small-class bottom menu from both sides, with a second client. A student's screen
 * raises a hand that the teacher client must see, with a countdown shown locally. The teacher's
 * screen toggles the user list panel, shows an unread dot for a student's message, and clears that
 * dot when chat opens.
 */
package com.baijiayun.groupclassui;

import static com.nj.baijiayun.ServerTest.await;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.context.LiveRoomImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The small class's menu bar (the default template's BottomMenuWindow), in the room entered from a
 * small-class lesson, against the live stand-in with a second client.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupClassMenuTest extends LiveRoomClientsTest {

    /**
     * Camera and microphone are granted before each test, so the room screen opens with both
     * already held.
     */
    @Before
    public void grantDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void aStudentsRaisedHandReachesTheTeacher() {
        LiveRoomImpl teacher = enter("LIVE102T", "");
        // Class is started before the student opens the room, and the wait below covers the delay
        // before the student sees it.
        teacher.requestClassStart();
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102A", "Li Ming");
        await(() -> room.getLiveRoom().isClassStarted());
        assertTrue("the partner allows homework", room.findViewById(R.id.window_bottom_menu_homework_enter).isShown());
        // Tapping the speak wrapper applies to speak; the teacher's apply list must gain exactly
        // that student.
        room.findViewById(R.id.window_bottom_speak_wrapper).performClick();
        await(() -> teacher.getSpeakQueueVM().getApplyList().size() == 1);
        assertEquals("Li Ming", teacher.getSpeakQueueVM().getApplyList().get(0).getUser().getName());
        await(() -> room.findViewById(R.id.window_bottom_hand_countdown).isShown());
    }

    @Test
    public void theTeachersUserListAndChatButtonsOpenTheirPanelsAndTheUnreadDotGoes() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102T", "");
        View screen = room.getWindow().getDecorView();
        LiveRoomImpl student = enter("LIVE102A", "Li Ming");
        assertTrue("the partner allows forbidding hands-up", room.findViewById(R.id.window_bottom_menu_forbid_hands_up).isShown());
        room.findViewById(R.id.window_bottom_menu_user_list).performClick();
        // "All online (2)" counts the teacher and the one student.
        await(() -> shows(screen, "All online (2)"));
        room.findViewById(R.id.window_bottom_menu_user_list).performClick();
        // A second tap closes the panel, so its user_tab leaves the tree.
        await(() -> room.findViewById(R.id.user_tab) == null);
        student.getChatVM().sendMessage("Hello teacher");
        // A message that arrives while chat is closed shows the unread dot; opening chat turns it
        // INVISIBLE.
        await(() -> room.findViewById(R.id.red_point_iv).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.window_bottom_menu_user_chat).performClick();
        await(() -> shows(screen, "Hello teacher"));
        assertEquals(View.INVISIBLE, room.findViewById(R.id.red_point_iv).getVisibility());
    }
}
