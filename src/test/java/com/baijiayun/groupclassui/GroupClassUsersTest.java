/*
 * Robolectric tests drive the group-class activity's user list from the teacher's side, while
 * further clients from the inherited enter helper join as students and raise hands through
 * raiseHand. Each test opens the room with GroupClassJobsTest.openSmallClass, acts on a student
 * client, then polls with await and shows until the expected text or view appears. The first test
 * follows one raised hand from the tab's count, through the agree button, to the student's agreed
 * answer. The second fills the room's seat first, so agreeing a second hand opens a dialog asking
 * which seated student gives up the place.
 */
package com.baijiayun.groupclassui;

import static com.nj.baijiayun.ServerTest.await;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The user list of the group-class room, the app's user being the teacher (of the one-on-one room
 * LIVE106, and of LIVE101 with one seat for students on stage) and the students second clients.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupClassUsersTest extends LiveRoomClientsTest {

    @Before
    public void grantDevices() {
        // Granted on the application before every test, so the room's camera and microphone steps
        // find both permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** What the menu bar's hands-up reminder sends. */
    private static void displayUserList(GroupClassActivity room, UserStatus status) {
        // Emits the status on the router's DisplayUserList subject, which switches the open list
        // to the hands-up tab without a click on the tab.
        room.getRouter().getSubjectByKey(EventKey.DisplayUserList).onNext(status);
    }

    @Test
    public void theListCountsTheOtherClientAndTheTeacherAgreesARaisedHand() {
        // The teacher's code is passed with an empty name, while the student client enters with
        // its own code and a name the list must show.
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE106T", "");
        View screen = room.getWindow().getDecorView();
        LiveRoomImpl student = enter("LIVE106A", "Li Ming");
        room.findViewById(R.id.iv_userlist).performClick();
        // "All online (2)" counts the teacher's own client plus the student; the name is looked
        // for inside the view pager, so the same text elsewhere on screen does not satisfy the
        // check.
        await(() -> shows(screen, "All online (2)") && shows(room.findViewById(R.id.online_user_viewpager), "Li Ming"));
        // The returned list fills with the answers the student receives to its request and stays
        // empty until the teacher acts.
        List<IMediaModel> answers = raiseHand(student);
        await(() -> shows(screen, "Hands up (1)"));
        displayUserList(room, UserStatus.HandsupList);
        // The agree button exists only after the hands-up page is inflated, so the null check
        // guards isShown.
        await(() -> room.findViewById(R.id.agree_hand_up_iv) != null && room.findViewById(R.id.agree_hand_up_iv).isShown());
        room.findViewById(R.id.agree_hand_up_iv).performClick();
        await(() -> answers.size() == 1);
        assertTrue(answers.get(0).isApplyAgreed());
        // Once agreed, the hand leaves the hands-up queue and the count falls back to zero.
        await(() -> shows(screen, "Hands up (0)"));
        room.findViewById(R.id.online_user_close_iv).performClick();
        // Closing removes the tab view itself rather than hiding it, so the lookup returns null.
        await(() -> room.findViewById(R.id.user_tab) == null);
    }

    @Test
    public void aFullSeatRowAsksWhomTheRaisedHandReplaces() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101T", "");
        LiveRoomImpl seated = enter("LIVE101A", "Li Ming");
        LiveRoomImpl waiting = enter("LIVE101A", "Wang Fang");
        List<IMediaModel> seatedAnswers = raiseHand(seated);
        // The first request must reach the teacher's queue before it can be agreed by user id.
        await(() -> room.getLiveRoom().getSpeakQueueVM().getApplyList().size() == 1);
        // This student is agreed through the speak-queue view model, not the screen, only to fill
        // the seat before the case under test.
        room.getLiveRoom().getSpeakQueueVM().agreeSpeakApply(seated.getCurrentUser().getUserId());
        await(() -> seatedAnswers.size() == 1);
        List<IMediaModel> waitingAnswers = raiseHand(waiting);
        displayUserList(room, UserStatus.HandsupList);
        await(() -> room.findViewById(R.id.agree_hand_up_iv) != null && room.findViewById(R.id.agree_hand_up_iv).isShown());
        room.findViewById(R.id.agree_hand_up_iv).performClick();
        // With the seat taken, agreeing opens a chooser dialog instead of answering the request at
        // once.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Every seat is taken. Who leaves the seat to Wang Fang?", shadowOf(dialog).getTitle().toString());
        // While the dialog is open, the waiting student has received no answer.
        assertTrue("no one went on stage yet", waitingAnswers.isEmpty());
        // The first item is the seated student; choosing it frees that seat for the newcomer.
        shadowOf(dialog).clickOnItem(0);
        await(() -> waitingAnswers.size() == 1);
        List<IUserModel> onStage = room.getLiveRoom().getOnlineUserVM().getActiveUserList();
        // A single active user afterwards shows the replaced student left the stage as the
        // newcomer took it.
        assertEquals(1, onStage.size());
        assertEquals("Wang Fang", onStage.get(0).getName());
    }
}
