/*
 * Robolectric tests of the study room: a quick question and the tutor's answer, switching the room
 * to tutoring, hanging up, the study rank, and the minimum question length. Checks run on the
 * activity's views, dialogs and popups, and on a second client's study-room view model, whose
 * emissions are gathered into CopyOnWriteArrayList instances that the callbacks and the polling
 * await share. Popup items are found by text through a depth-first search of the latest popup
 * window and clicked on the nearest ancestor that has a click listener. askQuickly opens the room
 * as a student and sends a typed question for the tests that need one.
 */
package com.baijiayun.groupclassui;

import static com.nj.baijiayun.ServerTest.await;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.models.LPStudyUserStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The study room (LIVE105A: a room whose partner lets students ask the tutors) entered from a
 * lesson, its tutor on a second client: the room's note, questions from the menu bar's question
 * button.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupClassStudyTest extends LiveRoomClientsTest {

    @Before
    public void grantDevices() {
        // Runs before each test and grants camera and microphone, so any room opened later finds
        // both granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Taps the text (its item) in the popup the room showed last. */
    private static void tapPopup(String text) {
        // The label that holds the text may not be clickable itself, so after the wait the loop
        // climbs to the first ancestor with a click listener; with none, it reaches a parent that
        // is not a View and the cast throws.
        await(() -> popupItem(text) != null);
        View item = popupItem(text);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static View popupItem(String text) {
        // Before any popup has shown, the latest popup is null, and the null result keeps the
        // caller's await polling.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : find(popup.getContentView(), text);
    }

    private static View find(View view, String text) {
        // contentEquals compares directly with the CharSequence, so styled text matches as long as
        // its characters are the same.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth-first over children in order and returns the first match; for a view
        // that is not a group the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The study room, its quick question window opened from the menu and ready, the question typed. */
    private static GroupClassActivity askQuickly(String question) {
        // Opens the room as a student, then the question button's popup, then its quick-question
        // item.
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE105A", "Li Ming");
        room.findViewById(R.id.window_bottom_question_container).performClick();
        tapPopup("Quick question");
        // The wait ends when the record view is inflated but not shown.
        await(() -> room.findViewById(R.id.tv_question_record) != null && !room.findViewById(R.id.tv_question_record).isShown());
        ((EditText) room.findViewById(R.id.et_question)).setText(question);
        // Publishing does not wait; each caller waits for what follows it, the confirm dialog or
        // the length error.
        room.findViewById(R.id.tv_publish).performClick();
        return room;
    }

    private static List<LPStudyRoomQuestionModel> questions(LiveRoomImpl tutor) {
        // A thread-safe list lets emissions be added while await reads it from the polling loop.
        List<List<LPStudyRoomQuestionModel>> lists = new CopyOnWriteArrayList<>();
        tutor.getStudyRoomVM().getObservableOfQuestionAndAnswerList().subscribe(lists::add);
        await(() -> !lists.isEmpty());
        // Only the first emitted list is returned; it is empty when the room has no questions.
        return lists.get(0);
    }

    @Test
    public void aQuestionAskedIsAnsweredByTheTutor() {
        LiveRoomImpl tutor = enter("LIVE105T", "");
        GroupClassActivity room = askQuickly("Why is the sky blue in the daytime?");
        View screen = room.getWindow().getDecorView();
        // After publishing, a dialog about keeping the camera on must be confirmed before the room
        // reports the question sent.
        await(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Keep your camera on"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        await(() -> shows(screen, "Question sent"));
        // The first entry of the tutor's first list is taken as the question just asked.
        LPStudyRoomQuestionModel asked = questions(tutor).get(0);
        assertEquals("Why is the sky blue in the daytime?", asked.getQuestionContent());
        // The tutor answers by the student's user id and the question's id.
        tutor.getStudyRoomVM().requestTutorAnswer(room.getLiveRoom().getCurrentUser().getUserId(), asked.getId(), "Light scatters.");
        // A red dot on the question button marks the unread answer; opening the record through the
        // popup hides it again.
        await(() -> room.findViewById(R.id.red_point_iv_question).isShown());
        tapPopup("New message");
        await(() -> shows(screen, "Light scatters.") && shows(screen, "Answered by Tutor Zhou"));
        assertFalse("the dot goes with the record open", room.findViewById(R.id.red_point_iv_question).isShown());
    }

    @Test
    public void theTutorSwitchesTheRoomToTutoringFromTheMenuAndReEntersWithTheCodeItGets() {
        LiveRoomImpl student = enter("LIVE105A", "Wang Fang");
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE105T", "");
        room.findViewById(R.id.window_bottom_menu_gallery).performClick();
        tapPopup("Tutoring");
        // The mode change reaches the student client first; the app's room then finishes itself.
        await(() -> student.getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Tutor);
        await(room::isFinishing);
        // The next started activity carries the same room code as an extra, so the room re-enters
        // in its new mode.
        assertEquals("LIVE105T", shadowOf(room).getNextStartedActivity().getStringExtra(GroupClassActivity.EXTRA_ROOM_CODE));
    }

    @Test
    public void aStudentAwayFromTheSeatIsAwayInTheTutorsRankUntilBack() {
        LiveRoomImpl tutor = enter("LIVE105T", "");
        List<List<LPStudyUserStatus>> ranks = new CopyOnWriteArrayList<>();
        // Subscribing before the student's room opens means no rank emission can be missed.
        tutor.getStudyRoomVM().getObservableOfStudyTimeRank().subscribe(ranks::add);
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE105A", "Li Ming");
        room.findViewById(R.id.window_bottom_menu_study_hang).performClick();
        await(() -> hangDialog() != null);
        // A flag of 1 marks the student as hung up; ending the hang-up must bring the flag back to
        // 0.
        await(() -> isAway(ranks, 1));
        hangDialog().findViewById(R.id.bjysc_study_hang_end).performClick();
        await(() -> isAway(ranks, 0));
    }

    /** The hang-up dialog among those shown (the study room's note may open after it). */
    private static Dialog hangDialog() {
        // Scans every shown dialog for one still showing that holds the end button, returning null
        // so await keeps polling.
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && dialog.findViewById(R.id.bjysc_study_hang_end) != null).findFirst().orElse(null);
    }

    private static boolean isAway(List<List<LPStudyUserStatus>> ranks, int isHangUp) {
        // Only the latest rank list is checked, and it must hold the student's name with the given
        // hang-up flag.
        return !ranks.isEmpty() && ranks.get(ranks.size() - 1).stream()
                .anyMatch(status -> "Li Ming".equals(status.userName) && status.isHangUp == isHangUp);
    }

    @Test
    public void theRankOpenedWhileEmptyListsTheStudentsTheRoomTellsLater() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE105T", "");
        room.findViewById(R.id.window_bottom_menu_study_rank).performClick();
        await(() -> room.getSupportFragmentManager().findFragmentByTag("StudyRankDialog") != null);
        // The list view is taken while the rank is empty, so the count of 1 proves the open
        // dialog's adapter was updated afterwards.
        ListView ranks = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("StudyRankDialog")).getDialog().findViewById(R.id.listView);
        LiveRoomImpl student = enter("LIVE105A", "Wang Fang");
        // The student hanging up makes the room send a rank update, which fills the list with that
        // one student.
        student.getStudyRoomVM().requestHangUp(true, student.getCurrentUser().getNumber());
        await(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() == 1);
    }

    @Test
    public void aQuestionUnderTenCharactersIsNotSent() {
        LiveRoomImpl tutor = enter("LIVE105T", "");
        // The question is nine characters long (letters, a space and a question mark), one short
        // of the ten required.
        GroupClassActivity room = askQuickly("Why blue?");
        await(() -> shows(room.getWindow().getDecorView(), "Enter at least 10 characters"));
        assertTrue("the window stays open", room.findViewById(R.id.et_question).isShown());
        // questions returns the first emitted list, and an empty one shows nothing reached the
        // tutor.
        assertTrue(questions(tutor).isEmpty());
    }
}
