package com.baijiayun.liveuibase.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.OnPhoneRollCallListener
import com.baijiayun.livecore.models.LPAnswerModel
import com.baijiayun.livecore.models.LPAwardUserInfo
import com.baijiayun.livecore.models.LPInteractionAwardModel
import com.baijiayun.livecore.models.LPRoomRollCallResultModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.item.RemoteItem
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData

/**
 * The room screen's shared state: the entered room and the actions its parts post to each other.
 * One instance per activity (through its ViewModelProvider).
 */
class RouterViewModel : ViewModel() {
    lateinit var liveRoom: LiveRoom

    /**
     * Set by a host shown on a television (focus and key navigation instead of touch).
     */
    var tvMode = false

    /**
     * The room's document view, once the screen has made it.
     */
    val pptViewData = MutableLiveData<PPTView>()
    val actionRollCallResult = MutableLiveData<LPRoomRollCallResultModel>()
    val answerStart = MutableLiveData<LPAnswerModel>()
    val showRollCall = MutableLiveData<Pair<Int, OnPhoneRollCallListener.RollCall>>()
    val dismissRollCall = MutableLiveData<Boolean>()
    val hasNewQa = MutableLiveData<Boolean>()
    val hasNewQaPublished = MutableLiveData<Boolean>()

    // the brush menus' choices, for the whiteboard
    val drawColorChange = MutableLiveData<ColorSelectData>()
    val drawWidthChange = MutableLiveData<WidthSelectData>()
    val drawGraphChange = MutableLiveData<BaseGraphMenuWindow.OnShapeChangeModel>()
    val drawTextSizeChange = MutableLiveData<Int>()
    val actionDismissLottery = MutableLiveData<Unit>()
    // the video panels: the room's state and the actions that move items between the speaker list, the main video
    // area and max screen
    val actionNavigateToMain = MutableLiveData<Boolean>()
    val isClassStarted = MutableLiveData<Boolean>()
    val classEnd = MutableLiveData<Unit>()
    val kickOut = MutableLiveData<Unit>()
    val broadcastStatus = MutableLiveData<Boolean>()
    val screenShareEndBackstage = MutableLiveData<Unit>()
    val extCameraData = MutableLiveData<Pair<String, Switchable>>()
    var mainVideoItem: Switchable? = null
    val speakListCount = MutableLiveData<Int>()
    val actionPresenterIn = MutableLiveData<String>()
    val showPresenterIn = MutableLiveData<IMediaModel>()
    val notifyPresenterChange = MutableLiveData<Pair<String, IMediaModel>>()
    val notifyMixModePresenterChange = MutableLiveData<IUserModel>()
    val notifyRemotePlayableChanged = MutableLiveData<IMediaModel>()
    val notifyLocalPlayableChanged = MutableLiveData<Pair<Boolean, Boolean>>()
    val notifyLocalVideoChanged = MutableLiveData<Boolean>()
    val notifyCloseRemoteVideo = MutableLiveData<RemoteItem>()
    val actionRequestActiveUser = MutableLiveData<Unit>()
    val actionAttachLocalVideo = MutableLiveData<Boolean>()
    val actionAttachLocalAVideo = MutableLiveData<Boolean>()
    val actionAttachLocalAudio = MutableLiveData<Unit>()
    val switch2MainVideo = MutableLiveData<Switchable>()
    val switch2SpeakList = MutableLiveData<Switchable>()
    val switch2MaxScreen = MutableLiveData<Switchable>()
    val removeMainVideo = MutableLiveData<Switchable>()
    val actionAutoMainVideo2FullScreen = MutableLiveData<Boolean>()
    val notifyAward = MutableLiveData<LPInteractionAwardModel>()
    val action2Award = MutableLiveData<Pair<String, LPInteractionAwardModel>>()
    // award counts by user number, as the awards arrive
    val awardRecord = HashMap<String, LPAwardUserInfo>()

    fun isLiveRoomInitialized() = this::liveRoom.isInitialized

    fun isTvMode() = tvMode
}
