package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.RxUtils
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 麦克风设置
 */
class SettingMicFragment : BaseSettingFragment() {

    private var subscriptionOfMic: Disposable? = null

    override fun getLayoutId(): Int = R.layout.bjy_base_layout_setting_mic

    override fun init(savedInstanceState: Bundle?) {
        initMicContainer()
    }

    override fun dispose() {
        RxUtils.dispose(subscriptionOfMic)
    }

    override fun initMicContainer() {
        `$`.clearRefCache()
        // 后台播放属于 live.ui 的直播间，这里的直播间没有
        `$`.id(R.id.bjy_base_setting_background_audio_text).gone()
        `$`.id(R.id.bjy_base_setting_background_audio_switch).gone()
        setMicEnable(isClassStart)
        if (!isTeacherOrAssistant) {
            showStudentsHandsUp(presenter.isStudentSpeakApply)
        }
        showMic(presenter.isAudioAttached)
        `$`.id(R.id.bjy_base_setting_mic_open_switch).setOnCheckedChangeListener { _, _ ->
            presenter.changeMic()
        }
        subscriptionOfMic = routerViewModel.liveRoom.recorder.observableOfMicOn
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { on -> showMic(on) }
    }
}
