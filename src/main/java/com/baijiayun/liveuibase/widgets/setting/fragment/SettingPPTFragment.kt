package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.RxUtils
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * PPT设置
 */
class SettingPPTFragment : BaseSettingFragment() {

    private var subscriptionOfChangePPT: Disposable? = null

    private var mRemarksEnable: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_ppt
    }

    override fun dispose() {
        RxUtils.dispose(subscriptionOfChangePPT)
    }

    override fun init(savedInstanceState: Bundle?) {
        initPPTContainer()
    }

    /**
     * 非老师或助教时 隐藏PPT显示类型和备注选项
     */
    override fun hidePPTMenu() {
        `$`.id(R.id.bjy_base_setting_ppt_view_type_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_ppt_view_type_switch).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_ppt_remark_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_ppt_remark_switch).visibility(View.GONE)
    }

    /**
     * 模板类型为视频 或 非老师或助教时 隐藏学生切换PPT选项
     */
    override fun hidePPTChangeMenu() {
        `$`.id(R.id.bjy_base_setting_student_preview_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_student_preview_switch).visibility(View.GONE)
    }

    override fun initPPTContainer() {
        `$`.clearRefCache()

        if (isClassStart) {
            setRemarkSettingEnable(true)
            setPPTShowWayEnable(true)
            setPPTViewTypeEnable(true)
            setChangePPTEnable(true)
        }

        if (routerViewModel.liveRoom.isBroadcasting || !isClassStart) {
            setRemarkSettingEnable(false)
            setPPTShowWayEnable(false)
            setPPTViewTypeEnable(false)
            setChangePPTEnable(false)
        }

        if (!isTeacherOrAssistant) {
            hidePPTMenu()
        }

        if (!isTeacherOrAssistant || templateType == LPConstants.TemplateType.VIDEO) {
            hidePPTChangeMenu()
        }

        val pptView = routerViewModel.pptViewData.value
        pptView?.let {
            if (it.isHavePPT) {
                if (it.didRoomContainsAnimPPT()) {
                    if (it.didRoomContainsH5PPT()) {
                        setAnimPPTChecked(true)
                        setPPTViewTypeEnable(false)
                    } else {
                        setAnimPPTChecked(it.isAnimPPTEnable)
                    }
                } else {
                    setAnimPPTChecked(false)
                    setPPTViewTypeEnable(false)
                }
            } else {
                setAnimPPTChecked(false)
                setPPTViewTypeEnable(false)
            }
            mRemarksEnable = it.isRemarksEnable
            (`$`.id(R.id.bjy_base_setting_ppt_remark_switch).view() as SettingSwitch).setCheckedStatus(mRemarksEnable)
            (`$`.id(R.id.bjy_base_setting_ppt_show_way_switch).view() as SettingSwitch).setCheckedStatus(it.pptShowWay == LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN)
        }

        setPPTPreviewEnable(!studentSwitchPPTState)
        if (partnerConfig.PPTAnimationDisable == 1) {
            (`$`.id(R.id.bjy_base_setting_ppt_view_type_switch).view() as SettingSwitch).setCheckedStatus(false)
            setPPTViewTypeEnable(false)
        }

        `$`.id(R.id.bjy_base_setting_ppt_remark_switch).setOnCheckedChangeListener { _, _ ->
            setRemarksEnable(!mRemarksEnable)
            mRemarksEnable = !mRemarksEnable
            (`$`.id(R.id.bjy_base_setting_ppt_remark_switch).view() as SettingSwitch).setCheckedStatus(
                mRemarksEnable
            )
        }

        `$`.id(R.id.bjy_base_setting_ppt_view_type_switch).setOnCheckedChangeListener { _, isChecked ->
            if (checkClickable(getString(R.string.bjy_base_frequent_error_switch_ppt))) {
                if (isChecked == 0) {
                    val animatable = routerViewModel.pptViewData.value?.setAnimPPTEnable(true)
                    if (animatable == null || !animatable)
                        showSwitchPPTFail()
                } else {
                    val animatable = routerViewModel.pptViewData.value?.setAnimPPTEnable(false)
                    if (animatable == null || !animatable)
                        showSwitchPPTFail()
                }
            }
        }
        `$`.id(R.id.bjy_base_setting_student_preview_switch).setOnCheckedChangeListener { _, isChecked ->
            switchChangePPTEnable(isChecked)
        }
        `$`.id(R.id.bjy_base_setting_ppt_show_way_switch).setOnCheckedChangeListener { _, isChecked ->
            val pptShowWay = if (isChecked == 0) {
                LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN
            } else {
                LPConstants.LPPPTShowWay.SHOW_COVERED
            }
            routerViewModel.pptViewData.value?.setPPTShowWay(pptShowWay)
        }
        subscriptionOfChangePPT = routerViewModel.liveRoom.observableOfForbidStudentSwitchPPT
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isForbidden -> setPPTPreviewEnable(!isForbidden!!) }
    }

    private fun setAnimPPTChecked(isChecked: Boolean) {
        (`$`.id(R.id.bjy_base_setting_ppt_view_type_switch).view() as SettingSwitch).setCheckedStatus(
            isChecked
        )
    }

    private fun setPPTPreviewEnable(enable: Boolean) {
        (`$`.id(R.id.bjy_base_setting_student_preview_switch).view() as SettingSwitch).setCheckedStatus(
            enable
        )
    }

    override fun setRemarkSettingEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_ppt_remark_switch).enable(enable)
    }

    private fun setPPTShowWayEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_ppt_show_way_switch).enable(enable)
    }

    override fun setPPTViewTypeEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_ppt_view_type_switch).enable(enable)
    }

    public override fun setChangePPTEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_student_preview_switch).enable(enable)
    }

    override fun showSwitchPPTFail() {
        showToastMessage(getString(R.string.bjy_base_ppt_from_teacher_tip))
    }
}
