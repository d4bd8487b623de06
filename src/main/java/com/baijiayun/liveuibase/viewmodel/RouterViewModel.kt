package com.baijiayun.liveuibase.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.OnPhoneRollCallListener
import com.baijiayun.livecore.models.LPAnswerModel
import com.baijiayun.livecore.models.LPRoomRollCallResultModel
import com.baijiayun.livecore.ppt.PPTView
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

    fun isLiveRoomInitialized() = this::liveRoom.isInitialized

    fun isTvMode() = tvMode
}
