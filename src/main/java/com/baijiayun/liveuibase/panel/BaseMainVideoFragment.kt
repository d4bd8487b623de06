/*
 * Manages the main video area, with a video container for the main item or the PPT and a
 * placeholder container that shows the presenter's or the user's own camera state when no video is
 * shown. Control starts in observeActions, which waits for actionNavigateToMain; a true value runs
 * initSuccess, which subscribes to presenter, class-start, class-end and main-video switch events.
 * addSwitchable places items and records routerViewModel.mainVideoItem, while removeSwitchable is
 * an empty hook for subclasses. The observeForever subscriptions are removed in onDestroyView, and
 * hasInitLocal makes sure local audio and video are attached once per class session.
 */
package com.baijiayun.liveuibase.panel

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.speaklist.PlaceholderItem
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent

/**
 * 主视频区域的fragment
 */
open class BaseMainVideoFragment : BasePadFragment() {
    private val TAG = "BaseMainVideoFragment"
    /**
     * These lazy lookups use requireView, so they must first be read after the view exists;
     * reading them earlier throws IllegalStateException.
     */
    val videoContainer: FrameLayout by lazy { requireView().findViewById<FrameLayout>(R.id.videoContainer) }
    protected val placeholderContainer: FrameLayout by lazy {
        requireView().findViewById<FrameLayout>(R.id.placeHolderContainer)
    }
    protected val menuTimeTv by lazy { requireView().findViewById<TextView>(R.id.time_tv) }
    private val liveRoom by lazy { routerViewModel.liveRoom }

    //无其他视频需要显示的占位view
    val placeholderItem: PlaceholderItem by lazy {
        // The first read builds the item and passes it to addSwitchable, which puts its view into
        // placeholderContainer and makes it mainVideoItem if videoContainer has no children yet.
        PlaceholderItem(placeholderContainer, routerViewModel).apply {
            addSwitchable(this)
        }
    }
    /**
     * Set when attachLocalAVideo has run, and cleared by showClassEnd so the next class start
     * attaches again.
     */
    private var hasInitLocal = false


    companion object {
        fun newInstance() = BaseMainVideoFragment()
    }


    override fun getLayoutId(): Int {
        return R.layout.bjy_base_fragment_pad_main_video
    }

    override fun observeActions() {
        // This is the first read of placeholderItem, so the placeholder is created and attached
        // here, before any status text is set.
        placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv)
                .setText(getString(R.string.base_live_leave_room_teacher))
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers added with observeForever are not tied to the lifecycle, so each one is
        // removed here to stop callbacks reaching a destroyed view; the observers added with
        // observe(this) are dropped by LiveData itself.
        placeholderItem.onRemove()
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        routerViewModel.classEnd.removeObserver(classEndObserver)
        routerViewModel.removeMainVideo.removeObserver(removeMainVideoObserver)
        routerViewModel.switch2MainVideo.removeObserver(switch2MainVideoObserver)
        routerViewModel.actionAutoMainVideo2FullScreen.removeObserver(autoSwitch2FullScreen)
    }


    private fun initSuccess() {
        routerViewModel.actionPresenterIn.observe(this, { userModel ->
            //如果是自己上台，且此时整个课堂已经上课，则创建自己的视频item显示
            if (routerViewModel.isClassStarted.value == true && isPresenter() && !hasInitLocal) {
                hasInitLocal = true
                attachLocalAVideo()
            }
            if (isPresenter()) {
                showLocalStatus()
            } else {
                // A null or empty user model means there is no presenter, so the leave state is
                // shown.
                showRemoteStatus(userModel.isNullOrEmpty())
            }
        })
        routerViewModel.showPresenterIn.observe(this, {
            it?.run {
                showRemoteStatus(false)
            }
        })
        routerViewModel.isClassStarted.observe(this) {
            it?.let {
                if (it && isPresenter() && !hasInitLocal) {
                    hasInitLocal = true
                    attachLocalAVideo()
                }
            }
        }
        routerViewModel.classEnd.observeForever(classEndObserver)
        routerViewModel.switch2MainVideo.observeForever(switch2MainVideoObserver)
        routerViewModel.removeMainVideo.observeForever(removeMainVideoObserver)
        routerViewModel.actionAutoMainVideo2FullScreen.observeForever(autoSwitch2FullScreen)
    }

    /**
     * True when the speak queue reports the current user as the presenter.
     */
    private fun isPresenter() = routerViewModel.liveRoom.speakQueueVM.isPresenterUser(routerViewModel.liveRoom.currentUser)


    private fun resetViews() {
        // The placeholder is never removed. Any other main item is passed to the removeSwitchable
        // hook and detached from this lifecycle, but mainVideoItem itself is left as it was.
        if (routerViewModel.mainVideoItem?.isPlaceholderItem() != true) {
            routerViewModel.mainVideoItem?.let {
                removeSwitchable(it)
                if (it is LifecycleObserver) {
                    lifecycle.removeObserver(it)
                }
            }
        }
    }


    /**
     * The base version does nothing, so removeMainVideo events and resetViews change no views
     * unless a subclass overrides this.
     */
    open fun removeSwitchable(switchable: Switchable) {
    }

    fun showPresenterLeave() {
        // With no presenter, the leave state is forced. Otherwise showClassEnd acts only if the
        // class has not started.
        if (routerViewModel.liveRoom.speakQueueVM.presenter.isNullOrEmpty()) {
            showRemoteStatus(true, true)
        } else {
            showClassEnd()
        }
    }

    /**
     * 显示老师视频的占位布局 即在下课或者老师下麦时显示
     */
    private fun showClassEnd() {
        // While the class is still running, this call has no effect.
        if (!routerViewModel.liveRoom.isClassStarted) {
            showRemoteStatus(false)
            resetViews()
            hasInitLocal = false
        }
    }

    /**
     * 显示自己摄像头关闭的占位界面
     */
    @SuppressLint("SetTextI18n")
    private fun showLocalStatus() {
        placeholderItem.view.findViewById<ImageView>(R.id.item_status_placeholder_iv).setImageResource(R.drawable.base_ic_video_camera_mute)
        placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv)
                .setText(getString(R.string.pad_camera_closed))
        // An empty custom label falls back to the default hint string. Otherwise it is wrapped in
        // parentheses, so name "X" with label "Tutor" shows "X(Tutor)".
        val label = if (TextUtils.isEmpty(liveRoom.customizeTeacherLabel)) {
            getString(R.string.live_teacher_hint)
        } else {
            "(${liveRoom.customizeTeacherLabel})"
        }
        placeholderItem.view
                .findViewById<TextView>(R.id.item_local_speaker_name)
                .text = (liveRoom.currentUser.name + label)
        placeholderItem.view.visibility = View.VISIBLE
    }

    /**
     * 显示远端老师视频关闭或离开后的界面，isLeave或forceLeave为true时显示离开状态
     * @param isLeave 为true时还会清空名字并重置视图
     */
    private fun showRemoteStatus(isLeave: Boolean, forceLeave: Boolean? = false) {
        // forceLeave only changes the icon and text. Clearing the name and resetting the views
        // happen only when isLeave is true.
        if (isLeave || forceLeave == true) {
            placeholderItem.view.findViewById<ImageView>(R.id.item_status_placeholder_iv)
                    .setImageResource(R.drawable.base_ic_video_leave)
            placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv)
                    .setText(getString(R.string.base_live_leave_room_teacher))
        } else {
            placeholderItem.view.findViewById<ImageView>(R.id.item_status_placeholder_iv)
                    .setImageResource(R.drawable.base_ic_video_camera_mute)
            placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv)
                    .setText(getString(R.string.pad_camera_closed))
        }

        val teacherUserModel = liveRoom.presenterUser
        // The label is built in two stages. The first gives the teacher label for Teacher users
        // and "" for all others. The second replaces it for Assistant users. Inside both, type
        // refers to the presenter's user type.
        var teacherLabel = teacherUserModel?.run {
            when (type) {
                LPConstants.LPUserType.Teacher -> {
                    val customizeTeacherLabel = liveRoom.customizeTeacherLabel
                    if (TextUtils.isEmpty(customizeTeacherLabel)) {
                        context?.getString(R.string.live_teacher_hint)
                    } else {
                        "(${customizeTeacherLabel})"
                    }
                }

                else -> ""
            }.run {
                // For assistants, an empty custom label falls back to the same default hint string
                // used for teachers.
                if (type == LPConstants.LPUserType.Assistant) {
                    val customizeAssistantLabel = liveRoom.customizeAssistantLabel
                    if (TextUtils.isEmpty(customizeAssistantLabel)) {
                        context?.getString(R.string.live_teacher_hint)
                    } else {
                        "(${customizeAssistantLabel})"
                    }
                } else {
                    this
                }

            }
        }
        // The name is empty when there is no presenter user.
        val name = teacherUserModel?.run {
            name + teacherLabel
        } ?: ""
        placeholderItem.view
                .findViewById<TextView>(R.id.item_local_speaker_name)
                .text = if (liveRoom.presenterUser == null) "" else name
        placeholderItem.view.visibility = View.VISIBLE
        placeholderItem.view.findViewById<TextView>(R.id.item_local_speaker_name).visibility = View.VISIBLE
        // When the user leaves, the name shown is cleared and the current main item is removed
        // through resetViews.
        if (isLeave) {
            placeholderItem.view.findViewById<TextView>(R.id.item_local_speaker_name).text = ""
            resetViews()
        }
    }

    open fun addSwitchable(switchable: Switchable) {
        // A placeholder becomes the main item only when no video or PPT is shown.
        if (switchable.isPlaceholderItem()) {
            placeholderContainer.addView(switchable.view)
            if (videoContainer.childCount == 0) {
                routerViewModel.mainVideoItem = switchable
            }
        } else if (switchable.getSwitchableType() == SwitchableType.MainItem ||
                switchable.getSwitchableType() == SwitchableType.PPT) {
            // The container is scanned for an existing PPTView so it can be put back after the
            // container is cleared.
            var pptExists = false
            videoContainer.let {
                for (i in 0 until it.childCount) {
                    if (it.getChildAt(i) is PPTView) {
                        pptExists = true
                        break
                    }
                }
            }
            videoContainer.removeAllViews()
            if (pptExists) {
                // The PPT is added first, so it sits below the new item in the FrameLayout.
                videoContainer.addView(routerViewModel.pptViewData.value)
            }
            videoContainer.addView(switchable.view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // Only MainItem updates mainVideoItem. A PPT item is placed in the container but is
            // not recorded as the main video. Any other type is ignored.
            if (switchable.getSwitchableType() == SwitchableType.MainItem) {
                routerViewModel.mainVideoItem = switchable
            }
        }

    }

    /**
     * The observers are created lazily as single instances, so the same object is registered and
     * later removed.
     */
    private val navigateToMainObserver by lazy {
        Observer<Boolean> {
            if (it == true) {
                initSuccess()
            }
        }
    }

    private val removeMainVideoObserver by lazy {
        Observer<Switchable> {
            it?.let {
                removeSwitchable(it)
            }
        }
    }

    private val switch2MainVideoObserver by lazy {
        Observer<Switchable> {
            it?.let {
                // A View can have only one parent, so the item is detached from its old parent
                // before addView is called.
                removeSwitchableFromParent(it)
                addSwitchable(it)
            }

        }
    }

    private val classEndObserver by lazy {
        Observer<Unit> {
            showClassEnd()
        }
    }

    private val autoSwitch2FullScreen by lazy {
        Observer<Boolean> {
            // With no main item, the placeholder is the one switched to full screen.
            if (it) {
                (routerViewModel.mainVideoItem ?: placeholderItem).switchToFullScreen(true)
            }
        }
    }

}
