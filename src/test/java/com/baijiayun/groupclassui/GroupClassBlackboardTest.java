/*
 * Robolectric tests of the small blackboard flow. Each test opens the group-class room activity
 * for one user and drives the other side through second room clients made by enter. Teacher-side
 * actions go through a client's tool box view model, and the snippet publish, submit and
 * view-update streams are collected into synchronized lists. Each test clicks or touches the
 * activity's views, then awaits a condition over those lists and the text the views show. Camera
 * and audio permissions are granted before every test.
 */
package com.baijiayun.groupclassui;

import static com.nj.baijiayun.ServerTest.await;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The small blackboard of the group-class room of LIVE101, the app's user the teacher (a student a
 * second client) or a student (the teacher a second client).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupClassBlackboardTest extends LiveRoomClientsTest {

    /**
     * Board id shared by several tests; a student's page id is the student's number, an underscore
     * and this id.
     */
    private static final String BOARD = "s_0_1";

    /**
     * Runs before each test, so the room sees camera and microphone as granted.
     */
    @Before
    public void grantDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The teacher publishes (operate 1) or takes back (0) a board for everyone, or for the users numbered. */
    private static void publish(LiveRoomImpl teacher, String id, int operate, String... numbers) {
        LPSnippetPublishModel model = new LPSnippetPublishModel();
        model.id = id;
        model.operate = operate;
        // An empty number list sends the board to everyone; otherwise each number becomes one
        // recipient with no other user field set.
        model.toAll = numbers.length == 0;
        model.from = teacher.getCurrentUser();
        model.toUserList = new ArrayList<>();
        for (String number : numbers) {
            model.toUserList.add(new LPSnippetPublishModel.User(null, number));
        }
        teacher.getToolBoxVM().requestSnippetPublish(model);
    }

    /**
     * Depth-first search that returns the root itself if it matches, then the matches in each
     * child subtree in child order.
     */
    private static List<View> findAll(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(root);
        }
        // The loop condition fails at once for a view that is not a ViewGroup, so leaves add only
        // themselves.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /**
     * The teacher's board from the tool box (what its small blackboard item sends) for everyone;
     * the student (a second client) draws on its page and hands it in; the teacher's list shows it
     * handed in, its row opens its page with the stroke (and marks it read), the take-back,
     * confirmed, offers to publish again, and the page is shown to everyone.
     */
    @Test
    public void theTeacherPublishesABoardSeesTheStudentsPageAndTakesItBack() {
        // The activity belongs to the teacher; the student is a second client whose publish
        // notifications are collected.
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101T", "");
        View screen = room.getWindow().getDecorView();
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<LPSnippetPublishModel> published = Collections.synchronizedList(new ArrayList<>());
        student.getToolBoxVM().getObservableOfSnippetPublish().subscribe(published::add);
        // Opens the small-blackboard window through the router event that its tool box item sends.
        room.getRouter().getSubjectByKey(EventKey.SbbAddWindow).onNext(true);
        await(() -> room.findViewById(R.id.sbb_all_iv) != null);
        room.findViewById(R.id.sbb_all_iv).performClick();
        room.findViewById(R.id.sbb_publish_btn).performClick();
        ExpandableListView list = room.findViewById(R.id.sbb_window_commit_status_rl);
        // One board must have reached the student, and the list must group that student as not on
        // stage, with a count of one.
        await(() -> published.size() == 1 && shows(list, "Not on stage (1)"));
        // After the click at position 2, the list must show the student's name with a writing
        // status.
        list.performItemClick(null, 2, 0);
        await(() -> shows(list, "Li Ming") && shows(list, "Writing"));
        LPResRoomShapeSingleModel stroke = new LPResRoomShapeSingleModel();
        stroke.docId = published.get(0).id;
        // The stroke's layer is the student's number, so the stroke lands on the student's own
        // page of the board.
        stroke.layer = student.getCurrentUser().getNumber();
        stroke.shape = new LPShapeModel();
        stroke.shape.id = "stroke";
        // Drawn through the student client directly, then handed in with a submit for the same
        // board id.
        student.newShapeVM(null).requestShapeAdd(stroke, 0, true);
        LPSnippetSubmitModel submit = new LPSnippetSubmitModel();
        submit.id = stroke.docId;
        submit.from = student.getCurrentUser();
        student.getToolBoxVM().requestSnippetSubmit(submit);
        await(() -> shows(list, "Submitted"));
        // With the group open, the click at position 3 must mark the row read and open a
        // whiteboard page holding the stroke.
        list.performItemClick(null, 3, 0);
        // The page id is the student's number, an underscore and the board id, the same form the
        // final assertion checks.
        await(() -> shows(list, "Read") && findAll(room.findViewById(R.id.sbb_window_content_container), WhiteboardView.class).stream()
                .anyMatch(page -> ((WhiteboardView) page).getDocId().equals(stroke.layer + "_" + stroke.docId)
                        && ((WhiteboardView) page).getShape("stroke") != null));
        room.findViewById(R.id.sbb_take_back_btn).performClick();
        // The take-back asks for confirmation, and the positive button of the latest dialog gives
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.bjysc_base_dialog_positive_blue).performClick();
        await(() -> shows(screen, "Publish again") && shows(screen, "Take all back"));
        List<LPDocViewUpdateModel> shown = Collections.synchronizedList(new ArrayList<>());
        student.getToolBoxVM().getObservableOfSnippetViewUpdate().subscribe(shown::add);
        // Publishing from the teacher's window shows the handed-in page to everyone, which the
        // student's client receives as one view update.
        room.findViewById(R.id.sbb_publish_iv).performClick();
        await(() -> shown.size() == 1 && shows(screen, "Li Ming's board"));
        assertEquals(stroke.layer + "_" + stroke.docId, shown.get(0).all.get(0).docId);
    }

    /**
     * The student takes the brush of the toolbar its board brings, draws a stroke and hands the
     * board in: the teacher is told and sees the stroke on its page; the board closes.
     */
    @Test
    public void aStudentDrawsOnItsBoardAndHandsItIn() {
        // Here the activity belongs to the student, and the teacher is the second client that
        // collects submissions.
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101A", "Li Ming");
        LiveRoomImpl teacher = enter("LIVE101T", "");
        List<LPSnippetPullResModel> submitted = Collections.synchronizedList(new ArrayList<>());
        teacher.getToolBoxVM().getObservableOfSnippetSubmit().subscribe(submitted::add);
        publish(teacher, BOARD, 1);
        // The board must bring both its commit button and its toolbar before the brush is chosen.
        await(() -> room.findViewById(R.id.sbb_commit_btn) != null && room.findViewById(R.id.activity_toolbar_brush_image) != null);
        room.findViewById(R.id.activity_toolbar_brush_image).performClick();
        View board = findAll(room.findViewById(R.id.sbb_window_content_container), WhiteboardView.class).get(0);
        // Touches need a laid-out view, so the test waits until the board has a width.
        await(() -> board.getWidth() > 0);
        long time = SystemClock.uptimeMillis();
        // A down, a move and an up sharing one down time form a single stroke from (10,10) to
        // (60,50).
        board.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 60, 50, 0));
        room.findViewById(R.id.sbb_commit_btn).performClick();
        // The teacher must receive exactly one submission, and the student must see the submitted,
        // closing notice.
        await(() -> submitted.size() == 1 && shows(room.getWindow().getDecorView(), "Submitted, closing in"));
        String number = room.getLiveRoom().getCurrentUser().getNumber();
        assertEquals(number, submitted.get(0).from.getNumber());
        // Rebuilds the student's page on the teacher's side: a dispatcher in blackboard mode
        // holding a page whose id is the student's number, an underscore and the board id.
        ShapeDispatcher dispatcher = new ShapeDispatcher();
        dispatcher.setIsInSbbMode(true);
        WhiteboardView page = new WhiteboardView(RuntimeEnvironment.getApplication());
        page.setIdentity(number + "_" + BOARD, 0, 0);
        dispatcher.addWhiteboard(page);
        // Pulls every shape of that page through the teacher's client; the test ends once the page
        // holds the single stroke and the student's board has closed.
        teacher.newShapeVM(dispatcher).requestPageAllShape(BOARD, 0, number, true);
        await(() -> page.getShapes().size() == 1 && room.findViewById(R.id.sbb_commit_btn) == null);
    }

    /** A take-back while the student writes hands its board in and closes it. */
    @Test
    public void takingTheBoardBackHandsItIn() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101A", "Li Ming");
        LiveRoomImpl teacher = enter("LIVE101T", "");
        List<LPSnippetPullResModel> submitted = Collections.synchronizedList(new ArrayList<>());
        teacher.getToolBoxVM().getObservableOfSnippetSubmit().subscribe(submitted::add);
        publish(teacher, BOARD, 1);
        await(() -> room.findViewById(R.id.sbb_commit_btn) != null);
        // Operate 0 takes the board back before the student hands it in, so the student's client
        // must hand it in by itself.
        publish(teacher, BOARD, 0);
        await(() -> submitted.size() == 1 && shows(room.getWindow().getDecorView(), "The teacher took back the board"));
        await(() -> room.findViewById(R.id.sbb_commit_btn) == null);
    }

    /** A handed-in board the teacher shows to everyone opens for the students, with its owner's name, until taken away. */
    @Test
    public void aBoardShownToEveryoneOpensForTheStudents() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101A", "Li Ming");
        LiveRoomImpl other = enter("LIVE101A", "Wang Fang");
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LPDocViewElementModel element = new LPDocViewElementModel();
        // A shown board is addressed by its owner's page id, here the other student's.
        element.docId = other.getCurrentUser().getNumber() + "_" + BOARD;
        element.name = "Wang Fang";
        LPDocViewUpdateModel update = new LPDocViewUpdateModel();
        update.all = Collections.singletonList(element);
        teacher.getToolBoxVM().requestSnippetViewUpdate(update);
        await(() -> shows(room.getWindow().getDecorView(), "Wang Fang's board"));
        // Sending an empty list takes every shown board away again.
        update.all = Collections.emptyList();
        teacher.getToolBoxVM().requestSnippetViewUpdate(update);
        await(() -> !shows(room.getWindow().getDecorView(), "Wang Fang's board"));
    }

    @Test
    public void aBoardForSomeStudentsOpensForThoseChosenAlone() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE101A", "Li Ming");
        LiveRoomImpl other = enter("LIVE101A", "Wang Fang");
        LiveRoomImpl teacher = enter("LIVE101T", "");
        // Two boards, each sent to one student, so only the board addressed to this student may
        // open here.
        publish(teacher, "s_0_2", 1, other.getCurrentUser().getNumber());
        publish(teacher, BOARD, 1, room.getLiveRoom().getCurrentUser().getNumber());
        await(() -> room.findViewById(R.id.sbb_commit_btn) != null);
        // The room's router state must count exactly one blackboard window.
        assertEquals(1, (int) room.getRouter().getValueByKey(EventKey.SbbWindowCount, Integer.class));
    }
}
