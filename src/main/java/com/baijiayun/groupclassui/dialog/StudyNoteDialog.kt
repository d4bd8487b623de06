/*
 * Shows the title and text of an LPStudyRoomNote in a centered dialog of fixed dp size, closed by
 * a confirm button. The caller assigns studyRoomNote before the view is created. onViewCreated
 * reads the note once, so a later assignment does not refresh the shown text. onStart sets a
 * themed rounded window background and blocks dismissal by outside taps.
 */
package com.baijiayun.groupclassui.dialog

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.livecore.models.LPStudyRoomNote
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder

class StudyNoteDialog : BaseDialogFragment() {

    override fun initView(view: View?) {
    }

    /**
     * Must be set before onViewCreated runs. If it is null, the title and content views keep
     * whatever the layout gives them.
     */
    var studyRoomNote: LPStudyRoomNote? = null

    override fun getLayout(): Int {
        return R.layout.bjysc_dialog_study_note
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        //设置背景
        dialog?.window?.let {
            // The window and the confirm button use the same radius dimension, so their corners
            // match.
            it.setBackgroundDrawable(
                DrawableBuilder().rectangle().solidColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context!!,
                        R.attr.base_theme_window_bg_color
                    )
                ).cornerRadius(
                    context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius)
                ).build()
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The confirm button is filled with the theme's product color.
        requireView().findViewById<TextView>(R.id.tvConfirm).background =
            DrawableBuilder()
                .solidColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        R.attr.base_theme_live_product_color
                    )
                ).cornerRadius(
                    view.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius)
                ).build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //android5.0增加设置字间距
            requireView().findViewById<TextView>(R.id.tvContent).letterSpacing = 0.05F
        }
        requireView().findViewById<TextView>(R.id.tvConfirm)
            .setOnClickListener { dismissAllowingStateLoss() }
        studyRoomNote?.let {
            requireView().findViewById<TextView>(R.id.tvTitle).text = it.title
            requireView().findViewById<TextView>(R.id.tvContent).text = it.content
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // Sizes are given in dp and converted to pixels for the current screen density.
        windowParams.width = DisplayUtils.dip2px(context, 500f)
        windowParams.height = DisplayUtils.dip2px(context, 340f)
        windowParams.gravity = Gravity.CENTER
    }


    /**
     * Only defers to the base class, since this dialog holds no subscription to release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
