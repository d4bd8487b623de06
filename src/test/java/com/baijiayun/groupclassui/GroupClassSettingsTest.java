/*
 * Robolectric tests that drive the group-class activity through its settings window, exit dialog,
 * a seat's menu and the courseware manager. Each test opens its own room through the
 * GroupClassJobsTest helpers, clicks views by id and polls with await until room events arrive.
 * Where a result lands on another user, a second client from the inherited enter helper is checked
 * through its view models instead of any view. Two tests decode a QR code with ZXing through
 * qrCodeText and compare the text with the URL shown beside it, or with the query parameters of an
 * enter URL.
 */
package com.baijiayun.groupclassui;

import static com.nj.baijiayun.ServerTest.await;
import static com.nj.baijiayun.module_course.CourseJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/**
 * The group-class room's settings, study report (its QR code) and courseware manager, the room
 * entered from a lesson and another user on a second client.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupClassSettingsTest extends LiveRoomClientsTest {

    /**
     * Runs before each test and grants camera and microphone on the shadow application, so any
     * room opened later already finds both granted.
     */
    @Before
    public void grantDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void theTeachersMirrorAllFromTheSettingsReachesTheStudent() {
        // The student client enters before the teacher's activity opens, and the mirror check
        // reads that client's speak-queue state rather than a view.
        LiveRoomImpl student = enter("LIVE102A", "Li Ming");
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102T", "");
        room.findViewById(R.id.container_status_bar_setting).performClick();
        // The settings window is not there right after the status-bar click, so the test polls for
        // the mirror button before clicking it.
        await(() -> room.findViewById(R.id.bjy_base_setting_all_horizontal_mirror_open) != null);
        room.findViewById(R.id.bjy_base_setting_all_horizontal_mirror_open).performClick();
        // The student's own number must appear in the horizontal mirror set, and the next line
        // checks it stays out of the vertical set, so only the horizontal axis was switched.
        await(() -> student.getSpeakQueueVM().getHorizontalMirrorModeSet().contains(student.getCurrentUser().getNumber()));
        assertFalse(student.getSpeakQueueVM().getVerticalMirrorModeSet().contains(student.getCurrentUser().getNumber()));
    }

    @Test
    public void aStudentsSettingsHideTheOtherStudentsButOfferNoMirrorAll() {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102A", "Li Ming");
        room.findViewById(R.id.container_status_bar_setting).performClick();
        await(() -> room.findViewById(R.id.bjy_base_setting_see_teacher_switch) != null);
        assertTrue(shows(room.findViewById(R.id.bjy_base_setting_see_teacher_text), "See only the teacher's video"));
        // The mirror-all button is inflated but not shown for a student; if it were absent the
        // call would throw a NullPointerException instead of failing the assertion.
        assertFalse(room.findViewById(R.id.bjy_base_setting_all_horizontal_mirror_open).isShown());
        room.findViewById(R.id.bjy_base_setting_see_teacher_switch).performClick();
        // The switch is judged by the router's HideOtherStudentVideo subject, read with false as
        // the default until a value is published.
        await(() -> room.getRouter().getSubjectValueByKey(EventKey.HideOtherStudentVideo, Boolean.class, false));
        room.findViewById(R.id.iv_complex_window_exit).performClick();
        // Closing the complex window takes the settings views out of the hierarchy, so the lookup
        // gives null instead of a hidden view.
        assertNull("the settings window closed", room.findViewById(R.id.bjy_base_setting_see_teacher_switch));
    }

    @Test
    public void theExitDialogShowsTheStudyReportAsAQrCodeOfItsUrl() throws Exception {
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102A", "Li Ming");
        room.findViewById(R.id.container_status_bar_close).performClick();
        // The exit dialog shows after the close click; its study-report entry then opens a dialog
        // fragment found by its tag.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bjysc_base_dialog_show_study_report).performClick();
        await(() -> room.getSupportFragmentManager().findFragmentByTag("StudyReportDialogFragment") != null);
        DialogFragment report = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("StudyReportDialogFragment");
        View view = report.requireView();
        String url = ((TextView) view.findViewById(R.id.bjy_group_study_report_url)).getText().toString();
        // The URL must end with the study-report path carrying the room id and the current user's
        // number; passing the URL as the message prints it on failure.
        assertTrue(url, url.endsWith("web/room/studyReport?room_id=" + room.getLiveRoom().getRoomInfo().roomId + "&user_number="
                + room.getLiveRoom().getCurrentUser().getNumber()));
        // The decoded QR text has to match the shown URL exactly, character for character.
        assertEquals(url, qrCodeText(view.findViewById(R.id.bjy_group_study_report_qrcode)));
        view.findViewById(R.id.bjy_group_copy_study_report_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must place the URL as the first item of the primary clip.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        view.findViewById(R.id.bjy_group_close_study_report_text).performClick();
        // Closing is asynchronous, so the test waits until the fragment manager no longer finds
        // the tag.
        await(() -> room.getSupportFragmentManager().findFragmentByTag("StudyReportDialogFragment") == null);
    }

    /** The text of the QR code the image view shows. */
    private static String qrCodeText(ImageView image) throws Exception {
        // The image must hold a BitmapDrawable or the cast throws; the bitmap is copied to ARGB
        // ints, turned into luminance, binarized by HybridBinarizer and read by QRCodeReader.
        Bitmap qrCode = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[qrCode.getWidth() * qrCode.getHeight()];
        // Offset 0 and a stride equal to the width fill the array densely row by row; a 300 by 300
        // bitmap gives 90,000 entries.
        qrCode.getPixels(pixels, 0, qrCode.getWidth(), 0, 0, qrCode.getWidth(), qrCode.getHeight());
        // With no readable code the decode throws a NotFoundException, which fails the calling
        // test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qrCode.getWidth(), qrCode.getHeight(), pixels)))).getText();
    }

    @Test
    public void theOwnSeatsMenuShowsTheEnterUrlForAPhoneCameraAsAQrCode() throws Exception {
        LiveRoomImpl teacher = enter("LIVE102T", "");
        GroupClassActivity room = GroupClassJobsTest.openSmallClass("LIVE102A", "Li Ming");
        // The teacher client puts the app's student on stage, after which the student's own video
        // window appears.
        onStage(teacher, (LiveRoomImpl) room.getLiveRoom());
        await(() -> room.findViewById(R.id.window_video_view_group) != null);
        // The seat that reacts to the tap is the parent of the video view group.
        View seat = (View) room.findViewById(R.id.window_video_view_group).getParent();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, are dispatched as raw touch events and
        // form a tap.
        seat.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        seat.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advancing the main looper by a second runs tasks posted with a delay after the tap
        // before the menu is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> room.findViewById(R.id.window_video_menu_more_scanner_camera) != null);
        room.findViewById(R.id.window_video_menu_more_scanner_camera).performClick();
        // Both the fragment and its view must exist, because requireView throws while the view has
        // not been created.
        await(() -> room.getSupportFragmentManager().findFragmentByTag("QRcodeDialog") != null
                && room.getSupportFragmentManager().findFragmentByTag("QRcodeDialog").getView() != null);
        ImageView qrCode = room.getSupportFragmentManager().findFragmentByTag("QRcodeDialog").requireView().findViewById(R.id.ivQRcode);
        // The QR image is set after the view exists, so decoding waits for a drawable.
        await(() -> qrCode.getDrawable() != null);
        Uri url = Uri.parse(qrCodeText(qrCode));
        // The decoded enter URL carries the room code, the user's name and as_camera=1 as query
        // parameters.
        assertEquals("LIVE102A", url.getQueryParameter("code"));
        assertEquals("Li Ming", url.getQueryParameter("name"));
        assertEquals("1", url.getQueryParameter("as_camera"));
    }

    @Test
    public void aCloudFileUploadedFromTheCoursewareManagerOpensForTheStudent() throws Exception {
        LiveRoomImpl student = enter("LIVE106A", "Li Ming");
        GroupClassActivity room = GroupClassJobsTest.open("LIVE106T", "", 1);
        room.findViewById(R.id.iv_courseware).performClick();
        await(() -> room.findViewById(R.id.window_course_ware_cloud_files_tab) != null);
        room.findViewById(R.id.window_course_ware_cloud_files_tab).performClick();
        room.findViewById(R.id.window_course_ware_upload).performClick();
        // The static-file entry starts an activity for a result, which the test answers by hand
        // with a file it writes first.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_courseware_upload_static_container).performClick();
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Triangles.pdf");
        // The file holds only a short PDF header line; the later checks look for its name.
        Files.write(picked.toPath(), "%PDF-1.4 angles".getBytes());
        // The result goes back to the intent the activity last started for a result, with
        // RESULT_OK and the file's Uri as data.
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        View screen = room.getWindow().getDecorView();
        // The upload counts as done once the name shows and the item's play button is visible.
        await(() -> shows(screen, "Triangles.pdf") && room.findViewById(R.id.base_course_file_item_cloud_play) != null
                && room.findViewById(R.id.base_course_file_item_cloud_play).isShown());
        // The upload date is shown as yyyy-MM-dd in the default locale.
        assertTrue("uploaded today", shows(screen, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())));
        assertFalse(shows(screen, "Uploading"));
        // Playing the cloud file opens it for the room, which the student client then sees.
        room.findViewById(R.id.base_course_file_item_cloud_play).performClick();
        LPDocListViewModel docs = student.getDocListVM();
        await(() -> docs.getDocList().stream().anyMatch(doc -> doc.name.equals("Triangles.pdf")));
        LPDocListViewModel.DocModel[] shown = new LPDocListViewModel.DocModel[1];
        // The subscriber writes into a one-element array because a lambda can only assign through
        // an effectively final holder.
        docs.getObservableOfPageChange().subscribe(doc -> shown[0] = doc);
        // The wait ends when the page change reports the uploaded file at page index 0, its first
        // page.
        await(() -> shown[0] != null && shown[0].name.equals("Triangles.pdf") && shown[0].page == 0);
    }
}
