/*
 * Tests a phone used as a room camera. The scanner activity reads a QR code, finishes, and starts
 * AsCameraActivity with the intent it built. The class extends LiveRoomClientsTest, which supplies
 * the server, enter, onStage and refused members used here. The tests drive the loading window's
 * device check and its retry and enter-anyway buttons, a launch error shown in an error fragment
 * whose retry enters, and the camera publishing for its user. They also follow that user through a
 * definition change, a camera switch and a kick-out. Permissions are granted before each scan
 * because the screen checks them when it opens.
 */
package com.baijiayun.liveuibase;

import static com.nj.baijiayun.ServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baijiayun.livecore.LiveRoomClientsTest;
import com.baijiayun.livecore.LiveRoomMediaTest;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.liveuibase.ascamera.AsCameraActivity;
import com.baijiayun.liveuibase.zxing.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.tencent.mmkv.MMKV;

import org.jaltavia.core.BRTCRootEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import liveapi.LiveApiServer;
import vloudcore.VloudCore;

/**
 * A phone as the room's camera, from the scanner reading the room's QR code: the loading window's
 * device check and launch, the error panel, publishing the camera in its user's place, and the
 * room's events it follows (against the live stand-in, with the teacher and student on their own
 * clients).
 */
@RunWith(RobolectricTestRunner.class)
public class AsCameraJobsTest extends LiveRoomClientsTest {
    /**
     * A join-code URL with as_camera=1, so the scanned phone joins as the camera of the student
     * who enters with the same code and name.
     */
    private static final String STUDENT_CAMERA_URL = "https://live.school.example/room?code=LIVE101A&name=Li%20Ming&as_camera=1";

    /** The teacher's phone camera: the partner's signed entry with as_camera. */
    private static String teacherCameraUrl() {
        // TreeMap sorts the fields by name, so the query below lists them alphabetically. The sign
        // from LiveApiServer.sign covers every field, as_camera included.
        Map<String, String> signed = new TreeMap<>(Map.of("room_id", "21030101", "user_number", "9001", "user_name",
                "Teacher Zhao", "user_role", "1", "user_avatar", "", "group_id", "0", "as_camera", "1"));
        StringBuilder url = new StringBuilder("https://live.school.example/web/room/enter?sign=" + LiveApiServer.sign(signed, "kexin-live-partner-key"));
        // Only spaces are percent-encoded, which covers the values above.
        signed.forEach((name, value) -> url.append('&').append(name).append('=').append(value.replace(" ", "%20")));
        return url.toString();
    }

    /**
     * Grants go through the Robolectric shadow of the application, so every later permission check
     * in the same test sees them.
     */
    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The scanner reads code and opens the phone-as-camera screen with it. */
    private static AsCameraActivity scan(String code) {
        // setup() takes the activity through create, start and resume, so its barcodeResult
        // callback can be fed a decoded QR result directly.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        scanner.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(scanner.isFinishing());
        // The intent the scanner started carries the scanned text, and the camera screen is built
        // and set up from it.
        return Robolectric.buildActivity(AsCameraActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
    }

    /** In the room: neither the loading window nor the error panel is shown. */
    private static boolean entered(AsCameraActivity phone) {
        // Counts as entered only when the loading container is empty, no fragment (such as the
        // error panel) is attached, and the activity is not finishing.
        return ((ViewGroup) phone.findViewById(R.id.loadingContainer)).getChildCount() == 0
                && phone.getSupportFragmentManager().getFragments().isEmpty() && !phone.isFinishing();
    }

    private LiveRoomImpl teacherInClass() {
        // Enters by join code with an empty name, then waits until the class has started, so the
        // camera steps run inside a started class.
        LiveRoomImpl teacher = enter("LIVE101T", "");
        teacher.requestClassStart();
        await(teacher::isClassStarted);
        return teacher;
    }

    @Test
    public void scannedRoomCodesEnterByUrlAndByJoinCodeAfterTheDeviceCheck() {
        teacherInClass();
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        // what the device test keeps for the loading window
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("ip", "192.0.2.2");
        mmkv.encode("os", "Android 15");
        mmkv.encode("client", "V 1.0");
        mmkv.encode("mic_status", false);
        // Only the camera is granted here, so the microphone part of the check cannot pass; the
        // mic check icon is asserted disabled below.
        grant(Manifest.permission.CAMERA);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the first check fails on the network as well; the saved network
        // info is put back before Retry.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AsCameraActivity byUrl = scan(teacherCameraUrl());
        TextView checkResult = byUrl.findViewById(R.id.bjy_base_window_loading_device_check_result_tv);
        assertEquals("Network and device check failed", checkResult.getText().toString());
        TextView retry = byUrl.findViewById(R.id.bjy_base_window_loading_positive_button);
        assertEquals("Retry", retry.getText().toString());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        retry.performClick();
        // After the network returns, only the device part still fails, so the text changes while
        // Enter room remains offered.
        assertEquals("Device check failed", checkResult.getText().toString());
        TextView enterAnyway = byUrl.findViewById(R.id.bjy_base_window_loading_negative_button);
        assertEquals("Enter room", enterAnyway.getText().toString());
        assertFalse(byUrl.findViewById(R.id.bjy_base_window_loading_mic_check_iv).isEnabled());
        // Entering despite the failed check uploads the values kept in MMKV, with mic_status false
        // sent as "0".
        enterAnyway.performClick();
        await(() -> entered(byUrl) && server.deviceInfo(21030101, "9001") != null);
        assertEquals("192.0.2.2", server.deviceInfo(21030101, "9001").get("ip"));
        assertEquals("0", server.deviceInfo(21030101, "9001").get("mic_status"));

        // With both permissions granted, the join-code camera enters without any click on the
        // loading window.
        grant(Manifest.permission.RECORD_AUDIO);
        AsCameraActivity byCode = scan(STUDENT_CAMERA_URL);
        await(() -> entered(byCode) && server.deviceInfo(21030101, student.getCurrentUser().getNumber()) != null);
        // a camera stands beside its user's own client, which stays in
        assertFalse(refused(-12));
    }

    @Test
    public void aLaunchErrorShowsThePanelWhoseRetryEntersAndPutsTheOlderCameraOut() {
        teacherInClass();
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AsCameraActivity older = scan(teacherCameraUrl());
        await(() -> entered(older));

        // Turns on the one-teacher rule, so a second teacher camera fails to launch and shows the
        // error panel instead of entering.
        LiveSDK.checkTeacherUnique = true;
        AsCameraActivity phone = scan(teacherCameraUrl());
        await(() -> phone.findViewById(R.id.fragment_error_reason) != null);
        assertEquals("The teacher is in this room already", ((TextView) phone.findViewById(R.id.fragment_error_reason)).getText().toString());
        // The loading window has been removed by the time the error panel shows.
        assertEquals(0, ((ViewGroup) phone.findViewById(R.id.loadingContainer)).getChildCount());

        phone.findViewById(R.id.base_error_fragment_positive_btn).performClick();
        // Retry enters this phone and puts the older camera out; both happen asynchronously, so
        // they are awaited together, and the flag reads false afterwards.
        await(() -> entered(phone) && older.isFinishing());
        assertFalse(LiveSDK.checkTeacherUnique);
    }

    @Test
    public void thePhonePublishesForItsUserWhenTurnedOnSwitchesDefinitionAndCameraAndLeavesWhenTheUserIsKickedOut() {
        LiveRoomImpl teacher = teacherInClass();
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AsCameraActivity phone = scan(STUDENT_CAMERA_URL);
        await(() -> entered(phone));
        onStage(teacher, student);
        String me = student.getCurrentUser().getUserId();
        List<IMediaModel> states = new CopyOnWriteArrayList<>();
        // Keeps only the teacher-side speak updates for this user. CopyOnWriteArrayList lets
        // subscription callbacks add entries while the await loop reads the list.
        teacher.getSpeakQueueVM().getObservableOfSpeakResponse().filter(state -> state.getUser().getUserId().equals(me)).subscribe(states::add);

        // The teacher turns on this user's audio and video; the phone, not the student's own
        // client, is expected to publish for that user.
        teacher.getSpeakQueueVM().controlRemoteSpeak(me, true, true);
        VloudCore.ScriptedPeer peer = VloudCore.scriptedPeer("21030101");
        // Waits until the scripted peer in room 21030101 has received frames from the user and the
        // latest speak state has video on.
        LiveRoomMediaTest.await(() -> peer.framesReceivedFrom(me) > 0 && !states.isEmpty() && states.get(states.size() - 1).isVideoOn());
        assertEquals(View.VISIBLE, phone.findViewById(R.id.cameraView).getVisibility());

        // the definitions the room allows (up to 720p; a multi room offers no 360p), and the camera switched
        TextView definition = phone.findViewById(R.id.tvMenu);
        assertEquals("360p", definition.getText().toString());
        definition.performClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("Low", "High", "720p"), menu.getItems().stream().map(CharSequence::toString).collect(Collectors.toList()));
        // Position 2 picks "720p", the third item of the menu asserted above.
        menu.onItemSelected(menu, new View(phone), 2, "720p", false);
        assertEquals("720p", definition.getText().toString());
        phone.findViewById(R.id.ivSwitchCamera).performClick();
        // The switch goes through the shared RTC engine, so its device control is polled until the
        // front camera is no longer in use.
        await(() -> !BRTCRootEngine.sharedInstance(phone).getDeviceControl().isFrontCamera());

        // The kick-out from the teacher reaches the phone as an AlertDialog with the kick-out
        // text; confirming it finishes the phone.
        teacher.getGlobalViewModel().requestKickOutUser(me, true, false);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog kickedOut = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(phone.getString(com.baijiayun.livecore.R.string.bjy_live_logout_kick_out),
                ((TextView) kickedOut.findViewById(android.R.id.message)).getText().toString());
        kickedOut.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(phone::isFinishing);
    }
}
