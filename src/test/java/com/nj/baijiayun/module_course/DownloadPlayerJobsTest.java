/*
 * Robolectric tests drive the app's download and player screens by clicks and check the UI, the
 * files on disk, the Realm store and the player service. Each test starts from startApp, which
 * runs the splash consent, empties the download records, binds the player service and grants
 * overlay permission, and ends with stopPlayer. Records are seeded by download, which writes a
 * real file of a chosen size into a temporary folder and inserts a matching record. This lets the
 * lists, deletion and offline play work on real files. Helpers from CourseJobsTest and the
 * inherited open, awaitStarted and await chain each screen to the next.
 */
package com.nj.baijiayun.module_course;

import static com.nj.baijiayun.module_course.CourseJobsTest.LI_MING;
import static com.nj.baijiayun.module_course.CourseJobsTest.WANG_FANG;
import static com.nj.baijiayun.module_course.CourseJobsTest.openDetail;
import static com.nj.baijiayun.module_course.CourseJobsTest.openTab;
import static com.nj.baijiayun.module_course.CourseJobsTest.row;
import static com.nj.baijiayun.module_course.CourseJobsTest.shownList;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static com.nj.baijiayun.module_course.CourseJobsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.google.gson.Gson;
import com.nj.baijiayun.R;
import com.nj.baijiayun.ServerTest;
import com.nj.baijiayun.downloader.RealmManager;
import com.nj.baijiayun.downloader.realmbean.DownloadFolder;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.module_download.ui.DownloadedListActivity;
import com.nj.baijiayun.module_download.ui.DownloadingListActivity;
import com.nj.baijiayun.module_download.ui.MyDownloadActivity;
import com.nj.baijiayun.module_main.SplashActivity;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.helper.videoplay.VideoProxyActivity;
import com.nj.baijiayun.sdk_player.service.BjyBackGroupService;
import com.nj.baijiayun.sdk_player.ui.FullCanBackPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import io.realm.Realm;

/**
 * The downloads and player jobs from the app's screens: My downloads from the Mine tab, its lists,
 * delete, offline play, each user's own downloads, a recorded lesson through the player proxy,
 * the full-screen player and the floating player; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPlayerJobsTest extends ServerTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so no file written
     * by download outlives its test.
     */
    @Rule
    public TemporaryFolder disk = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app through the privacy consent, which starts the downloader, and empties the store. */
    @Before
    public void startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Realm is initialised before it is queried; the transaction then clears both record
        // types, so each test's lists hold only what its own download calls inserted.
        RealmManager.initRealm(app);
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.where(DownloadItem.class).findAll().deleteAllFromRealm();
            realm.where(DownloadFolder.class).findAll().deleteAllFromRealm();
        });
        // the system binds the player service and lets the app draw its float
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BjyBackGroupService.class),
                Robolectric.setupService(BjyBackGroupService.class).onBind(null));
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopPlayer() {
        // JUnit runs this after each test, failed or not; the float window is dismissed before the
        // player it shows is released.
        BjyBackGroupService.dismissFloatingPlayer(app);
        BjyBackGroupService.releasePlayer();
    }

    /** A download record of a user (status 1 finished, 3 waiting) with a file of kilobytes, in a course's folder. */
    private File download(String userId, String name, int status, String folderId, int kilobytes) throws IOException {
        File file = disk.newFile(name + ".mp4");
        // The file is filled with kilobytes * 1024 zero bytes, so a call with 4 stores a totalSize
        // of 4096 taken from file.length().
        Files.write(file.toPath(), new byte[kilobytes * 1024]);
        // The JSON uses unquoted keys and single quotes, which Gson's fromJson accepts because it
        // reads leniently. The nested folder gets the name "Course " + folderId, which is the row
        // text the tests look for, such as "Course 101".
        String json = "{itemId: '" + name + "', userId: '" + userId + "', downloadClassification: 'TYPE_VIDEO', fileName: '"
                + name + "', filePath: '" + file.getPath() + "', status: " + status + ", totalSize: " + file.length()
                + ", downloadTime: 1767225600, folder: {folderId: '" + folderId + "', folderName: 'Course " + folderId + "'}}";
        DownloadItem item = new Gson().fromJson(json, DownloadItem.class);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(item));
        // The file is returned so that tests can check whether deletion removed it.
        return file;
    }

    private static MyDownloadActivity openMyDownloads() {
        // Tab 2 is the Mine tab; awaitStarted returns the recorded intent and open builds the
        // activity from it, because Robolectric records started activities instead of launching
        // them.
        openTab(2).findViewById(R.id.tv_my_download).performClick();
        return open(MyDownloadActivity.class, awaitStarted(MyDownloadActivity.class));
    }

    @Test
    public void myDownloadsFromMineListsUnfinishedAndEachCoursesFinishedDownloads() throws IOException {
        signIn(LI_MING, "study123");
        download("1", "Nouns", 1, "101", 4);
        download("1", "Verbs", 1, "101", 4);
        // Status 3 makes Tenses unfinished, leaving two finished lessons and one waiting lesson in
        // folder 101.
        download("1", "Tenses", 3, "101", 1);
        MyDownloadActivity downloads = openMyDownloads();
        // The two expected rows are the summary row for unfinished downloads and the single folder
        // row for course 101.
        row(shownList(downloads, 2), "1个文件正在缓存").performClick();
        DownloadingListActivity downloading = open(DownloadingListActivity.class, awaitStarted(DownloadingListActivity.class));
        assertTrue(shows(row(shownList(downloading, 1), "Tenses"), "Waiting"));
        // The tap goes back to the same My downloads screen, which is still open, this time on its
        // folder row.
        row(shownList(downloads, 2), "Course 101").performClick();
        Intent folder = awaitStarted(DownloadedListActivity.class);
        assertEquals("101", folder.getStringExtra("folder_id"));
        // Two rows means the folder lists only the two finished lessons and leaves out the waiting
        // one.
        shownList(open(DownloadedListActivity.class, folder), 2);
    }

    @Test
    public void deleteRemovesTheCheckedFoldersAndTheirFiles() throws IOException {
        signIn(LI_MING, "study123");
        File nouns = download("1", "Nouns", 1, "101", 1);
        File other = download("1", "Algebra", 1, "104", 1);
        MyDownloadActivity downloads = openMyDownloads();
        shownList(downloads, 2);
        // Edit mode shows a checkbox on each folder row; only course 101's box is then checked.
        downloads.findViewById(R.id.tv_edit).performClick();
        row(shownList(downloads, 2), "Course 101").findViewById(R.id.cb_delete).performClick();
        downloads.findViewById(R.id.tv_delete).performClick();
        // One row is left, the folder for course 104, while below its file and record are kept.
        shownList(downloads, 1);
        assertFalse(nouns.exists());
        assertTrue(other.exists());
        assertNull(Realm.getDefaultInstance().where(DownloadItem.class).equalTo("itemId", "Nouns").findFirst());
    }

    @Test
    public void courseFolderDeletesItsCheckedLessons() throws IOException {
        signIn(LI_MING, "study123");
        File nouns = download("1", "Nouns", 1, "101", 1);
        File verbs = download("1", "Verbs", 1, "101", 1);
        row(shownList(openMyDownloads(), 1), "Course 101").performClick();
        DownloadedListActivity folder = open(DownloadedListActivity.class, awaitStarted(DownloadedListActivity.class));
        // The lessons must be listed before edit mode is entered, or there is no row to tap.
        shownList(folder, 2);
        folder.findViewById(R.id.tv_edit).performClick();
        // In edit mode, tapping the row itself marks the lesson for deletion.
        row(shownList(folder, 2), "Nouns").performClick();
        folder.findViewById(R.id.tv_delete).performClick();
        assertTrue(shows(shownList(folder, 1), "Verbs"));
        assertFalse(nouns.exists());
        assertTrue(verbs.exists());
    }

    @Test
    public void unfinishedListDropsItsLastRowWhenTheUserSignsOut() throws IOException {
        signIn(LI_MING, "study123");
        download("1", "Tenses", 3, "101", 1);
        // The list is built directly rather than through My downloads, so the sign-out is seen by
        // this screen alone.
        DownloadingListActivity downloading = Robolectric.buildActivity(DownloadingListActivity.class).setup().get();
        RecyclerView list = shownList(downloading, 1);
        UserManager.getInstance().stop();
        shownList(downloading, 0);
        // Posted main-thread work is run so that the removal reaches the views of the list
        // captured before the sign-out.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(list, "Tenses"));
    }

    @Test
    public void finishedDownloadPlaysOfflineFullScreen() throws IOException {
        signIn(LI_MING, "study123");
        download("1", "Nouns", 1, "101", 30);
        row(shownList(openMyDownloads(), 1), "Course 101").performClick();
        DownloadedListActivity folder = open(DownloadedListActivity.class, awaitStarted(DownloadedListActivity.class));
        row(shownList(folder, 1), "Nouns").performClick();
        open(FullCanBackPlayActivity.class, awaitStarted(FullCanBackPlayActivity.class));
        IBJYVideoPlayer player = BjyBackGroupService.getPlayer(app);
        assertTrue(player.isPlaying());
        assertEquals(30_000, player.getDuration());
        // Advancing the main looper by two seconds lets playback move on; the check for at least
        // 1,800 ms leaves 200 ms of slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.getCurrentPosition() >= 1_800);
    }

    @Test
    public void eachUserSeesOnlyTheirDownloadsAndNoneAfterSignOut() throws IOException {
        // The records are seeded before anyone signs in; the test expects Li Ming's user id to be
        // 1 and Wang Fang's to be 2.
        download("1", "Nouns", 1, "101", 1);
        download("2", "Algebra", 1, "104", 1);
        signIn(LI_MING, "study123");
        MyDownloadActivity downloads = openMyDownloads();
        assertTrue(shows(shownList(downloads, 1), "Course 101"));
        UserManager.getInstance().stop();
        // After the sign-out the screen must show its empty text, with no folder left from the
        // previous user.
        await(() -> shows(downloads.getWindow().getDecorView(), "暂无数据"));
        signIn(WANG_FANG, "reading1");
        assertTrue(shows(shownList(openMyDownloads(), 1), "Course 104"));
    }

    /** Taps a lesson of course 101's outline and opens the full-screen player the proxy starts. */
    private static FullCanBackPlayActivity playLesson(String lesson) {
        // Each screen has to be opened in turn: the outline row starts the proxy, and the proxy
        // starts the full-screen player.
        row(CourseJobsTest.outline(openDetail(101)), lesson).performClick();
        open(VideoProxyActivity.class, awaitStarted(VideoProxyActivity.class));
        return open(FullCanBackPlayActivity.class, awaitStarted(FullCanBackPlayActivity.class));
    }

    /** The first view of a type under root, depth first. */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof test is part of the loop condition, so a leaf view runs no iterations and
        // the method returns null; the search is pre-order, so the first match in layout order
        // wins.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The floating player's window, or null when none is shown. */
    private View floatView() {
        // Only the overlay window type is picked, so activity windows held by the same window
        // manager are skipped.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void trialLessonPlaysFullScreenWithControlsAndItsBackLeavesItPlayingInTheFloat() {
        FullCanBackPlayActivity full = playLesson("What a noun is");
        IBJYVideoPlayer player = BjyBackGroupService.getPlayer(app);
        // The player loads the lesson asynchronously; waiting for the 30,000 ms duration makes
        // sure it is ready before time is advanced.
        await(() -> player.getDuration() == 30_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SeekBar seekBar = find(full.getWindow().getDecorView(), SeekBar.class);
        // The seek bar's maximum is in milliseconds, matching the 30,000 ms duration, and one
        // second of play has moved its progress above 0.
        assertEquals(30_000, seekBar.getMax());
        assertTrue(seekBar.getProgress() > 0);
        // The first ImageView inside the video view acts as back: the activity finishes while
        // playback continues and the float takes over the video view.
        find(full.findViewById(R.id.plv_video), android.widget.ImageView.class).performClick();
        assertTrue(full.isFinishing());
        assertTrue(player.isPlaying());
        assertTrue(floatView().findViewById(R.id.plv_video) instanceof com.nj.baijiayun.sdk_player.widget.NjBjyVideoView);
    }

    @Test
    public void floatMirrorsProgressItsTapReopensFullScreenAndItsCloseStopsPlaying() {
        playLesson("What a noun is").onBackPressed();
        ProgressBar progress = floatView().findViewById(R.id.pgr);
        // Each poll advances 200 ms of main looper time so that the float's progress bar can
        // update. The poll passes once the maximum and the buffered progress both reach 30,000 and
        // the progress has moved above 0.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return progress.getMax() == 30_000 && progress.getSecondaryProgress() == 30_000 && progress.getProgress() > 0;
        });
        // The controller is the parent of the progress bar; tapping it reopens the full-screen
        // player.
        View controller = (View) progress.getParent();
        controller.performClick();
        awaitStarted(FullCanBackPlayActivity.class);
        // The controller's first ImageView closes the float, after which no overlay window remains
        // and the player has stopped.
        find(controller, android.widget.ImageView.class).performClick();
        assertNull(floatView());
        assertFalse(BjyBackGroupService.getPlayer(app).isPlaying());
    }

    @Test
    public void joinedLessonIsRefusedToAUserWhoHasNotJoinedAndTheLiveRoomIsNotInThisBuild() {
        signIn(WANG_FANG, "reading1");
        VideoProxyActivity lesson = open(VideoProxyActivity.class,
                new Intent(app, VideoProxyActivity.class).putExtra("sectionId", 10112).putExtra("courseId", 101));
        // Wang Fang has not joined course 101, so the proxy finishes with a toast and never asks
        // the server for a play token.
        await(lesson::isFinishing);
        assertEquals("Sign up for the course first", ShadowToast.getTextOfLatestToast());
        assertFalse(server.log().contains("play token for lesson 10112"));
        VideoProxyActivity room = open(VideoProxyActivity.class, new Intent(app, VideoProxyActivity.class).putExtra("roomCode", "LIVE101A"));
        // The room-code intent finishes during setup itself, which is why no await is needed here.
        assertTrue(room.isFinishing());
    }
}
