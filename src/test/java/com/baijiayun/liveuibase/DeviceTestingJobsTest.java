/*
 * Tests the device-test screen that DeviceTestingActivity.Companion.launch starts. Setup starts a
 * LiveApiServer, grants phone-state, camera and audio permissions, and builds the activity from
 * the intent the caller started. The tests walk the steps by clicking each button once it is shown
 * and enabled, then check the network speeds and IP, camera preview frames, the speaker and
 * microphone answers, and what ends up in MMKV. Other cases cover a missing network, a Wi-Fi-only
 * device receiving a connectivity broadcast, the speed formula reached by reflection, missing
 * Bluetooth, and giving up. After each test the server is stopped and the RTC engine's shared
 * instance destroyed, so the next test starts on a new one.
 */
package com.baijiayun.liveuibase;

import static com.nj.baijiayun.ServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.SurfaceViewRenderer;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.baijiayun.liveuibase.devicetesting.DeviceTestingActivity;
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel;
import com.tencent.mmkv.MMKV;

import org.jaltavia.core.BRTCRootEngine;
import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URI;

import liveapi.LiveApiServer;

/**
 * The device test from DeviceTestingActivity.launch: network speed against the live stand-in, camera, speaker,
 * microphone, the result kept in MMKV for the loading window; and given up.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTestingJobsTest {
    /**
     * Started per test on the port of the configured base URL, which the speed test talks to.
     */
    private LiveApiServer server;
    /**
     * Built in setup; the Bluetooth test replaces it with a newly launched one.
     */
    private DeviceTestingActivity activity;

    @Before
    public void start() throws IOException {
        server = LiveApiServer.start(URI.create(System.getProperty("live.api.baseUrl")).getPort());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // launch needs a calling activity; Robolectric records the intent it starts instead of
        // running it, and the screen is built from that intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceTestingActivity.Companion.launch(caller);
        activity = Robolectric.buildActivity(DeviceTestingActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
    }

    @After
    public void stop() {
        server.stop();
        // The engine is a shared instance, so destroying it keeps one test's camera preview from
        // carrying into the next.
        BRTCRootEngine.destroyInstance();
    }

    private void click(int id) {
        // Steps replace fragments asynchronously, so the view may not exist yet; waiting until it
        // is shown and enabled keeps the click from landing on a hidden or disabled button.
        await(() -> {
            View view = activity.findViewById(id);
            return view != null && view.isShown() && view.isEnabled();
        });
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void clickInDialog(String tag, int id) {
        // The dialog is found by its fragment tag, and its view is created only after it shows, so
        // both are awaited before the click.
        await(() -> dialog(tag) != null && dialog(tag).getView() != null);
        dialog(tag).requireView().findViewById(id).performClick();
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void walkedToTheResultWhichIsKeptForTheLoadingWindow() {
        click(R.id.bjy_base_fragment_device_testing_start_btn);
        // Start opens the network step, and its next button is clickable only once the speed test
        // has finished.
        click(R.id.bjy_base_fragment_device_testing_net_next_step_btn);
        // both speeds measured against the stand-in, which saw the upload come from this machine
        assertTrue(text(R.id.bjy_base_fragment_device_testing_upload_tv).endsWith(" Mbps"));
        assertTrue(text(R.id.bjy_base_fragment_device_testing_download_tv).endsWith(" Mbps"));
        assertEquals("127.0.0.1", text(R.id.bjy_base_fragment_device_testing_net_ip_tv));

        // the camera is previewed through the RTC engine
        await(() -> activity.findViewById(R.id.bjy_base_fragment_device_testing_camera_view) != null);
        LPCameraView camera = activity.findViewById(R.id.bjy_base_fragment_device_testing_camera_view);
        // Frames rendered above zero show the preview flowing through the SurfaceViewRenderer
        // behind the camera view's canvas.
        await(() -> ((BRTCAdaptCanvas) camera.getCanvas()).getView() instanceof SurfaceViewRenderer
                && ((SurfaceViewRenderer) ((BRTCAdaptCanvas) camera.getCanvas()).getView()).getFramesRendered() > 0);
        // Yes confirms the camera; the next step is awaited through its speaker output view.
        click(R.id.bjy_base_fragment_device_testing_yes_btn);
        await(() -> activity.findViewById(R.id.bjy_base_fragment_device_testing_speaker_output_tv) != null);
        // No marks the speaker as failed; that view going away shows the step moved on, and the
        // next yes confirms the microphone, kept as mic_status true.
        click(R.id.bjy_base_fragment_device_testing_no_btn);
        await(() -> activity.findViewById(R.id.bjy_base_fragment_device_testing_speaker_output_tv) == null);
        click(R.id.bjy_base_fragment_device_testing_yes_btn);

        // a device failed: ending asks first, then keeps the results
        await(() -> activity.findViewById(R.id.bjy_base_fragment_device_testing_result_text1) != null);
        assertEquals(activity.getString(R.string.bjy_base_device_testing_result_fail_tip1),
                text(R.id.bjy_base_fragment_device_testing_result_text1));
        assertEquals(activity.getString(R.string.bjy_base_device_testing_speaker_no),
                text(R.id.bjy_base_fragment_device_testing_result_speaker_tv));
        // The give-up link is hidden on the result page.
        assertFalse(activity.findViewById(R.id.bjy_base_device_testing_give_up_tv).isShown());
        click(R.id.bjy_base_fragment_device_testing_result_positive_btn);
        // The negative button of the "result" dialog ends the test and keeps the results, so the
        // activity finishes.
        clickInDialog("result", R.id.bjy_base_dialog_device_testing_negative_btn);
        assertTrue(activity.isFinishing());
        MMKV mmkv = MMKV.defaultMMKV();
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the assertion.
        assertTrue(mmkv.decodeBool("camera_status", false));
        assertFalse(mmkv.decodeBool("speaker_status", true));
        assertTrue(mmkv.decodeBool("mic_status", false));
        assertEquals("127.0.0.1", mmkv.decodeString("ip"));
        assertTrue(mmkv.decodeString("os").startsWith("Android "));
    }

    @Test
    public void withoutANetworkTheNetworkStepAsksToReconnect() {
        // The active network is removed before start, so the network step comes up with no
        // connection.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(R.id.bjy_base_fragment_device_testing_start_btn);
        await(() -> activity.findViewById(R.id.bjy_base_fragment_device_testing_net_next_step_btn) != null
                && activity.findViewById(R.id.bjy_base_fragment_device_testing_net_next_step_btn).isShown());
        assertFalse(activity.findViewById(R.id.bjy_base_fragment_device_testing_net_next_step_btn).isEnabled());
        assertEquals(activity.getString(R.string.bjy_base_device_testing_net_reconnect),
                text(R.id.bjy_base_fragment_device_testing_net_description_tv));
    }

    @Test
    public void aWiFiOnlyTabletShowsItsWiFiWhenTheNetworkChanges() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi and no mobile network, with Wi-Fi active, as on a tablet that has no
        // SIM.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        click(R.id.bjy_base_fragment_device_testing_start_btn);
        await(() -> activity.findViewById(R.id.bjy_base_fragment_device_testing_net_type_tv) != null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to the screen's receiver before the type
        // label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.bjy_base_fragment_device_testing_net_type_tv).isShown());
        assertEquals("WIFI", text(R.id.bjy_base_fragment_device_testing_net_type_tv));
        await(() -> text(R.id.bjy_base_fragment_device_testing_upload_tv).endsWith(" Mbps")
                && text(R.id.bjy_base_fragment_device_testing_download_tv).endsWith(" Mbps"));
    }

    /** 10 MB taken in 1.9 s is 44.15 Mbps. */
    @Test
    public void aSpeedIsTheSizeOverTheTimeTaken() throws Exception {
        // The private getSpeed(long, long, int) is reached by reflection. For start 0, end 1900 ms
        // and size 10: 10 × 1024 × 1024 × 8 bits / 1.9 s ≈ 44,150,568 bits/s, shown as 44.15 Mbps
        // when rounded to two places.
        Method speed = DeviceTestingViewModel.class.getDeclaredMethod("getSpeed", long.class, long.class, int.class);
        speed.setAccessible(true);
        assertEquals(44.15f, (float) speed.invoke(new DeviceTestingViewModel(), 0L, 1900L, 10), 0f);
    }

    @Test
    public void aTabletWithoutBluetoothOpensTheTestWithNoEarphone() {
        // Set before a second activity is launched, replacing the one from setup, so the view
        // model reads the adapter as unsupported.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceTestingActivity.Companion.launch(caller);
        activity = Robolectric.buildActivity(DeviceTestingActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
        assertEquals(false, new ViewModelProvider(activity).get(DeviceTestingViewModel.class).getEarphoneState().getValue());
    }

    @Test
    public void givenUpFromTheDialog() {
        // Confirming the give-up dialog dismisses it and keeps the test running; the activity does
        // not finish.
        click(R.id.bjy_base_device_testing_give_up_tv);
        clickInDialog("DeviceTestingDialogFragment", R.id.bjy_base_dialog_device_testing_positive_btn);
        await(() -> dialog("DeviceTestingDialogFragment") == null);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Back opens the same dialog, and its negative button finishes the activity. No IP is kept
        // in MMKV because the network step never ran.
        clickInDialog("DeviceTestingDialogFragment", R.id.bjy_base_dialog_device_testing_negative_btn);
        assertTrue(activity.isFinishing());
        assertEquals(null, MMKV.defaultMMKV().decodeString("ip"));
    }
}
