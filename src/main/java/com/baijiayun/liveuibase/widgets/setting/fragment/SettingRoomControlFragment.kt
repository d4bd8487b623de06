package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 房间控制：禁止举手、全体禁言、全体禁音、全员镜像、上下行线路
 */
class SettingRoomControlFragment : BaseSettingFragment() {

    private val disposables = CompositeDisposable()

    override fun getLayoutId(): Int = R.layout.bjy_base_layout_setting_room_control

    override fun init(savedInstanceState: Bundle?) {
        initRoomControlContainer()
    }

    override fun dispose() {
        disposables.clear()
    }

    override fun initRoomControlContainer() {
        `$`.clearRefCache()
        // 只看老师和画中画属于别的直播间模板
        `$`.id(R.id.bjy_base_setting_see_teacher_text).gone()
        `$`.id(R.id.bjy_base_setting_see_teacher_switch).gone()
        `$`.id(R.id.bjy_base_setting_auto_pip_text).gone()
        `$`.id(R.id.bjy_base_setting_auto_pip_switch).gone()
        if (!isTeacherOrAssistant) {
            hideRoomControlMenu()
        } else if (webrtcType == 0) {
            hideMirrorMenu()
        }
        val liveRoom = routerViewModel.liveRoom
        setForbidRaiseHandEnable(isClassStart)
        setForbidAllAudioEnable(isClassStart)
        setForbiddenEnable(isClassStart && !(presenter.isGroup && presenter.getForbidStatus(LPConstants.LPForbidChatType.TYPE_ALL)))
        // WebRTC 下线路固定，不可切换
        setUpLinkEnable(isClassStart && !presenter.isUseWebRTC)
        setDownLinkEnable(isClassStart && !presenter.isUseWebRTC)
        showForbidRaiseHand(presenter.forbidRaiseHandStatus)
        showForbidden(presenter.getForbidStatus(LPConstants.LPForbidChatType.TYPE_GROUP))
        showForbidAllAudio(presenter.forbidAllAudioStatus)
        showUpLinkType(liveRoom.recorder.linkType == LPConstants.LPLinkType.TCP)
        showDownLinkType(liveRoom.player.linkType == LPConstants.LPLinkType.TCP)
        onMirrorModeChange(null, presenter.horizontalMirrorModeSet, presenter.verticalMirrorModeSet)

        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).setOnCheckedChangeListener { _, _ ->
            presenter.switchForbidRaiseHand()
        }
        `$`.id(R.id.bjy_base_setting_forbid_all_switch).setOnCheckedChangeListener { _, _ ->
            if (!presenter.switchForbidStatus()) {
                showForbidden(false)
            }
        }
        `$`.id(R.id.bjy_base_setting_forbid_all_audio_switch).setOnCheckedChangeListener { _, position ->
            presenter.switchForbidAllAudio(position == 0)
        }
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).clicked { presenter.switchAllHorizonMirrorMode(true) }
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).clicked { presenter.switchAllHorizonMirrorMode(false) }
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).clicked { presenter.switchAllVerticalMirrorMode(true) }
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).clicked { presenter.switchAllVerticalMirrorMode(false) }
        `$`.id(R.id.bjy_base_setting_upload_load_switch).setOnCheckedChangeListener { _, position ->
            if (checkClickable(getString(R.string.live_frequent_error_line))) {
                if (position == 0) presenter.setUpLinkTCP() else presenter.setUpLinkUDP()
            }
        }
        `$`.id(R.id.bjy_base_setting_download_load_switch).setOnCheckedChangeListener { _, position ->
            if (checkClickable(getString(R.string.live_frequent_error_line))) {
                if (position == 0) presenter.setDownLinkTCP() else presenter.setDownLinkUDP()
            }
        }

        disposables.add(liveRoom.observableOfForbidRaiseHand
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showForbidRaiseHand(it) })
        disposables.add(liveRoom.observableOfForbidAllChatStatus
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.type == LPConstants.LPForbidChatType.TYPE_ALL && presenter.isGroup) {
                    setForbiddenEnable(!it.isForbid)
                }
                showForbidden(it.isForbid)
            })
        disposables.add(liveRoom.observableOfForbidAllAudioStatus
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showForbidAllAudio(it) })
        disposables.add(liveRoom.recorder.observableOfLinkType
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showUpLinkType(it == LPConstants.LPLinkType.TCP) })
        disposables.add(liveRoom.player.observableOfLinkType
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showDownLinkType(it == LPConstants.LPLinkType.TCP) })
        disposables.add(liveRoom.speakQueueVM.observableOfMirrorMode
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onMirrorModeChange(it, presenter.horizontalMirrorModeSet, presenter.verticalMirrorModeSet) })
    }
}
