/*
 * Shows a classroom loading view, runs a local device check and then animates the live SDK's
 * launch progress while the room is entered or reconnected. checkDevice records network, camera,
 * speaker and microphone results in deviceCheckResult and updates the icons. It then calls
 * EnterRoomListener.onEnterRoom, either at once or after the user chooses to enter, or it offers
 * only retry and exit. The enterRoom overloads and reconnect each store an
 * OnLoadingCompleteListener and pass the single shared launchListener to the SDK. That listener
 * animates the progress text, forwards steps and errors, and uploads stored device info on
 * success.
 */
package com.baijiayun.liveuibase.loading

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LPError
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.LPLaunchListener
import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livecore.models.LPSignEnterRoomModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.utils.NetworkUtils
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.tencent.mmkv.MMKV

/**
 * Classroom loading windows and processes:
 * Device detection (network, camera, microphone permissions)
 * -> Live SDK starting steps
 */
class LoadingWindow(private val activity: FragmentActivity) {

    /**
     * Invoked from checkDevice in two cases: when network, camera and microphone all pass, or when
     * the user taps the enter button despite a camera or microphone failure.
     */
    interface EnterRoomListener {
        fun onEnterRoom()
    }

    /**
     * Read only on launch success; device info is uploaded only when the stored "ip" string is
     * non-empty.
     */
    private val mmkv by lazy { MMKV.defaultMMKV() }
    private var liveRoom: LiveRoom? = null
    /**
     * Each enterRoom or reconnect call overwrites this, so only the most recent caller receives
     * launch callbacks.
     */
    private var onLoadingCompleteListener: OnLoadingCompleteListener? = null
    /**
     * Inflated once with no parent; every method looks children up in this same instance, so state
     * set by one checkDevice run stays visible until the next run resets it.
     */
    val view: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.bjy_base_fragment_loading, null)
    }
    /**
     * One instance serves every launch and reconnect, so all of them share loadingProgress and
     * valueAnimator.
     */
    private val launchListener: LPLaunchListener = object : LPLaunchListener {
        override fun onLaunchError(error: LPError) {
            onLoadingCompleteListener?.onLoadingError(error)
        }

        @SuppressLint("ObjectAnimatorBinding")
        override fun onLaunchSteps(currentStep: Int, totalStep: Int) {
            // Captured before cancelAnimator, which resets loadingProgress to 0 if an animation
            // was running, so the new tween still starts from the value last shown.
            val startProgress = loadingProgress
            // Integer percentage, e.g. step 2 of 3 gives 200 / 3 = 66, so the bar tweens from the
            // current value to 66.
            val endProgress = currentStep * 100 / totalStep
            cancelAnimator()
            valueAnimator = ValueAnimator.ofInt(startProgress, endProgress)
            valueAnimator?.duration = 300
            valueAnimator?.addUpdateListener {
                // Each frame stores the animated value so the next step starts from it, then
                // writes it into the progress text through a format string.
                loadingProgress = it.animatedValue as Int
                view.findViewById<TextView>(R.id.bjy_base_window_loading_progress_tv).text = activity.getString(R.string.bjy_base_window_loading_progress, loadingProgress)
            }
            valueAnimator?.start()
            // The caller is told about the step at once; it does not wait for the 300 ms
            // animation.
            onLoadingCompleteListener?.onLoadingSteps(currentStep, totalStep)
        }

        override fun onLaunchSuccess(liveRoom: LiveRoom) {
            // Each flag defaults to true when the key is missing and is sent as "1" or "0"; os and
            // client may be null, which the map type allows.
            if (!TextUtils.isEmpty(mmkv.decodeString("ip"))) {
                val map = mutableMapOf<String, String?>()
                map["camera_status"] = if (mmkv.decodeBool("camera_status", true)) "1" else "0"
                map["mic_status"] = if (mmkv.decodeBool("mic_status", true)) "1" else "0"
                map["speaker_status"] = if (mmkv.decodeBool("speaker_status", true)) "1" else "0"
                map["os"] = mmkv.decodeString("os")
                map["client"] = mmkv.decodeString("client")
                map["ip"] = mmkv.decodeString("ip")
                liveRoom.uploadDeviceInfo(map)
            }
            // Completion is forwarded whether or not device info was uploaded.
            onLoadingCompleteListener?.onLoadingComplete(liveRoom)
        }
    }
    private var valueAnimator: ValueAnimator? = null
    private var loadingProgress = 0

    /**
     * Only a running animator is cancelled and reset; after a finished animation loadingProgress
     * keeps the last end value.
     */
    private fun cancelAnimator() {
        if (valueAnimator?.isRunning == true) {
            valueAnimator?.cancel()
            loadingProgress = 0
        }
    }

    /**
     * Activity-scoped view model built through BaseViewModelFactory; here it is consulted only for
     * the TV mode check.
     */
    private val routerViewModel: RouterViewModel by lazy {
        val factory: (() -> RouterViewModel)? = { RouterViewModel() }
        factory?.let {
            ViewModelProvider(activity, BaseViewModelFactory(it))
                .get(RouterViewModel::class.java)
        } ?: ViewModelProvider(activity).get(RouterViewModel::class.java)
    }

    /**
     * Results of device detection (for determining classroom behavior)
     * The first item of the list is the network status
     * The second item of the list is the camera permission
     * The third item of the list is the speaker permission
     * The fourth item of the list is the microphone permission
     */
    private val deviceCheckResult = mutableListOf<Boolean>()

    /**
     * Initialize window view related components
     */
    private fun prepareWindowView() {
        // Restores the neutral look before a check: row icons disabled and result marks hidden but
        // still taking layout space.
        view.findViewById<ImageView>(R.id.bjy_base_window_loading_net_check_iv).isEnabled = false
        view.findViewById<ImageView>(R.id.bjy_base_window_loading_camera_check_iv).isEnabled = false
        view.findViewById<ImageView>(R.id.bjy_base_window_loading_speaker_check_iv).isEnabled = false
        view.findViewById<ImageView>(R.id.bjy_base_window_loading_mic_check_iv).isEnabled = false

        view.findViewById<ImageView>(R.id.bjy_base_window_loading_net_check_result_iv).visibility = View.INVISIBLE
        view.findViewById<ImageView>(R.id.bjy_base_window_loading_camera_check_result_iv).visibility = View.INVISIBLE
        view.findViewById<ImageView>(R.id.bjy_base_window_loading_speaker_check_result_iv).visibility = View.INVISIBLE
        view.findViewById<ImageView>(R.id.bjy_base_window_loading_mic_check_result_iv).visibility = View.INVISIBLE

        view.findViewById<TextView>(R.id.bjy_base_window_loading_device_check_result_tv).apply {
            text = activity.getString(R.string.bjy_base_window_loading_device_checking)
            setTextColor(
                    ContextCompat.getColor(
                            activity,
                            R.color.bjy_base_window_loading_device_checking_text_color
                    )
            )
        }

        // Buttons and progress stay hidden until checkDevice decides which outcome to show.
        view.findViewById<LinearLayout>(R.id.bjy_base_window_loading_check_fail_button_container).visibility = View.INVISIBLE

        view.findViewById<TextView>(R.id.bjy_base_window_loading_progress_tv).visibility = View.INVISIBLE
    }

    /**
     * Fills deviceCheckResult in the fixed order network, camera, speaker, microphone, mirrors
     * each result onto its row, then chooses one of three outcomes: network failure, all passed,
     * or a camera or microphone failure.
     */
    fun checkDevice(enterRoomListener: EnterRoomListener) {
        prepareWindowView()
        // Cleared so indexes 0 to 3 describe this run; without it a retry would append after the
        // old entries and the indexed reads would see stale values.
        deviceCheckResult.clear()

        // Determine if the network is available
        deviceCheckResult.add(!TextUtils.isEmpty(NetworkUtils.getIPAddress(activity)))
        // Index 0 is already set: the network counts as available when NetworkUtils returns a
        // non-empty IP address.
        if (routerViewModel.isTvMode()) {
            // In TV mode, camera, speaker and microphone are treated as available
            deviceCheckResult.add(true)
            deviceCheckResult.add(true)
            deviceCheckResult.add(true)
        } else {
            // Reads only the current grant state; no permission is requested here.
            deviceCheckResult.add(
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
            )
            // Speaker permission defaults to available
            deviceCheckResult.add(true)
            // Microphone permission status
            deviceCheckResult.add(
                ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED
            )
        }


        // For each row, both the icon and its result mark take the result as their enabled state,
        // and the mark becomes visible only now.
        view.findViewById<ImageView>(R.id.bjy_base_window_loading_net_check_iv).isEnabled = deviceCheckResult[0]
        view.findViewById<ImageView>(R.id.bjy_base_window_loading_net_check_result_iv).apply {
            visibility = View.VISIBLE
            isEnabled = deviceCheckResult[0]
        }

        view.findViewById<ImageView>(R.id.bjy_base_window_loading_camera_check_iv).isEnabled = deviceCheckResult[1]
        view.findViewById<ImageView>(R.id.bjy_base_window_loading_camera_check_result_iv).apply {
            visibility = View.VISIBLE
            isEnabled = deviceCheckResult[1]
        }

        view.findViewById<ImageView>(R.id.bjy_base_window_loading_speaker_check_iv).isEnabled = deviceCheckResult[2]
        view.findViewById<ImageView>(R.id.bjy_base_window_loading_speaker_check_result_iv).apply {
            visibility = View.VISIBLE
            isEnabled = deviceCheckResult[2]
        }

        view.findViewById<ImageView>(R.id.bjy_base_window_loading_mic_check_iv).isEnabled = deviceCheckResult[3]
        view.findViewById<ImageView>(R.id.bjy_base_window_loading_mic_check_result_iv).apply {
            visibility = View.VISIBLE
            isEnabled = deviceCheckResult[3]
        }

        // Without a network there is no way to enter, only retry or exit.
        if (!deviceCheckResult[0]) {
            // Network unavailable
            view.findViewById<TextView>(R.id.bjy_base_window_loading_device_check_result_tv).apply {
                // The text depends on camera and microphone, e.g. network down with the camera
                // granted and the microphone denied shows net_and_device_fail.
                text = if (deviceCheckResult[1] && deviceCheckResult[3]) {
                    // Available devices
                    activity.getString(R.string.bjy_base_window_loading_net_fail)
                } else {
                    // Network and unavailable devices
                    activity.getString(R.string.bjy_base_window_loading_net_and_device_fail)
                }
                setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.bjy_base_window_loading_device_check_failed_text_color
                    )
                )
            }
            view.findViewById<LinearLayout>(R.id.bjy_base_window_loading_check_fail_button_container).visibility =
                View.VISIBLE
            view.findViewById<Button>(R.id.bjy_base_window_loading_positive_button).apply {
                text = activity.getString(R.string.bjy_base_window_loading_retry)
                // Retry reruns the whole check with the same listener, replacing the click
                // handlers set by the previous run.
                setOnClickListener {
                    prepareWindowView()
                    checkDevice(enterRoomListener)
                }
            }
            view.findViewById<Button>(R.id.bjy_base_window_loading_negative_button).apply {
                text = activity.getString(R.string.bjy_base_window_loading_exit)
                setOnClickListener {
                    activity.finish()
                }
            }
        } else {
            // The speaker entry is always true, so only camera and microphone decide between
            // entering directly and asking the user.
            if (deviceCheckResult[1] && deviceCheckResult[3]) {
                // All devices are available, enter the room directly
                view.findViewById<TextView>(R.id.bjy_base_window_loading_device_check_result_tv).apply {
                    text = activity.getString(R.string.bjy_base_window_loading_device_check_path)
                    setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.bjy_base_window_loading_device_checking_text_color
                        )
                    )
                }
                // Progress is shown at 0 before onEnterRoom so later launch steps have a visible
                // starting point.
                view.findViewById<TextView>(R.id.bjy_base_window_loading_progress_tv).apply {
                    visibility = View.VISIBLE
                    text = activity.getString(R.string.bjy_base_window_loading_progress, 0)
                }
                enterRoomListener.onEnterRoom()
            } else {
                // Unavailable devices, providing entry or exit options
                view.findViewById<TextView>(R.id.bjy_base_window_loading_device_check_result_tv).apply {
                    text = activity.getString(R.string.bjy_base_window_loading_device_fail)
                    setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.bjy_base_window_loading_device_check_failed_text_color
                        )
                    )
                }
                view.findViewById<LinearLayout>(R.id.bjy_base_window_loading_check_fail_button_container).visibility =
                    View.VISIBLE
                // The roles are swapped compared with the network failure case: here the positive
                // button leaves and the negative button enters.
                view.findViewById<Button>(R.id.bjy_base_window_loading_positive_button).apply {
                    text = activity.getString(R.string.base_live_leave_room)
                    setOnClickListener {
                        activity.finish()
                    }
                }
                view.findViewById<Button>(R.id.bjy_base_window_loading_negative_button).apply {
                    text = activity.getString(R.string.bjy_base_window_loading_enter_room)
                    setOnClickListener {
                        // Clears the failure message and hides the buttons so the view shows only
                        // progress while the room loads.
                        view.findViewById<TextView>(R.id.bjy_base_window_loading_device_check_result_tv).text = ""
                        view.findViewById<LinearLayout>(R.id.bjy_base_window_loading_check_fail_button_container).visibility =
                            View.INVISIBLE
                        view.findViewById<TextView>(R.id.bjy_base_window_loading_progress_tv).apply {
                            visibility = View.VISIBLE
                            text = activity.getString(R.string.bjy_base_window_loading_progress, 0)
                        }
                        enterRoomListener.onEnterRoom()
                    }
                }
            }
        }
    }

    /**
     * Enter the classroom
     */
    fun enterRoom(
        room: LiveRoom? = null,
        url: String?,
        onLoadingCompleteListener: OnLoadingCompleteListener
    ): LiveRoom {
        // The listener is stored before the SDK call so that any launch callback finds it.
        this.onLoadingCompleteListener = onLoadingCompleteListener
        // With no room, a new one is created from the URL; otherwise the given room is kept and
        // reconnected with the same launch listener.
        if (room == null) {
            this.liveRoom = LiveSDK.enterRoom(
                    activity,
                    url,
                    launchListener
            )
        } else {
            this.liveRoom = room
            room.reconnect(launchListener)
        }
        return this.liveRoom!!
    }

    /**
     * Replaces the listener even when room is null, in which case nothing is reconnected and no
     * callback follows from this call.
     */
    fun reconnect(room: LiveRoom?, onLoadingCompleteListener: OnLoadingCompleteListener) {
        this.onLoadingCompleteListener = onLoadingCompleteListener
        room?.reconnect(launchListener)
    }

    /**
     * Same flow as the URL variant, entering with a join-code model; the created room is stored
     * and returned.
     */
    fun enterRoom(joinCodeEnterRoomModel: LPJoinCodeEnterRoomModel, onLoadingCompleteListener: OnLoadingCompleteListener): LiveRoom {
        this.onLoadingCompleteListener = onLoadingCompleteListener
        this.liveRoom = LiveSDK.enterRoom(
                activity,
                joinCodeEnterRoomModel,
                launchListener
        )
        return this.liveRoom!!
    }

    /**
     * Same flow, entering with a signed enter-room model; the returned room becomes the stored
     * one.
     */
    fun enterRoom(signEnterRoomModel: LPSignEnterRoomModel, onLoadingCompleteListener: OnLoadingCompleteListener): LiveRoom {
        this.onLoadingCompleteListener = onLoadingCompleteListener
        this.liveRoom = LiveSDK.enterRoom(
                activity,
                signEnterRoomModel,
                launchListener
        )
        return this.liveRoom!!
    }
}
