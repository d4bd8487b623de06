/*
 * Robolectric tests of the pad live room activity, opened through openLargeClass with a large
 * class's room intent, either as a student while a teacher client from enter drives it, or as the
 * teacher whose menus, tool box and settings are clicked. Most tests make a change on one side,
 * then poll with await and shows until the other side's views or observables reflect it.
 * teacherSwitches, tool and cdnLines reach into the settings panel, the tool box's popup and a
 * child fragment's dialog, none of which is found by a plain lookup on a fresh screen.
 * openLargeClass also records each room it opens in the inherited screenRooms list next to the
 * clients from enter.
 */
package com.baijiayun.live.ui;

import static com.baijiayun.livecore.LiveRoomMediaTest.await;
import static com.nj.baijiayun.module_course.CourseJobsTest.findText;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.groupclassui.GroupClassJobsTest;
import com.baijiayun.live.ui.activity.LiveRoomPadActivity;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.baijiayun.liveuibase.ppt.PadPPTView;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The classic live room, entered from the player's proxy with the extras a large-class lesson
 * gives (against the live stand-in, the teacher or a student on a second client).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest extends LiveRoomClientsTest {

    @Before
    public void grantDevices() {
        // Granted before every test so camera and microphone steps in the room find both
        // permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The proxy opened with a large class's lesson, then the room screen it opens, entered. */
    static LiveRoomPadActivity openLargeClass(String roomCode, String userName) {
        // setup() takes the activity through create, start and resume before get() returns it; the
        // third argument to roomIntent selects the large-class form of the intent.
        LiveRoomPadActivity room = Robolectric.buildActivity(LiveRoomPadActivity.class, GroupClassJobsTest.roomIntent(roomCode, userName, 2)).setup().get();
        // Entering finishes after setup returns, so this waits until the live room exists and the
        // settings button is laid out.
        await(() -> room.getLiveRoom() != null && room.findViewById(R.id.live_room_setting_button) != null);
        // Recorded in the inherited screenRooms list alongside clients made with enter.
        screenRooms.add(room.getLiveRoom());
        return room;
    }

    @Test
    public void theRoomOpensWithThePresentersVideo() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        // The teacher starts class and publishes its camera before the student enters, so the
        // stream is already there when the room opens.
        teacher.requestClassStart();
        await(teacher::isClassStarted);
        LPRecorder recorder = teacher.getRecorder();
        recorder.setPreview(new LPCameraView(RuntimeEnvironment.getApplication()));
        recorder.publish();
        recorder.attachVideo();
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        View mainVideo = room.findViewById(R.id.activity_live_room_pad_room_main_video_container);
        // The main video area must show both the presenter's name and its video container.
        await(() -> shows(mainVideo, "Teacher Zhao") && mainVideo.findViewById(R.id.item_speak_video_container).isShown());
    }

    /** The PPT takes back the place of an item that came after it in its own parent. */
    @Test
    public void thePPTTakesThePlaceOfAnItemAfterItInItsParent() {
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        PadPPTView ppt = (PadPPTView) room.getPPTView();
        PadPPTView other = new PadPPTView(room, new ViewModelProvider(room).get(RouterViewModel.class));
        ViewGroup parent = (ViewGroup) ppt.getParent();
        // The PPT's index in its parent is kept so its place can be checked after the swap.
        int at = parent.indexOfChild(ppt);
        parent.addView(other, at + 1);
        // With the other view just after it, e.g. PPT at 0 and other at 1, the sync must leave the
        // PPT at 0 and remove the other view from the parent.
        ppt.syncPPTExtCamera(other);
        assertEquals(at, parent.indexOfChild(ppt));
        assertNull(other.getParent());
    }

    @Test
    public void aStudentsRaisedHandAgreedPutsItOnTheSpeakersStrip() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        // The teacher agrees every request as it arrives, so the student's button alone drives the
        // flow.
        teacher.getSpeakQueueVM().getObservableOfSpeakApply().subscribe(apply -> teacher.getSpeakQueueVM().agreeSpeakApply(apply.getUser().getUserId()));
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        View speakers = room.findViewById(R.id.fragment_speakers_container);
        assertFalse(shows(speakers, "Li Ming"));
        room.findViewById(R.id.tv_speak_apply).performClick();
        // Being on the strip is not enough: the student's recorder must also have video attached.
        await(() -> shows(speakers, "Li Ming") && room.getLiveRoom().getRecorder().isVideoAttached());
        assertTrue(room.findViewById(R.id.tv_video).isShown());
    }

    @Test
    public void thePPTFollowsTheTeachersPage() throws IOException {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        File slides = File.createTempFile("lesson", ".pptx");
        // The temporary file only needs some bytes so the upload has content to send.
        Files.write(slides.toPath(), "slides".getBytes());
        // blockingFirst waits for the first document model the upload emits.
        LPDocListViewModel.DocModel doc = teacher.getDocListVM().requestAddDoc(slides).blockingFirst();
        await(() -> teacher.getDocListVM().getDoc(doc.docId) != null);
        // The page change is expected to return null once the document is in the teacher's list.
        assertNull(teacher.getDocListVM().requestPageChange(doc.docId, 2));
        // The student's PPT follows to page index 2.
        await(() -> room.getPPTView().getCurrentPageIndex() == 2);
    }

    @Test
    public void aChatMessageFloatsOverThePPTForFiveSeconds() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        View floating = room.findViewById(R.id.floating_recycler);
        teacher.getChatVM().sendMessage("Welcome, Li Ming");
        await(() -> shows(floating, "Welcome, Li Ming"));
        // The start time is read only after await sees the message, so the message was shown a
        // little earlier.
        long shown = System.currentTimeMillis();
        await(() -> !shows(floating, "Welcome, Li Ming"));
        // A 4.5 second floor leaves room under five seconds for the lag between showing and the
        // first poll that saw it.
        assertTrue(System.currentTimeMillis() - shown > 4_500);
    }

    @Test
    public void theFloatingChatKeepsTheLatestThree() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        View floating = room.findViewById(R.id.floating_recycler);
        // Four messages are sent in order to a floating list that keeps three.
        for (int i = 1; i <= 4; i++) {
            teacher.getChatVM().sendMessage("Line " + i);
        }
        await(() -> shows(floating, "Line 4"));
        assertFalse(shows(floating, "Line 1"));
        assertTrue(shows(floating, "Line 2") && shows(floating, "Line 3"));
    }

    @Test
    public void aPinnedMessageShowsToAStudentWhoComesInTillUnpinned() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        List<IMessageModel> received = new CopyOnWriteArrayList<>();
        teacher.getChatVM().getObservableOfReceiveMessage().subscribe(received::add);
        List<List<IMessageModel>> pinned = new CopyOnWriteArrayList<>();
        // Each emission is the full sticky list, so an empty list means nothing is pinned.
        teacher.getChatVM().getObservableOfStickyMessages().subscribe(pinned::add);
        teacher.getChatVM().sendMessage("Homework: page 12");
        await(() -> !received.isEmpty());
        // The message is pinned by the model the teacher received, hence the wait for it first.
        teacher.getChatVM().requestStickyMessage(received.get(0));
        await(() -> pinned.stream().anyMatch(messages -> !messages.isEmpty()));
        // The student enters only after the pin, so the pinned message must come with the room's
        // state on entering.
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        View content = room.findViewById(R.id.fragment_chat_sticky_content);
        await(() -> shows(content, "Homework: page 12"));
        assertFalse("a student cannot unpin", room.findViewById(R.id.fragment_chat_cancel_sticky).isShown());
        // Passing null unpins, and the student's sticky area hides.
        teacher.getChatVM().requestStickyMessage(null);
        await(() -> !content.isShown());
    }

    @Test
    public void aLotteryWonShowsTheWinnersFormAndList() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        // The teacher starts a command lottery whose command word is "lucky".
        teacher.getToolBoxVM().requestCommandLottery("lucky", 3);
        teacher.getChatVM().sendMessage("Send lucky to take part");
        // Waiting for the teacher's message makes sure the student's room is live before it sends
        // the word.
        await(() -> shows(room.findViewById(R.id.floating_recycler), "Send lucky to take part"));
        room.getLiveRoom().getChatVM().sendMessage("lucky");
        // The winner's name field shows once the student's message has won.
        await(() -> room.findViewById(R.id.etUserName) != null && room.findViewById(R.id.etUserName).isShown());
        room.findViewById(R.id.tvWinList).performClick();
        View lottery = room.findViewById(R.id.activity_live_room_lottery_pad);
        // The winners' list names the student and the command.
        assertTrue(shows(lottery, "Li Ming") && shows(lottery, "lucky"));
    }

    @Test
    public void theTopBarsClockRunsFromTheClassesStart() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        View clock = room.findViewById(R.id.live_room_class_time);
        // Before class the clock shows a not-started text, then it counts from the class's start,
        // so one second reads 00:00:01.
        await(() -> shows(clock, "Class has not started"));
        teacher.requestClassStart();
        await(() -> shows(clock, "00:00:01"));
    }

    @Test
    public void aWrongJoinCodeShowsTheErrorPanelWhoseRetryEntersAgainAndExitCloses() {
        // A join code that matches no class brings up the error panel instead of the room.
        LiveRoomPadActivity room = Robolectric.buildActivity(LiveRoomPadActivity.class, GroupClassJobsTest.roomIntent("NOSUCH", "Li Ming", 2)).setup().get();
        await(() -> room.findViewById(R.id.fragment_error_reason) != null);
        assertTrue(shows(room.findViewById(R.id.activity_live_room_pad_room_error_container), "No class has this join code"));
        room.findViewById(R.id.base_error_fragment_positive_btn).performClick();
        // Retry removes the panel at once, before entering again.
        assertNull(room.findViewById(R.id.fragment_error_reason));
        // The repeated attempt fails the same way, so the panel returns.
        await(() -> room.findViewById(R.id.fragment_error_reason) != null);
        room.findViewById(R.id.base_error_fragment_negative_btn).performClick();
        // Exit finishes the activity.
        assertTrue(room.isFinishing());
    }

    @Test
    public void theSettingsNameTheirSwitches() {
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        room.findViewById(R.id.live_room_setting_button).performClick();
        View setting = room.findViewById(R.id.activity_live_room_pad_room_interaction_container);
        // The settings panel labels its background-sound and definition switches.
        assertTrue(shows(setting, "Keep playing sound in the background") && shows(setting, "Video definition"));
    }

    /** The teacher's room in class, its settings' switch turned (room control is enabled in class). */
    private LiveRoomPadActivity teacherSwitches(int switchId) {
        LiveRoomPadActivity room = openLargeClass("LIVE101T", "");
        room.getLiveRoom().requestClassStart();
        // Class must have started before the switch is turned, since room control is enabled only
        // in class.
        await(room.getLiveRoom()::isClassStarted);
        room.findViewById(R.id.live_room_setting_button).performClick();
        // Checked first so a disabled switch fails here rather than as a click that does nothing.
        assertTrue(room.findViewById(switchId).isEnabled());
        room.findViewById(switchId).performClick();
        return room;
    }

    @Test
    public void theTeachersSettingForbidsHandsUp() {
        // The student enters before the teacher changes the setting, so it receives the change
        // live.
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        LiveRoomPadActivity room = teacherSwitches(R.id.bjy_base_setting_forbid_raise_hands_switch);
        await(student::getForbidRaiseHandStatus);
        // The teacher's own room holds the same status.
        assertTrue(room.getLiveRoom().getForbidRaiseHandStatus());
    }

    @Test
    public void forbidAllChatFromTheSettingsStopsAStudent() {
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        LiveRoomPadActivity room = teacherSwitches(R.id.bjy_base_setting_forbid_all_switch);
        // The student's client sees all chat forbidden before it tries to send.
        await(() -> student.getForbidAllChatStatus(com.baijiayun.livecore.context.LPConstants.LPForbidChatType.TYPE_ALL));
        View floating = room.findViewById(R.id.floating_recycler);
        student.getChatVM().sendMessage("May I ask?");
        room.getLiveRoom().getChatVM().sendMessage("Quiet please");
        // The student's message was sent first, so waiting for the teacher's gives it time to show
        // had it got through.
        await(() -> shows(floating, "Quiet please"));
        assertFalse(shows(floating, "May I ask?"));
    }

    @Test
    public void aTimerFromTheTeachersToolBoxReachesAStudent() {
        // Two activities run side by side, the student's and the teacher's.
        LiveRoomPadActivity student = openLargeClass("LIVE101A", "Li Ming");
        LiveRoomPadActivity teacher = openLargeClass("LIVE101T", "");
        tool(teacher, "Timer");
        View timerPad = student.findViewById(R.id.activity_dialog_timer_pad);
        // "04:5" matches any time from 04:50 to 04:59, so a few seconds of countdown may pass
        // before the check.
        await(() -> shows(timerPad, "04:5"));
    }

    /** The tool named clicked in the tool box's grid, opened from the room's button. */
    private static void tool(LiveRoomPadActivity room, String name) {
        // The tool box opens as a popup, found as the application's latest one.
        room.findViewById(R.id.iv_tool_box).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) findText(grid, name).getParent().getParent()).performClick();
    }

    @Test
    public void aWebPageFromTheToolBoxClosesWithItsControl() {
        LiveRoomPadActivity room = openLargeClass("LIVE101T", "");
        tool(room, "Open page");
        ((EditText) room.findViewById(R.id.window_publish_browser_et_url)).setText("school.example/geometry");
        // Searching loads the entered address into the page window.
        room.findViewById(R.id.window_publish_browser_layout_search).performClick();
        room.findViewById(R.id.window_publish_browser_close).performClick();
        // Closing removes the web view from the screen.
        assertNull(room.findViewById(R.id.window_publish_browser_web_view));
    }

    @Test
    public void aStudentGetsTheTeachersAnswerSheet() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        LPAnswerModel sheet = new LPAnswerModel();
        // Two empty options and a sixty-second duration are enough for the student to get a sheet.
        sheet.options = Arrays.asList(new LPAnswerSheetOptionModel(), new LPAnswerSheetOptionModel());
        sheet.duration = 60;
        teacher.getToolBoxVM().requestAnswerStart(sheet);
        // The sheet is looked for inside the student's toolbox container by its submit button.
        await(() -> room.findViewById(R.id.activity_live_toolbox).findViewById(R.id.tv_submit) != null);
    }

    @Test
    public void theTeachersRollCallReachesAStudent() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        // The roll call gives thirty as its time.
        teacher.getToolBoxVM().requestRollCall(30);
        await(() -> room.findViewById(R.id.tv_roll_call_answer) != null);
        room.findViewById(R.id.tv_roll_call_answer).performClick();
        // Answering removes the roll-call panel at once.
        assertNull(room.findViewById(R.id.tv_roll_call_answer));
    }

    @Test
    public void theCdnChooserFromTheMenuSwitchesTheLine() {
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        room.findViewById(R.id.switch_cdn_iv).performClick();
        await(() -> cdnLines(room) != null);
        RadioGroup lines = cdnLines(room);
        // The chooser lists two lines with the first checked.
        assertEquals(2, lines.getChildCount());
        assertTrue(((RadioButton) lines.getChildAt(0)).isChecked());
        ((RadioButton) lines.getChildAt(1)).setChecked(true);
        assertEquals(LPConstants.LPLinkType.TCP, room.getLiveRoom().getPlayer().getLinkType());
    }

    /** The CDN chooser's lines, once the menu has shown it. */
    private static RadioGroup cdnLines(LiveRoomPadActivity room) {
        // The chooser is a dialog fragment held by the child fragment manager of the fragment in
        // the PPT container, under its tag.
        Fragment menu = room.getSupportFragmentManager().findFragmentById(R.id.activity_live_room_pad_room_ppt_container);
        Fragment dialog = menu.getChildFragmentManager().findFragmentByTag("CDNSwitchDialog");
        // Null until the dialog and its view exist, so await can poll this until the menu has
        // shown it.
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.radio_group);
    }

    @Test
    public void theTeachersAnnouncementFromTheMenuReachesAStudent() {
        // The student enters and subscribes before the teacher's room opens, so no announcement is
        // missed.
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<IAnnouncementModel> announced = new CopyOnWriteArrayList<>();
        student.getToolBoxVM().getObservableOfAnnouncement().subscribe(announced::add);
        LiveRoomPadActivity room = openLargeClass("LIVE101T", "");
        room.findViewById(R.id.iv_notice).performClick();
        // The edit button turns the notice panel into an editor whose text field is the second
        // child of its frame.
        room.findViewById(R.id.tv_announcement_edit_button).performClick();
        ((EditText) ((ViewGroup) room.findViewById(R.id.fl_announcement)).getChildAt(1)).setText("Quiz on Friday");
        room.findViewById(R.id.tv_announcement_edit_send).performClick();
        // The kept (empty) one on entering may come first.
        await(() -> announced.stream().anyMatch(a -> "Quiz on Friday".equals(a.getContent())));
    }

    @Test
    public void eyeCareFromTheMenuCoversTheRoomTillTurnedOff() {
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        room.findViewById(R.id.iv_eye_care).performClick();
        // The eye-care button toggles a layer over the room: the first click shows it and the
        // second hides it.
        assertTrue(room.findViewById(R.id.activity_class_eye_care_layer).isShown());
        room.findViewById(R.id.iv_eye_care).performClick();
        assertFalse(room.findViewById(R.id.activity_class_eye_care_layer).isShown());
    }

    @Test
    public void fullScreenFromTheMenuMovesThePPTAndBack() {
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        room.findViewById(R.id.iv_full_screen).performClick();
        // Full screen moves the PPT view into the full-screen container, and the second click
        // moves it back to the PPT container.
        assertEquals(R.id.activity_live_room_pad_room_full_screen_container, ((View) room.getPPTView().getParent()).getId());
        room.findViewById(R.id.iv_full_screen).performClick();
        assertEquals(R.id.activity_live_room_pad_room_ppt_container, ((View) room.getPPTView().getParent()).getId());
    }

    @Test
    public void bonusPointsFromTheMenuShowTheRankingTillClosed() {
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        room.findViewById(R.id.bonus_points_iv).performClick();
        // The ranking opens inside the toolbox container, and closing removes it rather than
        // hiding it.
        assertTrue(room.findViewById(R.id.activity_live_toolbox).findViewById(R.id.bonus_points_viewpager).isShown());
        room.findViewById(R.id.bonus_points_close_iv).performClick();
        assertNull(room.findViewById(R.id.bonus_points_viewpager));
    }

    @Test
    public void homeworkFromTheMenuOpensAStudentsHomework() {
        LiveRoomPadActivity room = openLargeClass("LIVE101A", "Li Ming");
        room.findViewById(R.id.iv_student_homework_entry).performClick();
        // Homework opens in the PPT manage area under a "Homework" title.
        assertTrue(shows(room.findViewById(R.id.activity_live_room_ppt_manage), "Homework"));
    }
}
