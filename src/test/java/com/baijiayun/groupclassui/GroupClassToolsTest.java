/*
 * Robolectric tests of the group-class tool box and what its tools do on both sides: quiz, bonus
 * points, timer, roll call, responder, announcement, lottery, screen share, web page, red packet
 * and the Bluetooth device dialog. Most tests pair the activity with a second client from enter
 * and check that side through view-model observables gathered into CopyOnWriteArrayList instances,
 * or through views found by id and text. Tools open by pushing true into the router's ToolBox
 * subject and clicking the grid cell whose label matches. labelled finds a shown text view by both
 * id and text, so quiz options such as A and B can be told apart. Here await comes from
 * LiveRoomMediaTest.
 */
package com.baijiayun.groupclassui;

import static com.baijiayun.livecore.LiveRoomMediaTest.await;
import static com.nj.baijiayun.module_course.CourseJobsTest.findText;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareService;

import org.jaltavia.RtcEngineTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The group-class room's tools, the app's user being the teacher or a student of LIVE101 (of
 * LIVE106 for the one-on-one menu's pen) and the other a second client.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupClassToolsTest extends LiveRoomClientsTest {
    /**
     * The shadow of this application answers permission grants, popup lookups and started or
     * stopped services for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantDevices() {
        // Location and Bluetooth permissions are granted along with camera and microphone, ahead
        // of tests that open the Bluetooth device dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    /** The tool box's grid, opened as the menus open it. */
    private View toolBox(GroupClassActivity room) {
        // Pushing true into the ToolBox subject opens the tool box; the wait then needs the latest
        // popup to be both present and showing.
        room.getRouter().getSubjectByKey(EventKey.ToolBox).onNext(true);
        await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** The tool named clicked in the tool box's grid. */
    private void tool(GroupClassActivity room, String name) {
        ((View) findText(toolBox(room), name).getParent().getParent()).performClick();
    }

    /** The text view with the id showing exactly text under root, or null. */
    private static TextView labelled(View root, int id, String text) {
        // A match needs the id, a TextView, a shown view and the exact text, so hidden or removed
        // options never count.
        if (root.getId() == id && root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // Children are searched depth-first in order and the first match is returned; a view that
        // is not a group ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = labelled(((ViewGroup) root).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static LPAnswerSheetOptionModel option(String text) {
        LPAnswerSheetOptionModel option = new LPAnswerSheetOptionModel();
        option.text = text;
        // The chained assignment sets both isRight and isCorrect, true only for option "B".
        option.isRight = option.isCorrect = text.equals("B");
        return option;
    }

    /** A choice of A or B (B right) for seconds, sent by the teacher. */
    private static void startAnswerer(LiveRoomImpl teacher, long seconds) {
        LPAnswerModel sheet = new LPAnswerModel();
        // Two options make a choice of A or B, with B at index 1 as the right one.
        sheet.options = Arrays.asList(option("A"), option("B"));
        sheet.duration = seconds;
        sheet.isShowAnswer = true;
        // The teacher client starts the sheet, and it reaches the app's student room.
        teacher.getToolBoxVM().requestAnswerStart(sheet);
    }

    @Test
    public void theTeacherRunsAnAnswererRoundFromTheToolBox() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101T", "");
        View screen = room.getWindow().getDecorView();
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<LPAnswerModel> started = new CopyOnWriteArrayList<>();
        List<LPAnswerEndModel> ended = new CopyOnWriteArrayList<>();
        student.getToolBoxVM().getObservableOfAnswerStart().subscribe(started::add);
        student.getToolBoxVM().getObservableOfAnswerEnd().subscribe(ended::add);
        // The teacher's quiz editor opens from the tool box; clicking option B marks it as right,
        // which the student then sees at index 1.
        tool(room, "Quiz");
        await(() -> labelled(screen, R.id.tv_option, "B") != null);
        labelled(screen, R.id.tv_option, "B").performClick();
        room.findViewById(R.id.tv_publish).performClick();
        await(() -> !started.isEmpty());
        assertTrue("B is the right answer", started.get(0).options.get(1).isRight);

        LPAnswerModel answer = started.get(0);
        // The student marks option B at index 1 as chosen on the model it received and submits it.
        answer.options.get(1).isActive = true;
        student.getToolBoxVM().submitAnswers(answer, 3);
        // The student is the only one in the room, so the teacher's screen counts 1 of 1
        // submitted.
        await(() -> shows(screen, "Submitted 1 / 1"));
        room.findViewById(R.id.tv_end).performClick();
        await(() -> !ended.isEmpty());
        // Ending through the end button is not a revoke, and the button itself hides afterwards.
        assertFalse(ended.get(0).isRevoke);
        await(() -> !room.findViewById(R.id.tv_end).isShown());
    }

    @Test
    public void theCountOfANinthOptionShowsWhileAnswering() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101T", "");
        View screen = room.getWindow().getDecorView();
        tool(room, "Quiz");
        await(() -> labelled(screen, R.id.tv_option, "A") != null);
        // The student enters only after the quiz editor is open.
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<LPAnswerModel> started = new CopyOnWriteArrayList<>();
        student.getToolBoxVM().getObservableOfAnswerStart().subscribe(started::add);
        View options = labelled(screen, R.id.tv_option, "A");
        // Climbs from option A to the options container, since the add button is found under that
        // container's parent.
        while (options.getId() != R.id.ll_options_container) {
            options = (View) options.getParent();
        }
        View add = ((View) options.getParent()).findViewById(R.id.iv_add);
        for (String letter : Arrays.asList("E", "F", "G", "H", "I")) {
            // one option a click (a second click within half a second is dropped)
            await(() -> {
                // Clicking only while the letter is missing stops a retried poll from adding the
                // same option twice.
                if (labelled(screen, R.id.tv_option, letter) == null) {
                    add.performClick();
                }
                return labelled(screen, R.id.tv_option, letter) != null;
            });
        }
        labelled(screen, R.id.tv_option, "I").performClick();
        room.findViewById(R.id.tv_publish).performClick();
        await(() -> !started.isEmpty());

        LPAnswerModel answer = started.get(0);
        answer.options.get(8).isActive = true;
        student.getToolBoxVM().submitAnswers(answer, 3);
        await(() -> shows(screen, "Submitted 1 / 1"));
        View ninth = (View) labelled(screen, R.id.tv_option, "I").getParent();
        // The count sits in the row that is the parent of option I's label.
        assertEquals("1 people", ((TextView) ninth.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void aStudentAnswersTheSheetAndSeesTheAnswerAtTheEnd() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101A", "Li Ming");
        View screen = room.getWindow().getDecorView();
        List<LPAnswerModel> updates = new CopyOnWriteArrayList<>();
        teacher.getToolBoxVM().getObservableOfAnswerUpdate().subscribe(updates::add);
        // A 60-second sheet leaves time to choose and submit before it locks.
        startAnswerer(teacher, 60);
        await(() -> room.findViewById(R.id.tv_submit) != null);
        labelled(screen, R.id.tv_option, "B").performClick();
        room.findViewById(R.id.tv_submit).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
        await(() -> !updates.isEmpty());
        // The teacher's first update counts one selection on option B, at index 1.
        assertEquals(1, updates.get(0).options.get(1).selectedCount);

        // Ending the sheet shows the student's answer container with the right answer.
        teacher.getToolBoxVM().requestAnswerEnd(false, 0);
        await(() -> room.findViewById(R.id.ll_answer_container) != null);
        // The text is trimmed before comparing it.
        assertEquals("Correct answer: B", ((TextView) room.findViewById(R.id.tv_standard_answer)).getText().toString().trim());
    }

    /** The rule: the sheet locks once its time is over, and what is chosen then never reaches the teacher. */
    @Test
    public void noAnswerAfterTheSheetsTime() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101A", "Li Ming");
        View screen = room.getWindow().getDecorView();
        List<LPAnswerModel> updates = new CopyOnWriteArrayList<>();
        teacher.getToolBoxVM().getObservableOfAnswerUpdate().subscribe(updates::add);
        // A one-second sheet runs out almost at once, after which options and submit are disabled.
        startAnswerer(teacher, 1);
        await(() -> labelled(screen, R.id.tv_option, "B") != null && !labelled(screen, R.id.tv_option, "B").isEnabled());
        assertFalse(room.findViewById(R.id.tv_submit).isEnabled());
        // The submit button then leaves the screen, and the teacher must have had no answer
        // update.
        await(() -> room.findViewById(R.id.tv_submit) == null);
        assertTrue(updates.isEmpty());
    }

    @Test
    public void bonusPointsGivenReachTheStudentsRanking() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101A", "Li Ming");
        List<Integer> given = new CopyOnWriteArrayList<>();
        room.getLiveRoom().getToolBoxVM().getObservableOfBonusPointsAdd().subscribe(given::add);
        // The teacher gives 5 points to the student's number, and the wait is for the student
        // client to receive them.
        teacher.getToolBoxVM().requestBonusPointsAdd(room.getLiveRoom().getCurrentUser().getNumber(), 5);
        await(() -> !given.isEmpty());
        // The bonus window opens by pushing true into the router's ShowBonusPointWindow subject.
        room.getRouter().getSubjectByKey(EventKey.ShowBonusPointWindow).onNext(true);
        await(() -> room.findViewById(R.id.bonus_points_tv) != null && shows(room.findViewById(R.id.bonus_points_viewpager), "No. 1"));
        // The student ranked first shows the 5 points given.
        assertEquals("5", ((TextView) room.findViewById(R.id.bonus_points_viewpager).findViewById(R.id.bonus_points_tv)).getText().toString());
        room.findViewById(R.id.bonus_points_close_iv).performClick();
        // Closing takes the view pager out of the hierarchy.
        assertNull(room.findViewById(R.id.bonus_points_viewpager));
    }

    @Test
    public void theStudentSeesTheTimerAndAnswersTheRollCall() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101A", "Li Ming");
        LPTimerModel timer = new LPTimerModel();
        timer.value = new LPTimerModel.ValueBean();
        // A 90-second timer shows as 01:30, so its text starts with "01:".
        timer.value.duration = 90;
        teacher.getToolBoxVM().requestTimerStart(timer);
        await(() -> room.findViewById(R.id.dialog_timer_showy_time) != null
                && ((TextView) room.findViewById(R.id.dialog_timer_showy_time)).getText().toString().startsWith("01:"));
        // Revoking the timer removes its window from the student's screen.
        teacher.getToolBoxVM().requestTimerRevoke();
        await(() -> room.findViewById(R.id.dialog_timer_showy_time) == null);

        List<LPRoomRollCallResultModel> results = new CopyOnWriteArrayList<>();
        teacher.getToolBoxVM().getObservableOfRollCallResult().subscribe(results::add);
        // A 30-second roll call shows an answer button and a hint on the student's screen.
        teacher.getToolBoxVM().requestRollCall(30);
        await(() -> room.findViewById(R.id.tv_roll_call_answer) != null);
        assertTrue(shows(room.getWindow().getDecorView(), "answer within"));
        room.findViewById(R.id.tv_roll_call_answer).performClick();
        await(() -> {
            // asked again until the answer, sent on the other socket, is in
            teacher.getToolBoxVM().requestRollCallResult();
            return results.stream().anyMatch(result -> !result.ackList.isEmpty());
        });
        // The latest result's first acknowledged name must be the student who answered.
        assertEquals("Li Ming", results.get(results.size() - 1).ackList.get(0).getName());
        // Answering removes the roll-call button.
        assertNull(room.findViewById(R.id.tv_roll_call_answer));
    }

    @Test
    public void theFirstStudentToPressWinsTheTeachersResponder() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<Integer> started = new CopyOnWriteArrayList<>();
        student.getToolBoxVM().getObservableOfResponderStart().subscribe(started::add);
        tool(room, "Responder");
        // Publishing starts the responder, and the student client's start emission shows it
        // arrived.
        room.findViewById(R.id.responder_publish_btn).performClick();
        await(() -> !started.isEmpty());
        student.getToolBoxVM().requestResponderPress();
        await(() -> room.findViewById(R.id.responder_bingo_user_tv).isShown());
        // The first and only student to press is named as the winner.
        assertEquals("Li Ming", ((TextView) room.findViewById(R.id.responder_bingo_user_tv)).getText().toString());
    }

    @Test
    public void theStudentSeesTheAnnouncementTheTeacherChanges() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101A", "Li Ming");
        // The student's room must show the new announcement text.
        teacher.getToolBoxVM().requestAnnouncement("Homework is due on Friday", "");
        await(() -> room.findViewById(R.id.fl_announcement) != null && shows(room.findViewById(R.id.fl_announcement), "Homework is due on Friday"));
        assertFalse("no editing for a student", room.findViewById(R.id.tv_announcement_edit_button).isShown());
    }

    @Test
    public void theTeachersRollCallFromTheToolBoxCountsWhoAnswered() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101T", "");
        View screen = room.getWindow().getDecorView();
        LiveRoomImpl present = enter("LIVE101A", "Li Ming");
        enter("LIVE101A", "Wang Fang");
        // Only this student answers, calling back at once on each roll call; the other one never
        // answers, giving 1 answered and 1 not.
        present.getToolBoxVM().setOnRollCallListener(new com.baijiayun.livecore.listener.OnPhoneRollCallListener() {
            @Override
            public void onRollCall(int duration, RollCall rollCall) {
                rollCall.call();
            }

            @Override
            public void onRollCallTimeOut() {
            }
        });
        tool(room, "Roll call");
        room.findViewById(R.id.tv_confirm).performClick();
        await(() -> shows(screen, "Roll call in progress"));
        await(() -> shows(screen, "Answered: 1") && shows(screen, "Not answered: 1"));
        // The unanswered list shown near the count names the student who never answered.
        assertTrue(shows(room.findViewById(R.id.tv_roll_call_nack_count).getRootView(), "Wang Fang"));
    }

    @Test
    public void theLotteryWinnerSendsTheirContactDetails() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101A", "Li Ming");
        View screen = room.getWindow().getDecorView();
        List<LPCommandLotteryModel> lotteries = new CopyOnWriteArrayList<>();
        ((LiveRoomImpl) room.getLiveRoom()).getGlobalViewModel().getObservableOfCommandLotteryStart().subscribe(lotteries::add);
        // The teacher starts a command lottery whose command is the text the student then sends in
        // chat.
        teacher.getToolBoxVM().requestCommandLottery("good luck", 3);
        await(() -> !lotteries.isEmpty());
        room.getLiveRoom().getChatVM().sendMessage("good luck");
        // Sending the command makes the student the winner, and a contact form appears.
        await(() -> room.findViewById(R.id.etPhone) != null);
        ((EditText) room.findViewById(R.id.etUserName)).setText("Li Ming");
        ((EditText) room.findViewById(R.id.etPhone)).setText("13800000001");
        ((EditText) room.findViewById(R.id.etAddress)).setText("1 School Road");
        room.findViewById(R.id.btnSubmit).performClick();
        // After the form is sent the screen shows a closing message; the second submit click
        // closes the window.
        await(() -> shows(screen, "Good luck next time"));
        room.findViewById(R.id.btnSubmit).performClick();
        await(() -> room.findViewById(R.id.btnSubmit) == null);
    }

    @Test
    public void theTeacherSharesTheScreenAndStops() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101T", "");
        tool(room, "Screen share");
        // Screen capture consent is given through RtcEngineTest once the tool asks for it.
        RtcEngineTest.systemConsentsToScreenCapture();
        await(() -> room.getLiveRoom().getRecorder().isScreenSharing());
        // Sharing starts ScreenShareService, and the router's ScreenShare subject then holds true.
        assertEquals(ScreenShareService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        await(() -> Boolean.TRUE.equals(room.getRouter().getSubjectByKey(EventKey.ScreenShare).getValue()));
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("screenShareDialog");
        dialog.requireView().findViewById(R.id.screen_share_stop_iv).performClick();
        await(() -> !room.getLiveRoom().getRecorder().isScreenSharing());
        // Stopping ends the same service and sets the subject to false.
        assertEquals(ScreenShareService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(Boolean.FALSE, room.getRouter().getSubjectByKey(EventKey.ScreenShare).getValue());
    }

    @Test
    public void theTeacherOpensAWebPageForTheRoom() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<LPWebPageInfoModel> pages = new CopyOnWriteArrayList<>();
        student.getToolBoxVM().getObservableOfWebPageInfo().subscribe(pages::add);
        openPage(room);
        await(() -> !pages.isEmpty());
        // The address was typed without a scheme and reaches the student with an http scheme in
        // front, marked as open.
        assertEquals("http://school.example/geometry", pages.get(0).url);
        assertTrue(pages.get(0).open);
    }

    /** A web page opened from the tool box, its address typed. */
    private void openPage(GroupClassActivity room) {
        tool(room, "Open page");
        ((EditText) room.findViewById(R.id.window_publish_browser_et_url)).setText("school.example/geometry");
        room.findViewById(R.id.window_publish_browser_layout_search).performClick();
    }

    @Test
    public void theTeacherClosesTheWebPageForTheRoom() {
        // The student's activity opens first and the teacher's second, each a full room.
        GroupClassActivity student = GroupClassJobsTest.openSmallClass("LIVE101A", "Li Ming");
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101T", "");
        openPage(room);
        await(() -> student.findViewById(R.id.window_publish_browser_web_view) != null);
        room.findViewById(R.id.window_publish_browser_close).performClick();
        // The teacher's browser view goes at once, while the student's is awaited.
        assertNull(room.findViewById(R.id.window_publish_browser_web_view));
        await(() -> student.findViewById(R.id.window_publish_browser_web_view) == null);
    }

    @Test
    public void aRedPacketWithMoneyIsNotAvailable() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101T", "");
        tool(room, "Red packet");
        ((EditText) room.findViewById(R.id.base_red_packet_score_input)).setText("100");
        ((EditText) room.findViewById(R.id.base_red_packet_num_input)).setText("5");
        // A red packet with an amount and a count cannot start; a toast explains and the window
        // stays.
        room.findViewById(R.id.base_red_packet_bt_start).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Payments are not available", ShadowToast.getTextOfLatestToast());
        assertTrue("the window stays", room.findViewById(R.id.base_red_packet_bt_start).isShown());
    }

    @Test
    public void thePenDialogFindsNoPen() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE106A", "Li Ming");
        // The dialog opens by pushing true into the router's DisPlayBleDialog subject.
        room.getRouter().getSubjectByKey(EventKey.DisPlayBleDialog).onNext(true);
        await(() -> room.getSupportFragmentManager().findFragmentByTag("BluetoothDeviceDialog") != null);
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("BluetoothDeviceDialog");
        await(() -> dialog.getView() != null);
        RecyclerView devices = dialog.requireView().findViewById(R.id.base_bluetooth_recyclerView);
        // Measuring and laying out at exactly 800 by 600 makes the RecyclerView create its
        // children inside the test.
        devices.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        devices.layout(0, 0, 800, 600);
        // The single child is the divider row, its loading spinner gone once the scan stops.
        assertEquals(1, devices.getChildCount());
        assertEquals("only the divider, its scan spinner stopped", View.GONE, devices.getChildAt(0).findViewById(R.id.window_course_ware_loading).getVisibility());
    }

    /** The rule: a student's tool box offers none of the teacher's tools. */
    @Test
    public void aStudentsToolBoxOffersNoTeachersTool() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101A", "Li Ming");
        View grid = toolBox(room);
        // None of these five labels may appear in a student's tool box grid.
        for (String teachersTool : new String[]{"Quiz", "Timer", "Roll call", "Red packet", "Screen share"}) {
            assertFalse(teachersTool, shows(grid, teachersTool));
        }
    }
}
