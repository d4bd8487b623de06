package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.RxUtils
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import com.baijiayun.liveuibase.widgets.switchCompat.MultiSwitchCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 摄像头设置：开关、前后摄像头、清晰度
 */
class SettingCameraFragment : BaseSettingFragment() {

    private var subscriptionOfCamera: Disposable? = null

    override fun getLayoutId(): Int = R.layout.bjy_base_layout_setting_camera

    override fun init(savedInstanceState: Bundle?) {
        initCameraContainer()
    }

    override fun dispose() {
        RxUtils.dispose(subscriptionOfCamera)
    }

    override fun initCameraContainer() {
        `$`.clearRefCache()
        setCameraEnable(isClassStart || enableVideoPreviewBeforeClass(routerViewModel))
        if (!isTeacherOrAssistant) {
            showStudentsHandsUp(presenter.isStudentSpeakApply)
        }
        showCameraState(isVideoAttached)
        showWhichCamera(presenter.cameraOrientation)

        val maxDefinition = presenter.maxVideoDefinition
        val types = getResolutionList(maxDefinition)
        (`$`.id(R.id.bjy_base_setting_camera_quality_switch).view() as SettingSwitch).apply {
            showText = true
            setSubOptionList(getShowResolutionList(maxDefinition))
            setCheckedPosition(types.indexOf(presenter.videoDefinition))
            setOnCheckedChangeListener(MultiSwitchCompat.OnCheckedChangeListener { _, position ->
                presenter.setCaptureVideoDefinition(types[position])?.let { showToastMessage(it.message) }
            })
        }
        `$`.id(R.id.bjy_base_setting_camera_open_switch).setOnCheckedChangeListener { _, _ ->
            if (checkClickable(getString(R.string.bjy_base_frequent_error_switch_camera))) {
                presenter.changeCamera()
            }
        }
        `$`.id(R.id.bjy_base_setting_camera_orientation_switch).setOnCheckedChangeListener { _, position ->
            presenter.switchCamera(position == 0)
        }
        subscriptionOfCamera = routerViewModel.liveRoom.recorder.observableOfCameraOn
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { on -> showCameraState(on) }
    }

    /**
     * 清晰度和前后摄像头只在摄像头打开、且未被外接摄像头替代时可选
     */
    private fun showCameraState(on: Boolean) {
        showCamera(on)
        setDefinitionEnable(on && !presenter.isReplaceCamera)
        setWhichCameraEnable(on && !presenter.isReplaceCamera)
    }
}
