/*
 * Robolectric tests open the group-class room screen for one role and enter a second client
 * through enter() for the other role, then check that board actions made on one side reach the
 * other. showDoc makes a detached PPTView follow a doc the teacher uploads and turns to its first
 * page. board finds the first PPTView in the screen's view tree, and boardShowing waits until that
 * board shows the given doc. drawnOnTheTeachersBoard chains these with the brush button and
 * draw(), so the eraser and erase-all tests start from one stroke of three points already seen on
 * the student's side. Each check that depends on the other client polls with await, since sync
 * arrives asynchronously.
 */
package com.baijiayun.groupclassui;

import static com.nj.baijiayun.ServerTest.await;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.baijiayun.livecore.LiveRoomDocsTest.draw;
import static com.baijiayun.livecore.LiveRoomDocsTest.shapes;

import android.Manifest;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.layer.FullScreenLayer;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.LiveRoomDocsTest;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.ppt.RemindDialog;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The group-class room's board: the room entered from a small-class lesson, the other side of the
 * class on a second client.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupClassBoardTest extends LiveRoomClientsTest {

    /**
     * Camera and microphone are granted to the application before each test, so the room screen
     * opened afterwards already holds both.
     */
    @Before
    public void grantDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The teacher adds a doc and shows its first page; the 400 x 300 view of a client (other) follows the room's doc. */
    private static LPDocListViewModel.DocModel showDoc(LiveRoomImpl teacher, LiveRoomImpl other, PPTView otherView) throws IOException {
        // The view is attached to the other client's room first, so it follows that room's doc and
        // page changes made below.
        otherView.attachLiveRoom(other);
        // A detached view is never laid out by a window, so it is measured and laid out at exactly
        // 400 x 300 to give shapes a real area.
        otherView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        otherView.layout(0, 0, 400, 300);
        // blockingFirst holds the test thread until the upload yields its DocModel, whose docId
        // and pageCount the callers use.
        LPDocListViewModel.DocModel doc = teacher.getDocListVM().requestAddDoc(LiveRoomDocsTest.file("lesson.pptx")).blockingFirst();
        // Both clients must list the doc before the page change, so the change names a doc each
        // side already knows.
        await(() -> other.getDocListVM().getDoc(doc.docId) != null && teacher.getDocListVM().getDoc(doc.docId) != null);
        teacher.getDocListVM().requestPageChange(doc.docId, 0);
        // The wait ends on any current doc in the view; the model returned is still the one
        // uploaded above.
        await(() -> otherView.getCurrentDoc() != null);
        return doc;
    }

    /** The board (the PPT view) of the screen. */
    private static PPTView board(View view) {
        // The tree is searched depth first in child order: the first PPTView found wins, and null
        // comes back when there is none.
        if (view instanceof PPTView) {
            return (PPTView) view;
        }
        // The loop condition rechecks instanceof, so a leaf View that is not a PPTView skips the
        // loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PPTView board = board(((ViewGroup) view).getChildAt(i));
            if (board != null) {
                return board;
            }
        }
        return null;
    }

    /** The screen's board once it shows the doc (until then it may be the whiteboard's, closed when the doc comes). */
    private static PPTView boardShowing(GroupClassActivity room, LPDocListViewModel.DocModel doc) {
        // The tree is searched again on every poll and once more for the return, so the board
        // returned is the one showing the doc, not one found earlier.
        await(() -> {
            LPDocListViewModel.DocModel shown = board(room.getWindow().getDecorView()).getCurrentDoc();
            return shown != null && doc.docId.equals(shown.docId);
        });
        return board(room.getWindow().getDecorView());
    }

    /** The teacher's screen with a doc shown, a stroke drawn with the brush on its board and seen by the student's view: the board. */
    private PPTView drawnOnTheTeachersBoard(GroupClassActivity room, PPTView studentView) throws IOException {
        // The room screen's own live room acts as the teacher, and a new student client drives the
        // passed view.
        PPTView board = boardShowing(room, showDoc((LiveRoomImpl) room.getLiveRoom(), enter("LIVE102A", "Li Ming"), studentView));
        // The brush is picked before drawing; idling the main looper runs the toolbar's posted
        // work so the touches become a stroke.
        room.findViewById(R.id.activity_toolbar_brush_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        draw(board);
        // Both the shape count and its three points are checked, so the wait ends only once the
        // whole stroke has reached the student.
        await(() -> shapes(studentView).size() == 1 && shapes(studentView).get(0).getPoints().size() == 3);
        return board;
    }

    /**
     * No doc is added here; both screens are expected to have a board from the start, and a brush
     * stroke on the teacher's board must reach the student's board.
     */
    @Test
    public void aTeacherEnteringAnEmptyRoomHasABoardAndAStrokeDrawnThereReachesTheStudentsBoard() {
        GroupClassActivity student = GroupClassJobsTest.openSmallClass("LIVE102A", "Li Ming");
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102T", "");
        // Both screens are opened before either board is looked up, and the wait covers both,
        // since each room builds its board on its own.
        await(() -> board(room.getWindow().getDecorView()) != null && board(student.getWindow().getDecorView()) != null);
        PPTView board = board(room.getWindow().getDecorView());
        PPTView studentBoard = board(student.getWindow().getDecorView());
        room.findViewById(R.id.activity_toolbar_brush_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        draw(board);
        await(() -> shapes(studentBoard).size() == 1 && shapes(studentBoard).get(0).getPoints().size() == 3);
    }

    @Test
    public void aPageTheTeacherTurnsOnTheBoardReachesTheStudent() throws IOException {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102T", "");
        LiveRoomImpl student = enter("LIVE102A", "Li Ming");
        // A fresh PPTView is passed only to satisfy showDoc; the test reads the student's doc
        // model, not that view.
        LPDocListViewModel.DocModel doc = showDoc((LiveRoomImpl) room.getLiveRoom(), student, new PPTView(RuntimeEnvironment.getApplication()));
        View screen = room.getWindow().getDecorView();
        // The page label reads current page over doc.pageCount, counting from 1; for a 5-page doc
        // it shows "1/5" now and "2/5" after next page.
        await(() -> shows(screen, "lesson.pptx") && shows(screen, "1/" + doc.pageCount));
        room.findViewById(R.id.window_titled_next_page).performClick();
        // The student's page index counts from 0, so 1 is the second page that the label shows as
        // "2/".
        await(() -> student.getDocListVM().getDoc(doc.docId).page == 1);
        assertTrue(shows(screen, "2/" + doc.pageCount));
    }

    @Test
    public void aStrokeDrawnWithTheBrushReachesTheStudentAndTheEraserTakesItAway() throws IOException {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102T", "");
        PPTView studentView = new PPTView(RuntimeEnvironment.getApplication());
        PPTView board = drawnOnTheTeachersBoard(room, studentView);
        // Equal shape ids show that the student holds the teacher's own stroke rather than a
        // separately drawn one.
        assertEquals(shapes(board).get(0).id, shapes(studentView).get(0).id);

        room.findViewById(R.id.activity_toolbar_eraser_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long time = System.currentTimeMillis();
        // A single ACTION_DOWN at (120, 90) with the eraser picked is expected to hit the stroke;
        // the local board is checked at once, while the student's side is awaited.
        board.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 120, 90, 0));
        assertTrue(shapes(board).isEmpty());
        await(() -> shapes(studentView).isEmpty());
    }

    @Test
    public void aStudentDrawsOnlyOnceTheTeacherGivesDrawing() throws IOException {
        // The roles are swapped here: the room screen is the student, and the teacher is a bare
        // client that also drives teacherView through showDoc.
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102A", "Li Ming");
        LiveRoomImpl teacher = enter("LIVE102T", "");
        PPTView teacherView = new PPTView(RuntimeEnvironment.getApplication());
        PPTView board = boardShowing(room, showDoc(teacher, teacher, teacherView));
        View brush = room.findViewById(R.id.activity_toolbar_brush_image);
        // Without drawing permission, the student's brush button is not shown.
        assertFalse(brush.isShown());
        // the pen taken up all the same (as the toolbar would): the board still takes no stroke
        room.getRouter().getSubjectByKey(EventKey.DrawWidthChange).onNext(new WidthSelectData(BaseUIConstant.SelectSrc.Brush, 2f));
        // Idling delivers the width event; the stroke drawn next must still leave the board empty.
        shadowOf(Looper.getMainLooper()).idle();
        draw(board);
        assertTrue(shapes(board).isEmpty());

        // The student is addressed by the number of the room screen's current user, and the call
        // is expected to return null.
        assertNull(teacher.getSpeakQueueVM().requestStudentDrawingAuthChange(true, room.getLiveRoom().getCurrentUser().getNumber()));
        await(brush::isShown);
        draw(board);
        // The student's stroke reaching teacherView shows it was sent, not only drawn locally.
        await(() -> shapes(teacherView).size() == 1);
    }

    @Test
    public void erasingAllAsksFirstThenClearsThePageForTheStudent() throws IOException {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102T", "");
        PPTView studentView = new PPTView(RuntimeEnvironment.getApplication());
        PPTView board = drawnOnTheTeachersBoard(room, studentView);

        // Erase-all first shows a RemindDialog, found by its simple class name as fragment tag.
        room.findViewById(R.id.activity_toolbar_eraser_all).performClick();
        await(() -> room.getSupportFragmentManager().findFragmentByTag(RemindDialog.class.getSimpleName()) != null);
        // While the dialog is open, the stroke is still on the board, so nothing is cleared before
        // confirming.
        assertEquals(1, shapes(board).size());
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(RemindDialog.class.getSimpleName());
        assertNotNull(dialog.getDialog());
        dialog.getDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        // Confirming clears the page on both sides.
        await(() -> shapes(studentView).isEmpty() && shapes(board).isEmpty());
    }

    @Test
    public void aSecondDocOpensItsOwnWindowWithTheTabsAlsoInFullScreenAndATabClosesItsWindow() throws IOException {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102T", "");
        LiveRoomImpl teacher = (LiveRoomImpl) room.getLiveRoom();
        showDoc(teacher, enter("LIVE102A", "Li Ming"), new PPTView(RuntimeEnvironment.getApplication()));
        // Only the teacher's side is awaited for the second doc, since the assertions look at the
        // teacher's screen.
        LPDocListViewModel.DocModel second = teacher.getDocListVM().requestAddDoc(LiveRoomDocsTest.file("second.pdf")).blockingFirst();
        await(() -> teacher.getDocListVM().getDoc(second.docId) != null);
        teacher.getDocListVM().requestPageChange(second.docId, 0);
        // The tab layer is fetched from the router by its key instead of by a view id.
        View tabs = room.getRouter().getValueByKey(EventKey.PPTTabLayer, View.class);
        await(() -> shows(tabs, "lesson.pptx") && shows(tabs, "second.pdf"));

        // Maximizing reparents the tab layer into a FullScreenLayer, and both titles must stay
        // listed there.
        tabs.findViewById(R.id.window_titled_max_in_full_layer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getParent() instanceof FullScreenLayer && shows(tabs, "lesson.pptx") && shows(tabs, "second.pdf"));
        ((ViewGroup) tabs.findViewById(R.id.window_titled_title_container)).getChildAt(0).findViewById(R.id.iv_close).performClick();
        // The first title child is the first doc's tab; closing it removes that window and leaves
        // the second doc on screen.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = room.getWindow().getDecorView();
        assertFalse(tabs.isShown() || shows(screen, "lesson.pptx"));
        assertTrue(shows(screen, "second.pdf"));
    }
}
