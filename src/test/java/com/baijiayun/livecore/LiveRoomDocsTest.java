/*
 * Drives two or three clients of one room against the live server the base class starts, and
 * checks that documents, page turns, whiteboard strokes, cloud files and homework pass between
 * them. Every client comes from enter, which also keeps its room for quitting afterwards and
 * collects its reported errors. The whiteboard tests build PPTView instances under Robolectric in
 * showDoc, feed them touch events through draw and read the result back through shapes. Effects on
 * another client arrive asynchronously, so each check waits with await before it asserts.
 */
package com.baijiayun.livecore;

import static com.nj.baijiayun.ServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.viewmodels.impl.LPCloudFileViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Documents and cloud files through LiveRoom, a teacher and a student in one room of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomDocsTest extends LiveRoomClientsTest {

    /**
     * Each call makes a new temporary directory, so the same name can be used twice in one test
     * without a clash; the file holds the bytes of "slides", which the homework download check
     * reads back.
     */
    public static File file(String name) throws IOException {
        File file = new File(Files.createTempDirectory("live").toFile(), name);
        Files.write(file.toPath(), "slides".getBytes());
        return file;
    }

    @Test
    public void docAddedAndPageTurnedReachTheOtherClient() throws IOException {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        LPDocListViewModel studentDocs = student.getDocListVM();
        List<LPDocListViewModel.DocModel> shown = new ArrayList<>();
        // Subscribing before any page turn lets shown collect every page-change event the student
        // receives from here on.
        studentDocs.getObservableOfPageChange().subscribe(shown::add);

        // blockingFirst waits for the upload to finish and yields the added doc, whose docId the
        // rest of the test uses.
        LPDocListViewModel.DocModel doc = teacher.getDocListVM().requestAddDoc(file("lesson.pptx")).blockingFirst();
        // Waits until the student's list holds the doc and the teacher's own getDoc finds it, so
        // the page change below refers to a doc both sides know.
        await(() -> studentDocs.getDocList().size() == 1 && teacher.getDocListVM().getDoc(doc.docId) != null);
        assertEquals("lesson.pptx", studentDocs.getDocList().get(0).name);
        // The teacher's page change returns null; the student's attempt at the end must return
        // non-null instead.
        assertNull(teacher.getDocListVM().requestPageChange(doc.docId, 2));
        await(() -> !shown.isEmpty());
        // The first event the student sees is the teacher's turn to page 2.
        assertEquals(2, shown.get(0).page);
        // the page's image is served: a PNG
        byte[] image = new URL(shown.get(0).pages.get(2).url).openStream().readAllBytes();
        // Byte 0 of a PNG signature is not a letter, so the check reads the three bytes from index
        // 1.
        assertEquals("PNG", new String(image, 1, 3));

        // A third client that enters after the turn must still get the doc at page 2, so the
        // room's current state reaches newcomers and not only live events.
        LiveRoomImpl late = enter("LIVE101A", "Wang Fang");
        await(() -> late.getDocListVM().getDoc(doc.docId) != null);
        assertEquals(2, late.getDocListVM().getDoc(doc.docId).page);
        // The same call from the student gives a non-null result, unlike the teacher's null above.
        assertNotNull(student.getDocListVM().requestPageChange(doc.docId, 0));
    }

    /** A 400 x 300 PPTView of the room, on page 1 of a doc the teacher adds; the student's view is views[1]. */
    private LPDocListViewModel.DocModel showDoc(LiveRoomImpl teacher, LiveRoomImpl student, PPTView[] views) throws IOException {
        // views[0] belongs to the teacher and views[1] to the student; measuring and laying out by
        // hand gives them a size without a window, so touch coordinates fall inside them.
        for (int i = 0; i < 2; i++) {
            views[i] = new PPTView(RuntimeEnvironment.getApplication());
            views[i].attachLiveRoom(i == 0 ? teacher : student);
            views[i].measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            views[i].layout(0, 0, 400, 300);
        }
        // The doc is added only after both views are attached, so both are present when the doc
        // and its page change arrive.
        LPDocListViewModel.DocModel doc = teacher.getDocListVM().requestAddDoc(file("lesson.pptx")).blockingFirst();
        await(() -> student.getDocListVM().getDoc(doc.docId) != null && teacher.getDocListVM().getDoc(doc.docId) != null);
        teacher.getDocListVM().requestPageChange(doc.docId, 1);
        await(() -> views[1].getCurrentPageIndex() == 1);
        // Only the teacher's view is put in shape mode, so touches draw there, while the student's
        // view only shows shapes that arrive.
        views[0].setPPTEditMode(LPConstants.PPTEditMode.ShapeMode);
        return doc;
    }

    /** Draws a stroke from (40, 30) to (200, 150) on the view. */
    public static void draw(PPTView view) {
        // All three events share one timestamp; the middle point (120, 90) is why a finished
        // stroke has three points in the checks.
        long time = System.currentTimeMillis();
        int[][] strokes = {{MotionEvent.ACTION_DOWN, 40, 30}, {MotionEvent.ACTION_MOVE, 120, 90}, {MotionEvent.ACTION_UP, 200, 150}};
        for (int[] stroke : strokes) {
            // Each event goes through dispatchTouchEvent with meta state 0, as a real touch would.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, stroke[0], stroke[1], stroke[2], 0));
        }
    }

    /** The shapes the view's whiteboard shows. */
    public static List<Shape> shapes(PPTView view) {
        // Child 1 of the PPTView is cast to WhiteboardView; a different child there would throw
        // ClassCastException.
        return ((WhiteboardView) view.getChildAt(1)).getShapes();
    }

    @Test
    public void whiteboardShapeDrawnOnAPageIsSeenByTheOtherClientsView() throws IOException {
        PPTView[] views = new PPTView[2];
        showDoc(enter("LIVE101T", ""), enter("LIVE101A", "Li Ming"), views);
        draw(views[0]);
        // a stroke goes as it is drawn: here whole when its last part has come
        await(() -> shapes(views[1]).size() == 1 && shapes(views[1]).get(0).getPoints().size() == 3);
        Shape shape = shapes(views[1]).get(0);
        // The received shape keeps the id the teacher's view gave it.
        assertEquals(shapes(views[0]).get(0).id, shape.id);
        // The last point is the ACTION_UP at (200, 150), received at the same coordinates it was
        // drawn at, within 0.01.
        assertEquals(200, shape.getPoints().get(2).x, 0.01);
        assertEquals(150, shape.getPoints().get(2).y, 0.01);
    }

    @Test
    public void markerStrokeIsADoodleOnTheOtherClientsViewToo() throws IOException {
        PPTView[] views = new PPTView[2];
        showDoc(enter("LIVE101T", ""), enter("LIVE101A", "Li Ming"), views);
        // Set before draw, so the stroke is drawn as a marker.
        views[0].setCustomShapeType(LPConstants.ShapeType.MarkerDoodle);
        draw(views[0]);
        await(() -> shapes(views[1]).size() == 1 && shapes(views[1]).get(0).getPoints().size() == 3);
        // A marker stroke is a DoodleShape both on the drawing side and on the receiving side.
        assertTrue(shapes(views[0]).get(0) instanceof DoodleShape);
        assertTrue(shapes(views[1]).get(0) instanceof DoodleShape);
    }

    @Test
    public void strokesThatComeWhileTheOtherBoardIsBusyShowWhole() throws Exception {
        PPTView[] views = new PPTView[2];
        showDoc(enter("LIVE101T", ""), enter("LIVE101A", "Li Ming"), views);
        long time = System.currentTimeMillis();
        // Only ACTION_DOWN is sent at first, so the student's view gets a one-point shape to wait
        // on.
        views[0].dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        await(() -> shapes(views[1]).size() == 1);
        // the first stroke's end and a whole second stroke reach the other client before its main thread runs
        views[0].dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 20, 20, 0));
        // A second three-point stroke follows right after the first one's ACTION_UP.
        draw(views[0]);
        // Sleeping blocks the test thread for half a second, so both strokes' messages pile up
        // before await lets queued work run.
        Thread.sleep(500);
        await(() -> shapes(views[1]).size() == 2);
        // The first stroke ends with two points, down at (10, 10) and up at (20, 20); the second
        // has draw's three.
        assertEquals(2, shapes(views[1]).get(0).getPoints().size());
        assertEquals(3, shapes(views[1]).get(1).getPoints().size());
        // The second shape on each side carries the same id, so the strokes stay in order.
        assertEquals(shapes(views[0]).get(1).id, shapes(views[1]).get(1).id);
    }

    @Test
    public void aShapeOnAnotherPageIsNotShown() throws IOException {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        PPTView[] views = new PPTView[2];
        LPDocListViewModel.DocModel doc = showDoc(teacher, enter("LIVE101A", "Li Ming"), views);
        // A shape built by hand for page 0 of the same doc, while both views show page 1.
        LPResRoomShapeSingleModel elsewhere = new LPResRoomShapeSingleModel();
        elsewhere.docId = doc.docId;
        elsewhere.page = 0;
        elsewhere.shape = new LPShapeModel();
        elsewhere.shape.id = "on page 0";
        // Sent through the teacher's shape view model with page 0, ahead of the stroke drawn next.
        teacher.newShapeVM(null).requestShapeAdd(elsewhere, 0);
        draw(views[0]);
        // the room's messages keep their order: the page-0 shape came first and was left out
        await(() -> !shapes(views[1]).isEmpty());
        assertEquals(1, shapes(views[1]).size());
        assertEquals(shapes(views[0]).get(0).id, shapes(views[1]).get(0).id);

        // Turning back to page 0 brings the hand-built shape into the student's view.
        teacher.getDocListVM().requestPageChange(doc.docId, 0);
        await(() -> views[1].getCurrentPageIndex() == 0 && !shapes(views[1]).isEmpty());
        assertEquals("on page 0", shapes(views[1]).get(0).id);
    }

    @Test
    public void cloudFileUploadedListedSearchedAndDeleted() throws IOException {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LPCloudFileViewModel cloud = teacher.getCloudFileVM();
        List<List<LPCloudFileModel>> lists = new ArrayList<>();
        // Every listing the observable emits is recorded, and the last one is the current listing.
        cloud.getObservableOfCloudFileList().subscribe(lists::add);
        LPCloudFileModel notes = cloud.requestUploadCloudFile(file("notes.pdf")).blockingFirst();
        cloud.requestUploadCloudFile(file("homework.docx")).blockingFirst();

        // After the two uploads, a full listing holds both files.
        cloud.requestCloudFileAll();
        await(() -> !lists.isEmpty() && lists.get(lists.size() - 1).size() == 2);
        // Searching for notes narrows the listing to one file, whose search key is the query
        // itself.
        cloud.requestSearchFile("notes", true);
        await(() -> lists.get(lists.size() - 1).size() == 1);
        assertEquals("notes", lists.get(lists.size() - 1).get(0).getSearchKey());
        // A new, empty listing arrives after the delete without a further request.
        cloud.requestDeleteCloudFile(notes.fid).blockingFirst();
        await(() -> lists.get(lists.size() - 1).isEmpty());
    }

    @Test
    public void homeworkHandedInListedDownloadedAndDeleted() throws IOException {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        // The upload yields the new homework's id.
        String essay = student.getDocListVM().requestUploadHomework(file("essay.docx")).blockingFirst();
        student.getDocListVM().requestUploadHomework(file("drawing.png")).blockingFirst();

        LPDocListViewModel docs = teacher.getDocListVM();
        // An empty query lists all homework: both uploads.
        assertEquals(2, docs.requestHomeworkList("").blockingFirst().list.size());
        // A query of essay returns one item, matched by id to the first upload.
        LPHomeworkModel handedIn = docs.requestHomeworkList("essay").blockingFirst().list.get(0);
        assertEquals(essay, handedIn.homeworkId);
        // The uploader is recorded with its user name and the Student type.
        assertEquals("Li Ming", handedIn.getUserModel().getUserName());
        assertEquals(LPConstants.LPUserType.Student, handedIn.getUserModel().getUserType());
        String url = docs.requestDownloadHomework(essay).blockingFirst();
        // The download URL serves exactly the bytes file wrote.
        assertEquals("slides", new String(new URL(url).openStream().readAllBytes()));

        // The teacher hands in a file too, the one the student then tries to delete.
        String key = docs.requestUploadHomework(file("key.pdf")).blockingFirst();
        assertEquals("a student deletes no one else's homework", false,
                student.getDocListVM().requestDeleteHomework(key).onErrorReturnItem(false).blockingFirst());
        assertEquals(true, docs.requestDeleteHomework(essay).blockingFirst());
        // One of three deleted leaves two: the student's drawing and the teacher's key.
        assertEquals(2, docs.requestHomeworkList("").blockingFirst().list.size());
    }

    @Test
    public void cloudFilesComeAPageAtATime() throws IOException {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LPCloudFileViewModel cloud = teacher.getCloudFileVM();
        // i runs from 0 to PAGE_SIZE inclusive, so PAGE_SIZE + 1 files go up, one more than a page
        // holds.
        for (int i = 0; i <= LPCloudFileViewModel.PAGE_SIZE; i++) {
            cloud.requestUploadCloudFile(file("file" + i + ".pdf")).blockingFirst();
        }
        List<List<LPCloudFileModel>> lists = new ArrayList<>();
        cloud.getObservableOfCloudFileList().subscribe(lists::add);
        cloud.requestCloudFileAll();
        await(() -> !lists.isEmpty() && lists.get(lists.size() - 1).size() == LPCloudFileViewModel.PAGE_SIZE);
        // If PAGE_SIZE is 20, file20.pdf was the last upload, so the listing shows the newest file
        // first.
        assertEquals("file20.pdf", lists.get(lists.size() - 1).get(0).getName());
        // loadNextPage with an empty query fetches the rest, and the listing then holds every
        // uploaded file.
        cloud.loadNextPage("");
        await(() -> lists.get(lists.size() - 1).size() == LPCloudFileViewModel.PAGE_SIZE + 1);
        // After the second page there is nothing left to load.
        assertEquals(false, cloud.hasMore());
    }
}
