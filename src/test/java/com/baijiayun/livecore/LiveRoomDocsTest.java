package com.baijiayun.livecore;

import static com.nj.baijiayun.ServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.viewmodels.impl.LPCloudFileViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    static File file(String name) throws IOException {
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
        studentDocs.getObservableOfPageChange().subscribe(shown::add);

        LPDocListViewModel.DocModel doc = teacher.getDocListVM().requestAddDoc(file("lesson.pptx")).blockingFirst();
        await(() -> studentDocs.getDocList().size() == 1);
        assertEquals("lesson.pptx", studentDocs.getDocList().get(0).name);
        assertNull(teacher.getDocListVM().requestPageChange(doc.docId, 2));
        await(() -> !shown.isEmpty());
        assertEquals(2, shown.get(0).page);
        // the page's image is served: a PNG
        byte[] image = new URL(shown.get(0).pages.get(2).url).openStream().readAllBytes();
        assertEquals("PNG", new String(image, 1, 3));

        LiveRoomImpl late = enter("LIVE101A", "Wang Fang");
        await(() -> late.getDocListVM().getDoc(doc.docId) != null);
        assertEquals(2, late.getDocListVM().getDoc(doc.docId).page);
        assertNotNull(student.getDocListVM().requestPageChange(doc.docId, 0));
    }

    @Test
    public void cloudFileUploadedListedSearchedAndDeleted() throws IOException {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LPCloudFileViewModel cloud = teacher.getCloudFileVM();
        List<List<LPCloudFileModel>> lists = new ArrayList<>();
        cloud.getObservableOfCloudFileList().subscribe(lists::add);
        LPCloudFileModel notes = cloud.requestUploadCloudFile(file("notes.pdf")).blockingFirst();
        cloud.requestUploadCloudFile(file("homework.docx")).blockingFirst();

        cloud.requestCloudFileAll();
        await(() -> !lists.isEmpty() && lists.get(lists.size() - 1).size() == 2);
        cloud.requestSearchFile("notes", true);
        await(() -> lists.get(lists.size() - 1).size() == 1);
        assertEquals("notes", lists.get(lists.size() - 1).get(0).getSearchKey());
        cloud.requestDeleteCloudFile(notes.fid).blockingFirst();
        await(() -> lists.get(lists.size() - 1).isEmpty());
    }

    @Test
    public void cloudFilesComeAPageAtATime() throws IOException {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LPCloudFileViewModel cloud = teacher.getCloudFileVM();
        for (int i = 0; i <= LPCloudFileViewModel.PAGE_SIZE; i++) {
            cloud.requestUploadCloudFile(file("file" + i + ".pdf")).blockingFirst();
        }
        List<List<LPCloudFileModel>> lists = new ArrayList<>();
        cloud.getObservableOfCloudFileList().subscribe(lists::add);
        cloud.requestCloudFileAll();
        await(() -> !lists.isEmpty() && lists.get(lists.size() - 1).size() == LPCloudFileViewModel.PAGE_SIZE);
        assertEquals("file20.pdf", lists.get(lists.size() - 1).get(0).getName());
        cloud.loadNextPage("");
        await(() -> lists.get(lists.size() - 1).size() == LPCloudFileViewModel.PAGE_SIZE + 1);
        assertEquals(false, cloud.hasMore());
    }
}
