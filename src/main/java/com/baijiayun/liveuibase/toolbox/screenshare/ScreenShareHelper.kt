/*
 * Runs screen sharing for a live room inside one activity. startScreenCapture first asks for
 * microphone, camera if not yet granted, and sometimes Bluetooth permissions, then for the overlay
 * permission, and then starts a service and the recorder's screen capture. Subscriptions set up in
 * init react to the recorder's share state and mic state: START opens a control dialog, and STOP
 * or ERROR hides the floating view, stops the service and closes the dialog. While sharing,
 * leaving the activity shows a floating overlay with audio and stop buttons, which is hidden again
 * on resume. The host activity must forward onActivityResult, onStop, onResume and onDestroy to
 * this helper.
 */
package com.baijiayun.liveuibase.toolbox.screenshare

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.utils.LPLogger
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.PermissionTipBuilderFactory
import com.baijiayun.liveuibase.utils.RxUtils
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.utils.shouldRequestBluetoothConnectPermission
import com.baijiayun.liveuibase.widgets.FloatingView
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Holds one activity and one live room for its whole life and shares the isScreenSharing flag
 * between the permission path, the recorder events and the lifecycle callbacks.
 */
class ScreenShareHelper(private val activity: AppCompatActivity, private val liveRoom: LiveRoom) {
    companion object {
        const val TAG = "ScreenShareHelper"
        /**
         * Used when onStop asks for overlay permission; a granted result shows the floating view.
         */
        const val OVERLAY_PERMISSION_REQ_CODE = 66
        /**
         * Used when starting a share asks for overlay permission; a granted result starts the
         * capture.
         */
        const val OVERLAY_PERMISSION_SHARE_REQ_CODE = 67
    }

    /**
     * Built with the application context and given a rounded 10dp half-black background. It is
     * lazy, but init reads it at once, so it is really created in the constructor.
     */
    private val floatingView: FloatingView by lazy {
        FloatingView(activity.applicationContext, R.layout.bjy_base_view_floating).apply {
            this.setBackground(
                DrawableBuilder().solidColor(ContextCompat.getColor(activity, R.color.base_half_black))
                    .cornerRadius(DisplayUtils.dip2px(activity, 10f)).build()
            )
        }
    }
    /**
     * Holds every subscription made in init; onDestroy disposes them all together.
     */
    private var disposables: CompositeDisposable? = CompositeDisposable()
    private var screenShareDialog: ScreenShareDialog? = null
    /**
     * Only the latest permission request is kept; each startScreenCapture disposes the previous
     * one first.
     */
    private var disposableOfCameraAndMic: Disposable? = null
    /**
     * Set true by screenCapture and by the START event, and set false on stop, error and destroy.
     * It gates both the overlay in onStop and the audio view updates.
     */
    var isScreenSharing = false
    var screenShareListener: ScreenShareListener? = null

    interface ScreenShareListener {
        fun onScreenShareState(state: LPConstants.LPScreenShareState)
        fun onScreenShareStop()
    }

    init {
        // The audio icon uses a selector drawable; its selected state means the mic is off (see
        // updateScreenShareAudioState).
        floatingView.findViewById<AppCompatImageView>(R.id.screen_share_audio_iv).setImageDrawable(
            AppCompatResources.getDrawable(activity, R.drawable.bjy_base_sel_audio_state)
        )
        floatingView.findViewById<AppCompatImageView>(R.id.screen_share_stop_iv).setOnClickListener { stopScreenCapture() }
        // Clicks are throttled to one per 500 ms. A selected icon means audio is off, so a click
        // attaches audio; otherwise it detaches it. The icon itself is only updated once
        // observableOfMicOn emits.
        disposables?.add(
            RxUtils.clicks(floatingView.findViewById<AppCompatImageView>(R.id.screen_share_audio_iv))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    if (floatingView.findViewById<AppCompatImageView>(R.id.screen_share_audio_iv).isSelected) {
                        liveRoom.recorder.attachAudio()
                    } else {
                        liveRoom.recorder.detachAudio()
                    }
                })
        // Handles recorder share-state events on the main thread; the outside listener hears each
        // state before it is handled here.
        disposables?.add(
            liveRoom.recorder.observableOfScreenShareState.observeOn(AndroidSchedulers.mainThread())
                .subscribe { screenShareState: LPConstants.LPScreenShareState? ->
                    if (screenShareListener != null) {
                        screenShareListener!!.onScreenShareState(screenShareState!!)
                    }
                    when (screenShareState) {
                        LPConstants.LPScreenShareState.START -> {
                            isScreenSharing = true
                            // A new dialog is created on every START.
                            showScreenShareDialog()
                        }

                        LPConstants.LPScreenShareState.STOP, LPConstants.LPScreenShareState.ERROR -> {
                            isScreenSharing = false
                            if (floatingView.isShown) {
                                floatingView.dismiss()
                            }
                            // The service is stopped on error as well, so the foreground
                            // notification does not linger after a failed capture.
                            stopScreenShareService()
                            if (screenShareDialog != null) {
                                screenShareDialog!!.dismissAllowingStateLoss()
                            }
                        }

                        null -> {}
                    }
                })
        // One mic-state stream keeps both the dialog and the floating view in sync.
        disposables?.add(
            liveRoom.recorder.observableOfMicOn.observeOn(AndroidSchedulers.mainThread())
                .subscribe { isMicOn: Boolean ->
                    if (screenShareDialog != null) {
                        screenShareDialog!!.updateScreenShareAudioState(isMicOn)
                    }
                    updateScreenShareAudioState(isMicOn)
                })
    }

    /**
     * From Android M on, without overlay permission it opens the system settings page for a
     * result. If no activity can handle that intent, it shows the floating view anyway. Below M,
     * it always shows it directly.
     */
    private fun requestDrawOverLays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                val intent =
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    showFloatingView()
                    return
                }
                activity.startActivityForResult(
                    intent,
                    OVERLAY_PERMISSION_REQ_CODE
                )
            } else {
                showFloatingView()
            }
        } else {
            showFloatingView()
        }
    }

    private fun startScreenCaptureInternal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            val intent =
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
            // For webRTCType 5, the current whiteness and beauty levels are saved and set to 0
            // before the overlay prompt. They are put back when the prompt returns to
            // onActivityResult.
            if (liveRoom.getRoomInfo().webRTCType == 5) {
                //保存并关闭美白和美颜
                whitenessLevel = liveRoom.getRecorder().getWhitenessLevel()
                beautyLevel = liveRoom.getRecorder().getBeautyLevel()
                liveRoom.getRecorder().setWhitenessLevel(0f)
                liveRoom.getRecorder().setBeautyLevel(0f)
            }
            // When no settings screen resolves, capture starts right away without waiting for a
            // result.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                screenCapture()
                return
            }
            activity.startActivityForResult(
                intent,
                OVERLAY_PERMISSION_SHARE_REQ_CODE
            )
        } else {
            screenCapture()
        }
    }

    /**
     * Returns false and does nothing when a share is already running. Otherwise it starts the
     * service before the capture, sets the flag, and returns the recorder's result.
     */
    private fun screenCapture(): Boolean {
        if (isScreenSharing) {
            LPLogger.e(TAG, "screen sharing")
            return false
        }
        startScreenShareService()
        isScreenSharing = true
        val screen = liveRoom.getRecorder().startScreenCapture(null)
        LPLogger.d(TAG, "startScreenCapture:$screen")
        return screen
    }

    /**
     * The check is strictly greater than O: API 26 uses startService, and API 27 and later use
     * startForegroundService.
     */
    private fun startScreenShareService() {
        val service = Intent(activity, ScreenShareService::class.java)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            activity.startForegroundService(service)
        } else {
            activity.startService(service)
        }
    }

    private fun stopScreenShareService() {
        activity.stopService(Intent(activity, ScreenShareService::class.java))
    }

    /**
     * Shows the view only once, then copies the recorder's current audio state onto it.
     */
    private fun showFloatingView() {
        if (!floatingView.isShown) {
            floatingView.show()
            updateScreenShareAudioState(liveRoom.getRecorder().isAudioAttached)
        }
    }

    /**
     * Ignored unless sharing. For example, with the mic on the icon is unselected and the text
     * reads the audio-on string.
     */
    private fun updateScreenShareAudioState(isMicOn: Boolean) {
        if (!isScreenSharing) {
            return
        }
        floatingView.findViewById<AppCompatImageView>(R.id.screen_share_audio_iv).isSelected = !isMicOn
        floatingView.findViewById<TextView>(R.id.screen_share_audio_tv).text = if (!isMicOn) activity.getString(
            R.string.bjy_base_share_screen_audio_off
        ) else activity.getString(R.string.bjy_base_share_screen_audio_on)
    }

    /**
     * Saved before the overlay prompt for webRTCType 5. They stay at 0 if nothing was saved.
     */
    private var whitenessLevel = 0f
    private var beautyLevel = 0f

    /**
     * Both overlay codes check the permission again after settings return: if it is still denied a
     * toast is shown, and if granted the matching action runs. For webRTCType 5, the share code
     * and any unknown code put back the saved whiteness and beauty levels.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            OVERLAY_PERMISSION_REQ_CODE -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.bjy_base_floating_window_permission_toast),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                showFloatingView()
            }

            OVERLAY_PERMISSION_SHARE_REQ_CODE -> {
                if (liveRoom.getRoomInfo().webRTCType == 5) {
                    //恢复美白和美颜
                    liveRoom.getRecorder().setWhitenessLevel(whitenessLevel)
                    liveRoom.getRecorder().setBeautyLevel(beautyLevel)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.bjy_base_floating_window_permission_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    screenCapture()
                }
            }

            else -> if (liveRoom.getRoomInfo().webRTCType == 5) {
                //恢复美白和美颜
                liveRoom.getRecorder().setWhitenessLevel(whitenessLevel)
                liveRoom.getRecorder().setBeautyLevel(beautyLevel)
            }
        }
    }

    /**
     * Clears the flag first and disposes the subscriptions. Then it hides the view, stops the
     * service, and dismisses the dialog only if it is attached.
     */
    fun onDestroy() {
        isScreenSharing = false
        LPRxUtils.dispose(disposables)
        LPRxUtils.dispose(disposableOfCameraAndMic)
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        stopScreenShareService()
        if (screenShareDialog != null && screenShareDialog!!.isAdded) {
            screenShareDialog!!.dismissAllowingStateLoss()
        }
    }

    /**
     * Moving the activity to the background while sharing brings up the floating overlay,
     * requesting permission if needed.
     */
    fun onStop() {
        if (isScreenSharing) {
            requestDrawOverLays()
        }
    }

    /**
     * Back in the foreground, the dialog takes over from the overlay.
     */
    fun onResume() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
    }

    /**
     * Replaces the earlier dialog reference. "Back to home" starts the launcher so the user can
     * leave while the share goes on. The audio buttons talk to the recorder directly, while stop
     * is only forwarded to the outside listener.
     */
    private fun showScreenShareDialog() {
        screenShareDialog = ScreenShareDialog()
        screenShareDialog?.screenShareListener = (
            object : ScreenShareDialog.ScreenShareListener {
                override fun onScreenShareBackToHome() {
                    val homeIntent = Intent()
                    homeIntent.setAction(Intent.ACTION_MAIN)
                    homeIntent.addCategory(Intent.CATEGORY_HOME)
                    activity.startActivity(homeIntent)
                }

                override fun onScreenShareAudioOn() {
                    liveRoom.getRecorder().attachAudio()
                }

                override fun onScreenShareAudioOff() {
                    liveRoom.getRecorder().detachAudio()
                }

                override fun onScreenShareStop() {
                    if (screenShareListener != null) {
                        screenShareListener!!.onScreenShareStop()
                    }
                }
            }
        )
        // The dialog starts with the recorder's current audio state.
        screenShareDialog?.isAudioOn = liveRoom.getRecorder().isAudioAttached
        screenShareDialog?.show(activity.supportFragmentManager, "screenShareDialog")
    }

    /**
     * If camera is already granted, the request is just RECORD_AUDIO (plus BLUETOOTH_CONNECT when
     * needed); otherwise CAMERA comes first. The tip view is built for permissions[0].
     */
    fun startScreenCapture() {
        var permissions = if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            arrayOf(Manifest.permission.RECORD_AUDIO)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        }
        if (shouldRequestBluetoothConnectPermission(activity, liveRoom.roomInfo.webRTCType)) {
            permissions += Manifest.permission.BLUETOOTH_CONNECT
        }
        LPRxUtils.dispose(disposableOfCameraAndMic)
        disposableOfCameraAndMic = AppPermissions.newPermissions(activity).request(
            PermissionTipBuilderFactory.createPermissionTipsView(activity, permissions[0]),
            *permissions
        ).subscribe { granted ->
            if (granted) {
                // On grant, the media state is refreshed before the overlay check and capture. On
                // denial, a hint dialog is shown and both media states are marked PermissionDeny.
                liveRoom.onlineUserVM.updateMediaState()
                startScreenCaptureInternal()
            } else {
                showSystemSettingDialog(activity)
                liveRoom.onlineUserVM.updateMediaState(
                    LPConstants.MediaState.PermissionDeny,
                    LPConstants.MediaState.PermissionDeny
                )
            }
        }

    }

    /**
     * Clears the flag, then stops the recorder. The STOP event that follows runs the same teardown
     * again through the init subscription.
     */
    fun stopScreenCapture() {
        isScreenSharing = false
        liveRoom.recorder.stopScreenCapture()
        stopScreenShareService()
        if (screenShareDialog != null) {
            screenShareDialog!!.dismissAllowingStateLoss()
        }
        floatingView.dismiss()
    }

    /**
     * Skipped when the activity is finishing. The only button closes the dialog, and a tap outside
     * also cancels it.
     */
    private fun showSystemSettingDialog(activity: Activity) {
        if (!activity.isFinishing) {
            ThemeMaterialDialogBuilder(activity)
                .title(activity.getString(R.string.live_sweet_hint))
                .content(activity.getString(R.string.live_no_camera_mic_permission))
                .positiveText(activity.getString(R.string.live_quiz_dialog_confirm))
                .onPositive { dialog: MaterialDialog, _: DialogAction ->
                    dialog.dismiss()
                }
                .canceledOnTouchOutside(true)
                .build().show()
        }
    }

}
