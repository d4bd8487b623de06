/*
 * Joins a live room from a url and publishes this device's camera into it in landscape, with a
 * small menu to switch camera, close, or pick a capture definition. onCreate sets up the window
 * and layout, then enterRoom shows a LoadingWindow; once the room loads, enterRoomSuccess takes
 * the room's recorder and subscribe() wires room and speak-queue streams that attach or detach
 * local video or finish the activity. All stream subscriptions live in `disposes` and
 * `disposeOfAutoHide`, and release() cancels them, optionally quitting the room. onStop remembers
 * whether video was attached and stops publishing, and onResume re-attaches it. Errors go to a
 * shared ErrorFragment or a non-cancelable kick-out dialog.
 */
package com.baijiayun.liveuibase.ascamera

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.afollestad.materialdialogs.MaterialDialog
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LPError
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.utils.CommonUtils
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.livecore.wrapper.LPRecorder
import com.baijiayun.livecore.wrapper.impl.LPCameraView
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.ascamera.error.ErrorFragment
import com.baijiayun.liveuibase.ascamera.error.ErrorViewModel
import com.baijiayun.liveuibase.base.BaseScreenActivity
import com.baijiayun.liveuibase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.listeners.LPRoomListener
import com.baijiayun.liveuibase.loading.LoadingWindow
import com.baijiayun.liveuibase.loading.OnLoadingCompleteListener
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.getParentViewGroup

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.random.Random

class AsCameraActivity : BaseScreenActivity(), AsCameraListener {

    /**
     * Only the camera permission request uses this code; onRequestPermissionsResult ignores
     * results carrying any other code.
     */
    private val REQUEST_CODE_PERMISSION_CAMERA = 1

    companion object {

        /**
         * Kept in the companion so code outside any single instance can set them. When it is null,
         * a login conflict simply finishes the activity.
         */
        var enterRoomConflictListener: LPRoomListener.RoomEnterConflictListener? = null

        /**
         * When it is null, finish() closes the activity at once. When it is set, this listener
         * decides whether the activity closes.
         */
        var roomExitListener: LPRoomListener.LPRoomExitListener? = null
    }

    /**
     * Seconds. It is compared against noTouchTime, which the one-second interval in subscribe()
     * increments.
     */
    private val AUTO_HIDE_TIME = 30L

    /**
     * One lazily created instance is reused, so showError can check isAdded and avoid stacking a
     * second error screen.
     */
    private val errorFragmentDelegate: ErrorFragment by lazy { ErrorFragment() }

    private var showMenu = true
    private var liveRoom: LiveRoom? = null
    /**
     * Seconds since the last touch on the video area; the touch listener in initEvent resets it to
     * 0.
     */
    private var noTouchTime = 0
    /**
     * Recreated on every enterRoom and disposed in release, so subscriptions from an earlier room
     * session never outlive a re-entry.
     */
    private var disposes: CompositeDisposable? = null
    private var disposeOfAutoHide: Disposable? = null
    private var recorder: LPRecorder? = null

    private var url: String? = null
    private var loadingWindow: LoadingWindow? = null

    /**
     * True only from a successful enterRoomSuccess until the next release(); it gates the
     * updateMediaState calls in onResume and onStop.
     */
    private var enterRoomSuccess = false

    /**
     * Set in onStop and cleared in onResume; while it is true, media-control events only record
     * the wanted video state in attachVideoOnResume.
     */
    private var isBackstage = false

    private var attachVideoOnResume = false

    /**
     * Ensures the code -2 dialog is shown at most once per activity instance; later -2 events
     * become toasts instead.
     */
    private var mobileNetworkDialogShown = false

    /**
     * Exposed through isReconnect(). It is true only when re-entry reuses the existing room object
     * (the non-clicked path of doReEnterRoom).
     */
    private var isReconnect = false

    private var menuDialog: Dialog? = null

    override fun getLayoutId(): Int {
        return R.layout.uibase_activity_ascamera
    }

    /**
     * requestWindowFeature, used in initFullScreen, must be called before any content view is set,
     * so initFullScreen runs before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initFullScreen()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Drops the saved fragment state so a recreated activity does not restore stale fragments,
        // such as an old error fragment, against a room it has not joined.
        savedInstanceState?.remove("android:support:fragments")
        // The theme is set before super.onCreate so it applies to the views inflated from the
        // layout.
        setTheme(R.style.BJYBaseLiveTheme)
        super.onCreate(savedInstanceState)
        //默认横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        val intent = intent
        // Order matters. The url must be read before enterRoom, and changeLayoutParams inflates
        // the menu holding tvMenu, which setDefinitionText later looks up after the room loads.
        initRoomData(savedInstanceState, intent)
        changeLayoutParams()
        hideSysUIComponent()
        initEvent()
        enterRoom()
    }

    /**
     * Keeps the video area at 16:9. On wide screens "W,16:9" derives width from height; otherwise
     * "H,16:9" derives height from width, so the video fits inside the screen either way. Pads get
     * a horizontal menu bar across the full width, and phones get a vertical bar down the side.
     */
    private fun changeLayoutParams() {
        val videoContainerParams = findViewById<ConstraintLayout>(R.id.videoContainer).layoutParams as ConstraintLayout.LayoutParams
        val menuLayoutParams = findViewById<FrameLayout>(R.id.menuContainer).layoutParams
        if (DisplayUtils.isAspectRatioLarge(this)) {
            videoContainerParams.dimensionRatio = "W,16:9"
        } else {
            videoContainerParams.dimensionRatio = "H,16:9"
        }
        val menuView: View
        if (DisplayUtils.isPad(this)) {
            menuLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            menuLayoutParams.height = resources.getDimensionPixelSize(R.dimen.bjy_base_ascamera_icon_container_size)
            menuView = View.inflate(this, R.layout.uibase_layout_ascamera_menu_h, null)
        } else {
            menuLayoutParams.width = resources.getDimensionPixelSize(R.dimen.bjy_base_ascamera_icon_container_size)
            menuLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            menuView = View.inflate(this, R.layout.uibase_layout_ascamera_menu_v, null)
        }
        findViewById<FrameLayout>(R.id.menuContainer).addView(menuView, menuLayoutParams)
        // recorder is null until the room has loaded, so a tap before that does nothing.
        menuView.findViewById<View>(R.id.ivSwitchCamera).setOnClickListener {
            recorder?.switchCamera()
        }
        menuView.findViewById<View>(R.id.ivClose).setOnClickListener {
            // This goes through the overridden finish(), so roomExitListener can still cancel the
            // close.
            finish()
        }
        menuView.findViewById<View>(R.id.tvMenu).setOnClickListener {
            showDefinitionMenu()
        }
    }

    /**
     * AsCameraListener entry point. It is also called internally after a login conflict and for
     * room codes -11 and -35.
     */
    override fun reEnterRoom(checkUnique: Boolean, isReEnter: Boolean) {
        doReEnterRoom(checkUnique, isReEnter)
    }

    /**
     * isClicked true means a full restart: release(true) quits the room and enterRoom builds a new
     * one. false keeps the current room: release() only disposes subscriptions and fragments, and
     * the existing liveRoom is passed back to LoadingWindow for reuse.
     */
    private fun doReEnterRoom(checkTeacherUnique: Boolean, isClicked: Boolean) {
        LiveSDK.checkTeacherUnique = checkTeacherUnique
        if (isClicked) {
            isReconnect = false
            release(true)
            enterRoom()
        } else {
            isReconnect = true
            release()
            enterRoom(liveRoom)
        }
    }

    /**
     * Each call creates a new CompositeDisposable and LoadingWindow and shows it. A null liveRoom
     * lets LoadingWindow create the room; a non-null one is reused. The room only loads after
     * checkDevice calls back onEnterRoom.
     */
    private fun enterRoom(liveRoom: LiveRoom? = null) {
        disposes = CompositeDisposable()
        val loading = LoadingWindow(this)
        loadingWindow = loading
        showLoading()
        loading.checkDevice(object : LoadingWindow.EnterRoomListener {
            override fun onEnterRoom() {
                this@AsCameraActivity.liveRoom = loading.enterRoom(liveRoom, url, object : OnLoadingCompleteListener {
                    override fun onLoadingComplete(liveRoom: LiveRoom) {
                        this@AsCameraActivity.liveRoom = liveRoom
                        hideLoading(loading.view)
                        this@AsCameraActivity.enterRoomSuccess()
                    }

                    override fun onLoadingError(error: LPError?) {
                        showError(error)
                    }
                })
                // loading.enterRoom returns the room object right away, so initLiveRoom can
                // register the room listener before onLoadingComplete fires.
                initLiveRoom()
            }
        })
    }

    /**
     * If the class has not started, the activity finishes without subscribing, and
     * enterRoomSuccess stays false.
     */
    private fun enterRoomSuccess() {
        liveRoom?.also { room ->
            recorder = room.recorder
            if (!room.isClassStarted) {
                finish()
                return
            }
            setDefinitionText(recorder?.videoDefinition)
            subscribe(room)
            enterRoomSuccess = true
        }
    }

    /**
     * Maps typeValue 1 to high, 2 to 720p and 4 to 360p; any other value, including a null
     * definition, shows the low label.
     */
    private fun setDefinitionText(typeDefinition: LPConstants.LPResolutionType?) {
        findViewById<TextView>(R.id.tvMenu).text = when (typeDefinition?.typeValue) {
            1 -> getString(R.string.base_live_definition_high)
            2 -> getString(R.string.base_live_definition_720p)
            4 -> getString(R.string.base_live_definition_360p)
            else -> getString(R.string.base_live_definition_low)
        }
    }

    /**
     * Builds the choices up to recorder.maxVideoDefinition; a null recorder counts as LOW.
     * Example: max _720 gives low, 360p, high and 720p. In a Multi room 360p is removed, leaving
     * three items. _1080 yields the same list as _720, with no 1080 option.
     */
    private fun showDefinitionMenu() {
        val definitionList = ArrayList<String>()
        when (recorder?.maxVideoDefinition
                ?: LPConstants.LPResolutionType.LOW) {
            LPConstants.LPResolutionType.HIGH -> {
                definitionList.add(getString(R.string.base_live_definition_low))
                definitionList.add(getString(R.string.base_live_definition_360p))
                definitionList.add(getString(R.string.base_live_definition_high))
            }
            LPConstants.LPResolutionType._360 -> {
                definitionList.add(getString(R.string.base_live_definition_low))
                definitionList.add(getString(R.string.base_live_definition_360p))
            }
            LPConstants.LPResolutionType._720 -> {
                definitionList.add(getString(R.string.base_live_definition_low))
                definitionList.add(getString(R.string.base_live_definition_360p))
                definitionList.add(getString(R.string.base_live_definition_high))
                definitionList.add(getString(R.string.base_live_definition_720p))
            }
            LPConstants.LPResolutionType._1080 -> {
                definitionList.add(getString(R.string.base_live_definition_low))
                definitionList.add(getString(R.string.base_live_definition_360p))
                definitionList.add(getString(R.string.base_live_definition_high))
                definitionList.add(getString(R.string.base_live_definition_720p))
            }
            else -> {
                definitionList.add(getString(R.string.base_live_definition_low))
            }
        }
        val roomType = liveRoom?.roomInfo?.roomType
        if (roomType == LPConstants.LPRoomType.Multi) {
            definitionList.remove(getString(R.string.base_live_definition_360p))
        }
        // A list with zero or one option has nothing to choose between, so no dialog is shown. For
        // example, max _360 in a Multi room leaves only low.
        if (definitionList.isEmpty() || definitionList.size == 1) {
            return
        }
        menuDialog = MaterialDialog.Builder(this)
                .itemsColorRes(R.color.base_theme_live_product)
                .items(definitionList)
                .itemsCallback { dialog, _, _, text ->
                    val result = when {
                        text == getString(R.string.base_live_definition_360p) -> {
                            recorder?.setCaptureVideoDefinition(LPConstants.LPResolutionType._360)
                        }
                        text == getString(R.string.base_live_definition_high) -> {
                            recorder?.setCaptureVideoDefinition(LPConstants.LPResolutionType.HIGH)
                        }
                        text == getString(R.string.base_live_definition_720p) -> {
                            recorder?.setCaptureVideoDefinition(LPConstants.LPResolutionType._720)
                        }
                        else -> {
                            recorder?.setCaptureVideoDefinition(LPConstants.LPResolutionType.LOW)
                        }
                    }
                    // result is null when the call returns null or when recorder is null; only
                    // then is the label refreshed here. Otherwise the label waits for
                    // observableOfCameraOn, which also updates it.
                    if (result == null) {
                        setDefinitionText(recorder?.videoDefinition)
                    }
                    dialog.dismiss()
                }
                .build()
        menuDialog?.show()
    }

    /**
     * Every room subscription goes into `disposes` so release() can cancel them together. Each one
     * observes on the main thread because its handler touches views or finishes the activity.
     */
    private fun subscribe(liveRoom: LiveRoom) {
        disposes?.run {
            // The class-switch stream is delayed by Random.nextInt(2) + 1, which is 1 or 2
            // seconds, before finishing.
            addAll(
                    liveRoom.onlineUserVM.observableOfKickOut
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { e ->
                                release()
                                // Subscriptions are cancelled but the room is not quitted. A
                                // kick-out error with code -21 is routed by showError to the
                                // kick-out dialog.
                                showError(e)
                            },
                    liveRoom.observableOfClassSwitch.delay(Random.Default.nextInt(2) + 1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { finish() },
                    liveRoom.observableOfClassEnd.observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                showToastMessage(R.string.base_live_class_end_le)
                                finish()
                            },
                    liveRoom.observableOfLoginConflict
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // finish() runs only when no conflict listener is set; the elvis
                                // branch is taken because the safe call then yields null.
                                release()
                                enterRoomConflictListener?.onConflict(
                                        this@AsCameraActivity, it.conflictEndType, object : LPRoomListener.EnterRoomConflictCallback {
                                    override fun onEnterRoom() {
                                        // Re-enters with the uniqueness check off, through the
                                        // full quit-and-rejoin path.
                                        this@AsCameraActivity.reEnterRoom(checkUnique = false, isReEnter = true)
                                    }
                                }) ?: finish()
                            },
                    liveRoom.speakQueueVM.observableOfStopAsCamera
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                finish()
                            },
                    liveRoom.speakQueueVM.observableOfMediaControl
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // While in the background, the wanted state is only recorded so
                                // that onResume attaches video if it was turned on.
                                if (isBackstage) {
                                    attachVideoOnResume = it.isVideoOn
                                } else {
                                    val recorder = liveRoom.recorder
                                    if (it.isVideoOn) {
                                        if (!recorder.isVideoAttached) {
                                            attachLocalVideo()
                                        }
                                    } else {
                                        if (recorder.isVideoAttached) {
                                            detechLocalVideo()
                                        }
                                    }
                                }
                            },
                    liveRoom.speakQueueVM.observableOfActiveUsers
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { activeUsers ->
                                val videoOn = activeUsers.any {
                                    // Video counts as on only if the current user appears in the
                                    // active list with isVideoOn; an absent entry means detach.
                                    it.user?.userId == liveRoom.currentUser?.userId && it.isVideoOn
                                }
                                if (videoOn) {
                                    if (!liveRoom.recorder.isVideoAttached) {
                                        attachLocalVideo()
                                    }
                                } else if (liveRoom.recorder.isVideoAttached) {
                                    detechLocalVideo()
                                }
                            },
                    liveRoom.onlineUserVM.observableOfUserOut
                            .filter { it.userId == liveRoom.currentUser.userId }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { finish() },
                    liveRoom.speakQueueVM.observableOfPresenterChange
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // An empty presenter id finishes the activity. Otherwise the
                                // activity finishes only when a replaced user exists, differs from
                                // the new presenter, and is not a presenter.
                                if (TextUtils.isEmpty(it)) {
                                    showStopAsCamera()
                                } else {
                                    if (null != liveRoom.speakQueueVM?.getReplacedUser()
                                            && liveRoom.speakQueueVM?.getReplacedUser()?.userId != it
                                            && !liveRoom.speakQueueVM.isPresenterUser(liveRoom.speakQueueVM?.getReplacedUser())) {
                                        finish()
                                    }
                                }
                            },
                    liveRoom.speakQueueVM.observableOfMixModePresenterChange
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                finish()
                            },
                    liveRoom.speakQueueVM.observableOfWebrtcMode
                            .filter { mode ->
                                mode == 1
                            }
                            .delay(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // This handler receives only webrtc mode 1, delayed one second. It
                                // republishes only if local video is still attached at that
                                // moment.
                                if (liveRoom.recorder.isVideoAttached) {
                                    liveRoom.recorder.publish()
                                }
                            },
                    liveRoom.recorder.observableOfCameraOn.observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // Uses the activity's recorder field, which is the same object as
                                // room.recorder once enterRoomSuccess has run.
                                setDefinitionText(recorder?.videoDefinition)
                            })
        }
        // hides the menu after AUTO_HIDE_TIME seconds without touch
        disposeOfAutoHide = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Ticks once per second. After 30 ticks without a touch the menu hides; the
                    // counter keeps growing while hidden until a touch resets it. This
                    // subscription is held separately from `disposes`, and release() disposes
                    // both.
                    noTouchTime += 1
                    if (showMenu && noTouchTime >= AUTO_HIDE_TIME) {
                        showMenu(false)
                    }
                }
        // Requested after all subscriptions exist, so the reply reaches the
        // observableOfActiveUsers handler.
        liveRoom.speakQueueVM.requestActiveUsers()
    }

    /**
     * isScreenShare is three-way. Every caller here passes nothing, which takes the last branch:
     * camera-mute icon with the text hidden again after showPlaceholder made it visible.
     */
    private fun detechLocalVideo(isScreenShare: Boolean? = null) {
        showPlaceholder(true)
        recorder?.stopPublishing()
        if (isScreenShare == true) {
            findViewById<AppCompatImageView>(R.id.ivPlaceholder).setImageResource(R.drawable.base_ic_video_default_head)
            findViewById<TextView>(R.id.tvPlaceholder).text = getString(R.string.base_live_ascamera_screen_share)
        } else if (isScreenShare == false) {
            findViewById<AppCompatImageView>(R.id.ivPlaceholder).setImageResource(R.drawable.base_ic_video_default_head)
            findViewById<TextView>(R.id.tvPlaceholder).text = getString(R.string.base_live_ascamera_media)
        } else {
            findViewById<AppCompatImageView>(R.id.ivPlaceholder).setImageResource(R.drawable.base_ic_video_camera_mute)
            findViewById<TextView>(R.id.tvPlaceholder).visibility = View.GONE
        }
    }

    /**
     * Finishes right away; it is called when the presenter id becomes empty.
     */
    private fun showStopAsCamera() {
        finish()
    }

    /**
     * Does nothing except request permission when the camera is not granted;
     * onRequestPermissionsResult calls this again on grant. The preview is bound before publish
     * and attachVideo, and the placeholder hides last.
     */
    private fun attachLocalVideo() {
        if (checkCameraPermission()) {
            recorder?.also { recorder ->
                findViewById<LPCameraView>(R.id.cameraView).setAspectRatio(LPConstants.LPAspectRatio.Fill)
                recorder.setPreview(findViewById(R.id.cameraView))
                recorder.publish()
                recorder.attachVideo()
                showPlaceholder(false)
            }
        }
    }

    /**
     * Does not wait for the user's answer; the result arrives later in onRequestPermissionsResult.
     */
    private fun checkCameraPermission(): Boolean {
        return if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            //申请摄像头权限
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_PERMISSION_CAMERA)
            false
        }
    }

    private fun showPlaceholder(show: Boolean) {
        // The placeholder views and the camera view are always toggled opposite each other, so
        // only one is visible.
        findViewById<AppCompatImageView>(R.id.ivPlaceholder).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvPlaceholder).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<LPCameraView>(R.id.cameraView).visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun showMenu(show: Boolean) {
        // The flag is read by the auto-hide timer so it hides the menu only once while it is
        // showing.
        showMenu = show
        findViewById<FrameLayout>(R.id.menuContainer).visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun initEvent() {
        // Any touch on the video area shows the menu and restarts the auto-hide count; the
        // listener returns the performClick result.
        findViewById<ConstraintLayout>(R.id.videoContainer).setOnTouchListener { v, _ ->
            showMenu(true)
            noTouchTime = 0
            v.performClick()
        }
    }

    private fun hideSysUIComponent() {
        val actionBar: ActionBar? = supportActionBar
        actionBar?.hide()
    }

    private fun initFullScreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun initRoomData(savedInstanceState: Bundle?, intent: Intent) {
        // On recreation the url comes from the state saved in onSaveInstanceState rather than the
        // launching intent.
        url = if (savedInstanceState == null) intent.getStringExtra("url") else savedInstanceState.getString("url")
    }

    private fun showLoading() {
        // Clears any earlier loading view, so a re-entry shows only the new LoadingWindow.
        findViewById<FrameLayout>(R.id.loadingContainer).removeAllViews()
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        findViewById<FrameLayout>(R.id.loadingContainer).addView(loadingWindow?.view, params)
    }

    private fun hideLoading(view: View?) {
        // Removes the loading view from whatever parent holds it; nothing happens if it has no
        // parent.
        getParentViewGroup(view)?.removeView(view)
    }

    private fun initLiveRoom() {
        // Codes -1, -8, -9 and unlisted codes only show a toast. -11 and -35 also re-enter by
        // reusing the room. -12, -17, -33 and -34 are ignored. -2 shows a dialog once while in the
        // foreground and a toast after that.
        liveRoom?.setOnLiveRoomListener {
            when (it.code.toInt()) {
                -1 -> showMessage("code:" + it.code + ", message:" + it.message)
                -2 -> {
                    val isInForeground = CommonUtils.isAppForeground(this)
                    if (!mobileNetworkDialogShown && isInForeground) {
                        mobileNetworkDialogShown = true
                        try {
                            // The flag is already set when this early return runs, so a finishing
                            // activity also suppresses any later -2 dialog.
                            if (isFinishing) return@setOnLiveRoomListener
                            MaterialDialog.Builder(this)
                                    .content(getString(R.string.base_live_mobile_network_hint))
                                    .positiveText(getString(R.string.base_live_mobile_network_confirm))
                                    .positiveColor(ContextCompat.getColor(this, R.color.base_theme_live_product))
                                    .onPositive { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .canceledOnTouchOutside(true)
                                    .build().show()
                        } catch (e: WindowManager.BadTokenException) {
                            // show() can throw if the window token is no longer valid; the
                            // exception is only logged.
                            e.printStackTrace()
                        }
                    } else {
                        val text = getString(R.string.base_live_mobile_network_hint_less)
                        showMessage(text)
                    }
                }
                -9, -8 -> showMessage("code:" + it.code + ", message:" + it.message)
                -11, -35 -> {
                    showMessage("code:" + it.code + ", message:" + it.message)
                    reEnterRoom(checkUnique = LiveSDK.checkTeacherUnique, isReEnter = false)
                }
                -12, -17 -> {
                }
                -34, -33 -> {
                }
                else -> showMessage("code:" + it.code + ", message:" + it.message)
            }
        }
    }

    private fun showMessage(message: String) {
        showToastMessage(message)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //判断申请权限的请求码是否是当初自己设置的请求码
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            // An empty grantResults array, as when the request is interrupted, leads to no attach,
            // no dialog and no media-state update.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                attachLocalVideo()
                liveRoom?.onlineUserVM?.updateMediaState(LPConstants.MediaState.Normal, LPConstants.MediaState.Normal)
            } else {
                if (grantResults.isNotEmpty()) {
                    showSystemSettingDialog()
                    // The second media state reports the permission denial to the room.
                    liveRoom?.onlineUserVM?.updateMediaState(LPConstants.MediaState.Normal, LPConstants.MediaState.PermissionDeny)
                }
            }
        }
    }

    private fun showSystemSettingDialog() {
        MaterialDialog.Builder(this)
                .title(getString(R.string.base_live_sweet_hint))
                .content(getString(R.string.base_live_no_camera_permission))
                .positiveText(getString(R.string.base_live_confirm))
                .positiveColor(ContextCompat.getColor(this, R.color.base_theme_live_product))
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                }
                .canceledOnTouchOutside(true)
                .build().show()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and quits the room for good.
        release(true)
        menuDialog?.dismiss()
    }

    /**
     * With destroy false the room stays joined so doReEnterRoom can reuse it. Every call resets
     * enterRoomSuccess, cancels all subscriptions and removes fragments.
     */
    private fun release(destroy: Boolean = false) {
        enterRoomSuccess = false
        LPRxUtils.dispose(disposes)
        LPRxUtils.dispose(disposeOfAutoHide)
        removeAllFragment()
        if (destroy) liveRoom?.quitRoom()
    }

    override fun onResume() {
        super.onResume()
        isBackstage = false
        // attachVideoOnResume is set either in onStop or by media-control events received while in
        // the background.
        if (attachVideoOnResume) {
            attachLocalVideo()
        }
        if (enterRoomSuccess) {
            liveRoom?.onlineUserVM?.updateMediaState()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("url", url)
    }

    override fun onStop() {
        super.onStop()
        isBackstage = true
        // Nothing is recorded or stopped when the activity is finishing, since onDestroy will quit
        // the room.
        if (isFinishing) return
        if (enterRoomSuccess) {
            liveRoom?.onlineUserVM?.updateMediaState()
        }
        // Remembers whether video was attached so onResume restores it, then stops publishing
        // while hidden.
        attachVideoOnResume = recorder?.isVideoAttached == true
        recorder?.stopPublishing()
    }

    /**
     * Every close in this class goes through here. A set roomExitListener can call exit() to
     * close, or cancel() to keep the activity open.
     */
    override fun finish() {
        if (roomExitListener != null) {
            roomExitListener?.onRoomExit(this, object : LPRoomListener.LPRoomExitCallback {
                override fun exit() {
                    super@AsCameraActivity.finish()
                }

                override fun cancel() {
                }
            })
        } else {
            super.finish()
        }
    }

    override fun dismissErrorDlg() {
        removeFragment(errorFragmentDelegate)
    }

    /**
     * A null error is ignored. Code -21 shows the kick-out dialog; any other code hides the
     * loading view and shows the error fragment unless it is already added.
     */
    override fun showError(lpError: LPError?) {
        if (lpError != null) {
            if (lpError.code == -21L) {
                showKickOutDlg(lpError)
            } else {
                hideLoading(loadingWindow?.view)
                if (errorFragmentDelegate.isAdded) return
                showErrorDlg(lpError)
            }
        }
    }

    /**
     * Picks the fragment's type, message and button text from the error code. -39 and codes
     * -52/-66 use the error's own message; -1 and unlisted codes both get the retry layout.
     */
    private fun showErrorDlg(e: LPError?) {
        val code = e?.code?.toInt()
        val errorModelCreator: (() -> ErrorViewModel)? = { ErrorViewModel() }
        val errorModel = errorModelCreator?.let {
            ViewModelProvider(this, BaseViewModelFactory(it)).get(ErrorViewModel::class.java)
        } ?: ViewModelProvider(this).get(ErrorViewModel::class.java)
        errorModel.apply {
            if (code == -39) {
                init(ErrorFragment.ErrorType.ERROR_HANDLE_CONFILICT, e!!.message, getString(R.string.base_live_enter_room))
            } else if (code == -23 || code == -10 || code == -24) {
                init(ErrorFragment.ErrorType.ERROR_HANDLE_REENTER, getString(R.string.base_live_override_error), getString(R.string.base_live_enter_room))
            } else if (code == -48) {
                init(ErrorFragment.ErrorType.ERROR_HANDLE_RECONNECT, getString(R.string.base_live_host_unknow), getString(R.string.base_live_enter_room))
            } else if (code == -52 || code == -66) {
                init(ErrorFragment.ErrorType.ERROR_HANDLE_FINISH, e!!.message, getString(R.string.base_live_i_know))
            } else if (code == -1) {
                init(ErrorFragment.ErrorType.ERROR_HANDLE_RECONNECT, getString(R.string.base_live_reconnect_tip), getString(R.string.base_live_retry))
            } else {
                init(ErrorFragment.ErrorType.ERROR_HANDLE_RECONNECT, getString(R.string.base_live_reconnect_tip), getString(R.string.base_live_retry))
            }
        }
        // errorFragmentDelegate is the same instance each time; it presumably reads its state from
        // the activity-scoped ErrorViewModel set up above.
        replaceFragment(R.id.errorContainer, errorFragmentDelegate)
    }

    override fun getShowTechSupport(): Boolean {
        return showTechSupport
    }

    /**
     * Returns null when no room or partner config is available yet.
     */
    override fun getErrorSuggestion(): String? {
        return liveRoom?.partnerConfig?.customerDefaultExceptionMessage
    }

    override fun setShowTechSupport(showTechSupport: Boolean) {
        this.showTechSupport = showTechSupport
    }

    override fun isReconnect(): Boolean {
        return isReconnect
    }

    /**
     * Read and written only through the AsCameraListener accessors above.
     */
    private var showTechSupport: Boolean = false

    /**
     * Subscriptions stop but the room is not quitted; confirming goes through finish(). The dialog
     * cannot be cancelled and is shown only if the activity is not finishing.
     */
    private fun showKickOutDlg(e: LPError?) {
        release()
        val holder = AlertDialog.Builder(this)
                .setMessage(e?.message)
                .setPositiveButton(R.string.base_live_confirm) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                .create()
        holder?.setCancelable(false)
        if (!isFinishing) {
            holder?.show()
            // The button is recolored after show(), because AlertDialog creates its buttons only
            // when shown.
            holder?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(this@AsCameraActivity, R.color.base_theme_live_product))
        }
    }

    /**
     * Reports false to BaseScreenActivity; the orientation is fixed to landscape in onCreate
     * instead.
     */
    override fun isDefaultOrientation(): Boolean {
        return false
    }
}
