/*
 * Builds and maintains the on-mic video windows for a live room: local and remote media
 * notifications from routerViewModel become LocalItem or RemoteItem windows. ItemPositionHelper
 * turns each change into a list of ADD, REMOVE or FULLSCREEN actions, and takeItemActions applies
 * them to the container from getSpeakContainer() or to the main video slot. Most observers are
 * registered only after actionNavigateToMain emits true, which runs initSuccess() and then
 * subscribes SpeakViewModel. Every observeForever registration is removed again in onDestroyView.
 * speakListCount is reassigned from container.childCount after each add or remove, and
 * extCameraData pairs a user id with the window that shows that user's external camera in the PPT
 * area.
 */
package com.baijiayun.liveuibase.panel

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.livecore.utils.CommonUtils
import com.baijiayun.livecore.utils.LPLogger
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.speaklist.ItemPositionHelper
import com.baijiayun.liveuibase.speaklist.ItemPositionHelper.ActionType
import com.baijiayun.liveuibase.speaklist.ItemPositionHelper.ItemAction
import com.baijiayun.liveuibase.speaklist.PlaceholderItem
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.speaklist.item.LocalItem
import com.baijiayun.liveuibase.speaklist.item.RemoteItem
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.SpeakViewModel

/**
 * desc   : 上麦窗口代理类，对外提供上麦小窗口方法
 *
 */
abstract class BaseSpeakFragment : BasePadFragment() {
    private val TAG = "SpeakFragment"
    /**
     * Created lazily with a factory bound to routerViewModel; subscribe() is called on it only
     * from navigateToMainObserver.
     */
    private val speakViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { SpeakViewModel(routerViewModel) }).get(SpeakViewModel::class.java)
    }
    /**
     * Owns the list of speak items and decides where each one goes; subclasses read it too, so it
     * is protected.
     */
    protected val positionHelper by lazy { ItemPositionHelper() }

    private val liveRoom by lazy { routerViewModel.liveRoom }

    /**
     * Video and audio attached flags saved when a broadcast starts, restored and cleared when it
     * ends; null means there is nothing to restore.
     */
    private var beforeAVStatus: Pair<Boolean, Boolean>? = null

    /**
     * Media id last played as audio only, so a later update for the same id with audio off can
     * close that playback through playAVClose.
     */
    private var audioMediaId: String = ""

    /**
     * On kick-out, detaches every speak item that observes the lifecycle, so those items stop
     * receiving fragment lifecycle callbacks.
     */
    private val kickOutObserver by lazy {
        Observer<Unit> {
            it ?: return@Observer
            positionHelper.speakItems
                    .filterIsInstance<LifecycleObserver>()
                    .forEach(lifecycle::removeObserver)
        }
    }

    /**
     * Only the current user's own LocalItem is reset; if the user has no window, or it is not a
     * LocalItem, nothing happens.
     */
    private val screenShareEndBackstageObserver by lazy {
        Observer<Unit> {
            it ?: return@Observer
            val item = positionHelper.getSpeakItemByIdentity(liveRoom.currentUser.userId)
            if (item is LocalItem) {
                item.resetOnStopState()
            }
        }
    }

    /**
     * Only a true value acts; initSuccess runs before subscribe, so the observers are already
     * registered when SpeakViewModel starts subscribing.
     */
    private val navigateToMainObserver by lazy {
        Observer<Boolean> {
            if (it == true) {
                initSuccess()
                speakViewModel.subscribe()
            }
        }
    }

    private val remotePlayableObserver by lazy {
        Observer<IMediaModel> {
            notifyRemotePlayableChange(it)
        }
    }

    private val presenterChangeObserver by lazy {
        Observer<Pair<String, IMediaModel>> {
            notifyPresenterChange(it)
        }
    }

    private val classEndObserver by lazy {
        Observer<Unit> {
            showClassEnd()
        }
    }

    private val container by lazy {
        getSpeakContainer()
    }

    abstract fun getSpeakContainer(): ViewGroup

    /**
     * The router listener is set only when a PPT view exists, the host is a LiveRoomBaseActivity
     * and enablePPTSwitchSpeakList() allows it; nothing here clears it again.
     */
    private val pptViewObserver by lazy {
        Observer<PPTView?> { pptView: PPTView? ->
            if (pptView != null && activity is LiveRoomBaseActivity && enablePPTSwitchSpeakList()) {
                positionHelper.routerListener = routerViewModel
            }
        }
    }

    /**
     * Puts a switchable back into the list at the position the helper remembers for it, after
     * detaching it from its current parent.
     */
    private val switch2SpeakObserver by lazy {
        Observer<Switchable> {
            if (it == null) {
                return@Observer
            }
            // A null context means the fragment is detached, so no view is added.
            context ?: return@Observer
            removeSwitchableFromParent(it)
            val position = positionHelper.getItemSwitchBackPosition(it)
            // A LocalItem returns only while local video is attached, a RemoteItem only if it has
            // audio or video or is kept alive, and any other switchable always returns.
            if (it is LocalItem) {
                if (routerViewModel.liveRoom.recorder.isVideoAttached) {
                    addSwitchable(it, position)
                }
            } else if (it is RemoteItem) {
                if (it.hasAudio() || it.hasVideo() || it.isKeepAlive()) {
                    addSwitchable(it, position)
                }
            } else {
                addSwitchable(it, position)
            }
        }
    }
    /**
     * A teacher or assistant saves the current recorder state and stops local media when a
     * broadcast starts; a later non-true value restores that saved state once, then clears it.
     */
    private val broadcastStatusObserver by lazy {
        Observer<Boolean> {
            if (it && routerViewModel.liveRoom.isTeacherOrAssistant) {
                beforeAVStatus = routerViewModel.liveRoom.recorder.isVideoAttached to routerViewModel.liveRoom.recorder.isAudioAttached
                // 广播开始，停止音视频
                notifyLocalPlayableChange(false, false)
            } else if (beforeAVStatus != null) {
                with(beforeAVStatus!!) {
                    // 广播结束，恢复音视频
                    notifyLocalPlayableChange(first, second)
                    beforeAVStatus = null
                }
            }
        }
    }

    /**
     * Subclasses return false to keep external media in the speak list instead of routing it to
     * the PPT area.
     */
    open fun supportExtMedia() = true

    open fun enablePPTSwitchSpeakList() = true

    /**
     * Returns 0 when the number is null or has no award record.
     */
    private fun getAwardCount(number: String?): Int {
        return routerViewModel.awardRecord[number]?.count ?: 0
    }

    /**
     * Returns early when no external item is stored. Assumes pptViewData holds a PadPPTView; it
     * hands the external item back to the PPT view, clears closeByExtCamera, detaches the item and
     * stops a remote stream.
     */
    private fun closeExtMedia() {
        val ext = routerViewModel.extCameraData.value?.second ?: return
        val pptView = routerViewModel.pptViewData.value as PadPPTView
        if (!pptView.closeByExtCamera) {
            pptView.closePPTbyExtCamera()
        }
        pptView.closeByExtCamera = false
        pptView.syncPPTExtCamera(ext)
        removeSwitchableFromParent(ext)
        if (ext is RemoteItem) {
            ext.stopStreaming()
        }
    }

    /**
     * The helper computes the actions for a user closing this window; they are applied right away.
     */
    private fun closeRemoteVideo(remoteItem: RemoteItem) {
        val itemActions = positionHelper.processUserCloseAction(remoteItem)
        takeItemActions(itemActions)
    }

    /**
     * The current user is matched by number first; any other number is looked up among online
     * users and may give null.
     */
    open fun getUser(userNumber: String): IUserModel? {
        return if (liveRoom.currentUser.number == userNumber) {
            liveRoom.currentUser
        } else {
            liveRoom.onlineUserVM.getUserByNumber(userNumber)
        }
    }

    override fun init(view: View) {
        routerViewModel.speakListCount.value = 0
    }

    /**
     * Reuses the stored window when the media belongs to the user in extCameraData; otherwise it
     * detaches the old window, creates one and stores it. Example: teacher A's first external
     * camera update creates the item and stores (A, item), and A's next update reuses it.
     */
    private fun handleExtMedia(model: IMediaModel) {
        val pptView = routerViewModel.pptViewData.value as PadPPTView
        var item = if (model.user.userId == routerViewModel.extCameraData.value?.first) {
            routerViewModel.extCameraData.value?.second
        } else {
            routerViewModel.extCameraData.value?.second?.apply {
                removeSwitchableFromParent(this)
            }
            (createRemotePlayableItem(model) as RemoteItem).also {
                routerViewModel.extCameraData.value = model.user.userId to it
            }
        } as RemoteItem

        // With video on, the PPT is closed by the external camera only once, while
        // closeByExtCamera is still false. With video off, the flag is reset and the item is
        // synced back into the PPT view and detached.
        if (model.isVideoOn) {
            if (!pptView.closeByExtCamera) {
                item.videoCloseByUser = false
                item.syncPPTExtCamera(pptView)
                pptView.closePPTbyExtCamera()
            }
        } else {
            if (!pptView.closeByExtCamera) {
                pptView.closePPTbyExtCamera()
            }
            pptView.closeByExtCamera = false
            pptView.syncPPTExtCamera(item)
            removeSwitchableFromParent(item)
        }

        item.mediaModel = model
        item.refreshPlayable()
    }

    /**
     * Tears down a removed item. The lifecycle observer is dropped only when the helper no longer
     * lists the item, so an item that is still listed keeps its lifecycle callbacks.
     */
    private fun itemOnRemove(action: ItemAction) {
        // Remove Item View
        when (val item = action.speakItem) {
            is LocalItem -> {
                item.onRemove()
            }
            is RemoteItem -> {
                item.onRemove()
            }
        }
        // Remove item Lifecycle Observer
        if (action.speakItem is LifecycleObserver && !positionHelper.speakItems.contains(action.speakItem)) {
            lifecycle.removeObserver(action.speakItem as LifecycleObserver)
        }
        // RemoveItem: Ui or something else
        removeSwitchable(action.speakItem as Switchable)
    }

    /**
     * A MainItem replaces the main video instead of joining the list, and a placeholder in that
     * slot is removed first. With checkPresenter set, the local audio and video is detached when
     * the old presenter media must close and the main video is the current user.
     */
    open fun addSwitchable(switchable: Switchable, index: Int = -1, checkPresenter: Boolean = false) {
        if (switchable.switchableType == SwitchableType.MainItem) {
            if (routerViewModel.mainVideoItem?.isPlaceholderItem() == true) {
                (routerViewModel.mainVideoItem as PlaceholderItem).onRemove()
            }
            if (checkPresenter && routerViewModel.liveRoom.speakQueueVM.isCloseOldPresenterMedia
                            && TextUtils.equals(routerViewModel.mainVideoItem?.identity, routerViewModel.liveRoom.currentUser.userId)) {
                detachLocalAVideo()
            }
            switchable.replaceVideoSync(routerViewModel.mainVideoItem)

        } else {
            addView(switchable.view, index, switchable)
        }
        // Reassigned for MainItem too, although the container's child count does not change in
        // that case.
        routerViewModel.speakListCount.value = container.childCount
    }

    /**
     * index -1 appends. Otherwise the index drops by one while the PPT is the main video or is
     * closed by the external camera, and is then capped at childCount. Example: index 3 with the
     * PPT as main video becomes 2, and with one child it becomes 1.
     */
    open fun addView(child: View, index: Int = -1, switchable: Switchable) {
        if (index == -1) {
            container.addView(child, getSpeakLayoutParams())
        } else {
            var position = index
            val pptView = routerViewModel.pptViewData.value
            if (pptView is PadPPTView && (pptView.pptStatus == SwitchableStatus.MainVideo || pptView.closeByExtCamera)) {
                position--
            }
            container.addView(child, if (container.childCount < position) container.childCount else position, getSpeakLayoutParams())
        }
    }

    /**
     * Default wrap_content ConstraintLayout params; override this when the container uses a
     * different layout type.
     */
    open fun getSpeakLayoutParams(): ViewGroup.LayoutParams {
        return ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returns null before the live room is initialized. The item starts with the user's award
     * count and keep-alive flag and is bound to the fragment lifecycle, but it is placed only
     * through later helper actions.
     */
    protected fun createLocalPlayableItem(): LocalItem? {
        if (!routerViewModel.isLiveRoomInitialized()) return null
        return LocalItem(container, routerViewModel).apply {
            notifyAwardChange(getAwardCount(liveRoom.currentUser.number))
            forceKeepAlive = forceKeepAlive()
            lifecycle.addObserver(this)
        }
    }

    /**
     * Same as the local case, but the award count comes from the media owner's user number.
     */
    protected fun createRemotePlayableItem(iMediaModel: IMediaModel): RemoteItem? {
        if (!routerViewModel.isLiveRoomInitialized()) return null
        return RemoteItem(container, iMediaModel, routerViewModel).apply {
            notifyAwardChange(getAwardCount(iMediaModel.user.number))
            lifecycle.addObserver(this)
        }
    }

    /**
     * Subclasses return true to keep the local window alive.
     */
    open fun forceKeepAlive() = false

    /**
     * Observers registered with observe(this) follow the fragment lifecycle. The observeForever
     * ones, here and in observeActions, are removed by hand in onDestroyView.
     */
    open fun initSuccess() {
        routerViewModel.actionRequestActiveUser.observe(this, Observer {
            it ?: return@Observer
            routerViewModel.liveRoom.speakQueueVM.requestActiveUsers()
        })

        routerViewModel.notifyRemotePlayableChanged.observeForever(remotePlayableObserver)

        routerViewModel.notifyPresenterChange.observeForever(presenterChangeObserver)

        routerViewModel.actionAttachLocalVideo.observe(this, Observer {
            it ?: return@Observer
            if (it) {
                attachLocalVideo()
            } else {
                detachLocalVideo()
            }
        })

        routerViewModel.actionAttachLocalAVideo.observe(this, Observer {
            it ?: return@Observer
            if (it) {
                attachLocalAVideo()
            } else {
                detachLocalAVideo()
            }
        })

        routerViewModel.notifyLocalPlayableChanged.observe(this, Observer {
            it ?: return@Observer
            notifyLocalPlayableChange(it.first, it.second)
        })

        routerViewModel.notifyLocalVideoChanged.observe(this, Observer {
            it ?: return@Observer
            notifyLocalPlayableChange(it)
        })

        routerViewModel.actionAttachLocalAudio.observe(this, Observer {
            it ?: return@Observer
            attachLocalAudio()
        })

        routerViewModel.switch2SpeakList.observeForever(switch2SpeakObserver)

        // Maximizing anything other than a speak item can change the container, so the count is
        // refreshed.
        routerViewModel.switch2MaxScreen.observe(this, Observer {
            it ?: return@Observer
            if (it.switchableType != SwitchableType.SpeakItem) {
                routerViewModel.speakListCount.value = container.childCount
            }
        })

        routerViewModel.notifyCloseRemoteVideo.observe(this, Observer {
            it ?: return@Observer
            closeRemoteVideo(it)
        })

        // Cached records update each shown user's count. A target of "-1" is ignored. Otherwise
        // the count is updated and action2Award is posted with the encoded name, but the post is
        // skipped when group-only publishing is on and the user is unknown or in another group.
        routerViewModel.notifyAward.observe(this, Observer {
            it ?: return@Observer
            if (it.isFromCache && it.value.recordAward != null) {
                for ((key, value) in it.value.recordAward) {
                    positionHelper.getPlayableItemByUserNumber(key)?.notifyAwardChange(value.count)
                }
            } else if (it.value.to == "-1") {
                // userNumber -1: nothing to show
            } else {
                val item = positionHelper.getPlayableItemByUserNumber(it.value.to)
                val info = it.value.recordAward?.get(it.value.to)
                // With no window, a teacher or assistant skips unknown users, and the name falls
                // back from the user, to the award record, to an empty string.
                if (item == null) {
                    val user = getUser(it.value.to)
                    if (user == null && routerViewModel.liveRoom.isTeacherOrAssistant) return@Observer
                    if ((user == null || user.group != routerViewModel.liveRoom.currentUser.group) && routerViewModel.liveRoom.onlineUserVM.enableMyGroupUsersPublish()
                    ) return@Observer
                    routerViewModel.action2Award.value = CommonUtils.getEncodePhoneNumber(user?.name
                            ?: info?.name ?: "") to it
                } else {
                    if ((item.user == null || item.user.group != routerViewModel.liveRoom.currentUser.group) && routerViewModel.liveRoom.onlineUserVM.enableMyGroupUsersPublish()
                    ) return@Observer
                    val count = info?.count ?: 0
                    item.notifyAwardChange(count)
                    routerViewModel.action2Award.value = CommonUtils.getEncodePhoneNumber(item.user.name) to it
                }
            }

        })

        // The mixed stream uses identity "-1"; its label changes only while mix mode is on and the
        // new name is not null.
        routerViewModel.notifyMixModePresenterChange.observe(this, Observer { it ->
            it ?: return@Observer
            if (!routerViewModel.liveRoom.speakQueueVM.isMixModeOn) return@Observer
            val item = positionHelper.getSpeakItemByIdentity("-1")
            if (item is RemoteItem) {
                item.refreshUserName(it.name ?: return@Observer, it.type)
            }
        })

        routerViewModel.classEnd.observeForever(classEndObserver)

        routerViewModel.kickOut.observeForever(kickOutObserver)

        routerViewModel.screenShareEndBackstage.observeForever(screenShareEndBackstageObserver)

        routerViewModel.broadcastStatus.observeForever(broadcastStatusObserver)
    }

    /**
     * 本地视频状态通知
     */
    open fun notifyLocalPlayableChange(isVideoOn: Boolean, isAudioOn: Boolean? = null) {
        // A missing local item is created only when video or audio is on. A null isAudioOn falls
        // back to the recorder's audio state: video off, null and audio attached still creates the
        // item.
        var item = positionHelper.getSpeakItemByIdentity(routerViewModel.liveRoom.currentUser.userId)
        if (item == null && (isVideoOn || isAudioOn ?: liveRoom.recorder.isAudioAttached)) {
            item = createLocalPlayableItem()
        }
        if (item != null && item is LocalItem) {
            item.shouldStreamVideo = isVideoOn
            // With null audio the item refreshes from its own state; otherwise the given flags are
            // used. The helper then decides whether the item is added, moved or removed.
            if (isAudioOn == null) {
                item.refreshPlayable()
            } else {
                item.refreshPlayable(isVideoOn, isAudioOn)
            }
            val actions = positionHelper.processItemActions(item)
            takeItemActions(actions)
        }
    }

    /**
     * Decides whether remote media becomes a list window, plays as audio only, or goes to the PPT
     * area as external media.
     */
    open fun notifyRemotePlayableChange(mediaModel: IMediaModel?) {
        mediaModel ?: return
        var identity = mediaModel.user.userId
        // 小班课上课前预览
        if (mediaModel.isWarmingUpVideo() && enableVideoPreviewBeforeClass(routerViewModel)) {
            return
        }

        // Non-mixed streams: audio-only media is played as audio, ext media may go to the PPT area
        val isMixStream = mediaModel.isMixedStream()
        if(!isMixStream) {
            // Non-mixed Media or ExtMedia with video off but audio on is played as audio only and
            // gets no window. The same media id arriving with audio off closes that playback.
            if (!mediaModel.isVideoOn && (mediaModel.mediaSourceType == LPConstants.MediaSourceType.ExtMedia || mediaModel.mediaSourceType == LPConstants.MediaSourceType.Media)) {
                if (mediaModel.isAudioOn) {
                    routerViewModel.liveRoom.player.playAudio(mediaModel.mediaId)
                    audioMediaId = mediaModel.mediaId
                    return
                }
                if (mediaModel.mediaId == audioMediaId) {
                    routerViewModel.liveRoom.player.playAVClose(mediaModel.mediaId)
                }
            }
            // The PPT area takes external media only in the double-camera template, when
            // assist-camera PPT display is off and the media belongs to a teacher.
            val supportPPT = (routerViewModel.liveRoom.templateType == LPConstants.TemplateType.DOUBLE_CAMERA
                    && !routerViewModel.liveRoom.partnerConfig.enableShowPPTWithAssistCameraOn
                    && mediaModel.user.type == LPConstants.LPUserType.Teacher)
            val isExtMedia = mediaModel.mediaSourceType == LPConstants.MediaSourceType.ExtCamera
                    || mediaModel.mediaSourceType == LPConstants.MediaSourceType.ExtScreenShare
                    || mediaModel.mediaSourceType == LPConstants.MediaSourceType.ExtMedia
            if (supportExtMedia() && supportPPT && isExtMedia) {
                handleExtMedia(mediaModel)
                return
            }
            // External media gets its own identity, so it does not share the user's camera window;
            // user "123" becomes "123_1".
            if (isExtMedia) {
                identity = mediaModel.user.userId + "_1"
            }
        }

        val speakItem = positionHelper.getSpeakItemByIdentity(identity)
        LPLogger.d(TAG, "remotePlayable identity=$identity, item is null, ${speakItem == null}, ${mediaModel.user.name}--${mediaModel.mediaId}--${mediaModel.isVideoOn}--${mediaModel.isAudioOn}")

        // An existing window is reused; a null item, before the room is initialized, skips
        // everything below.
        val item = (speakItem ?: createRemotePlayableItem(mediaModel)) as RemoteItem?

        if (item != null) {
            item.mediaModel = mediaModel
            // Computed before refreshPlayable. Actions are processed unless the user closed this
            // video, but an item with neither audio nor video still goes through the helper.
            val shouldAnchorVisible = !item.hasAudio() && !item.hasVideo()
            item.refreshPlayable()
            if (!item.isVideoClosedByUser() || shouldAnchorVisible) {
                val actions = positionHelper.processItemActions(item)
                takeItemActions(actions, true)
            }
        }
    }

    /**
     * 更新主讲视频
     *
     * 当主讲上麦以后需要显示窗口, 主讲下麦后移除窗口
     */
    open fun notifyPresenterChange(pair: Pair<String, IMediaModel>?) {
        // An empty presenter id removes the presenter window and also closes external media shown
        // in the PPT area. Otherwise a missing window is created, local or remote by id, before
        // the helper computes actions.
        pair ?: return

        val itemActions = if (TextUtils.isEmpty(pair.first)) {
            // 主讲为空, 准备移除item
            positionHelper.processPresenterChangeItemActions(null).also {
                val pptView = routerViewModel.pptViewData.value
                if (pptView is PadPPTView && pptView.closeByExtCamera && routerViewModel.extCameraData.value?.second != null
                        && !routerViewModel.extCameraData.value?.first.isNullOrEmpty()) {
                    closeExtMedia()
                }
            }
        } else {
            val item = positionHelper.getSpeakItemByIdentity(pair.first)
            if (item == null && routerViewModel.liveRoom.currentUser.userId != pair.first) {
                createRemotePlayableItem(pair.second).let {
                    positionHelper.processPresenterChangeItemActions(it)
                }
            } else if (item == null && routerViewModel.liveRoom.currentUser.userId == pair.first) {
                // A new local presenter uses the inactive-presenter actions and refreshes its
                // playback after they are computed.
                createLocalPlayableItem()?.let { localItem ->
                    positionHelper.processUnActiveLocalPresenterItemActions(localItem).also {
                        localItem.refreshPlayable()
                    }
                }
            } else {
                positionHelper.processPresenterChangeItemActions(item)
            }
        }
        // Applied with checkPresenter true; every LocalItem that was added then has its video
        // invalidated.
        itemActions?.apply {
            takeItemActions(this, true)
            filter { it.action == ActionType.ADD }.forEach {
                (it.speakItem as? LocalItem)?.invalidVideo()
            }
        }
    }

    /**
     * Both observers are registered forever, so onDestroyView must remove them.
     */
    override fun observeActions() {
        super.observeActions()
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
        routerViewModel.pptViewData.observeForever(pptViewObserver)
    }

    /**
     * Removes each observeForever registration, then clears the fragment's root view; the root is
     * assumed to be a ViewGroup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        routerViewModel.kickOut.removeObserver(kickOutObserver)
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        routerViewModel.notifyRemotePlayableChanged.removeObserver(remotePlayableObserver)
        routerViewModel.notifyPresenterChange.removeObserver(presenterChangeObserver)
        routerViewModel.classEnd.removeObserver(classEndObserver)
        routerViewModel.pptViewData.removeObserver(pptViewObserver)
        routerViewModel.switch2SpeakList.removeObserver(switch2SpeakObserver)
        routerViewModel.screenShareEndBackstage.removeObserver(screenShareEndBackstageObserver)
        routerViewModel.broadcastStatus.removeObserver(broadcastStatusObserver)
        (view as ViewGroup).removeAllViews()
    }

    /**
     * A view not in the container is treated as shown elsewhere, such as the main video or PPT
     * area: it is detached and posted to removeMainVideo.
     */
    open fun removeSwitchable(switchable: Switchable) {
        if (container.indexOfChild(switchable.view) == -1) {
            // ppt view移除掉
            removeSwitchableFromParent(switchable)
            routerViewModel.removeMainVideo.value = switchable
        } else {
            container.removeView(switchable.view)
        }
        routerViewModel.speakListCount.value = container.childCount
    }

    /**
     * Clears the helper's items and every container child, then sets the count to 0.
     */
    open fun showClassEnd() {
        //已经下课, 释放展示位置的资源
        positionHelper.removeAllItem()
        container.removeAllViews()
        routerViewModel.speakListCount.value = 0
    }

    /**
     * A null list is a no-op. Actions run in list order: ADD detaches the view and inserts it at
     * the action's value, REMOVE tears the item down, FULLSCREEN maximizes it, and any other type
     * is ignored.
     */
    open fun takeItemActions(actions: List<ItemAction>?, checkPresenter: Boolean = false) {
        actions ?: return

        actions.forEach {
            when (it.action) {
                ActionType.ADD -> {
                    val view = it.speakItem as Switchable
                    removeSwitchableFromParent(view)
                    addSwitchable(view, it.value, checkPresenter)
                }
                ActionType.REMOVE -> {
                    itemOnRemove(it)
                }
                ActionType.FULLSCREEN -> {
                    (it.speakItem as Switchable).switchToMaxScreen()
                }
                else -> {
                }
            }

        }
    }

}
