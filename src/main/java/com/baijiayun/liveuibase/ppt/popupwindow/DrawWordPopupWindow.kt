/*
 * Relays the text-setting window's color and text size choices into the shared RouterViewModel's
 * drawColorChange and drawTextSizeChange values, and on pads sets directionMode to 1.
 */
package com.baijiayun.liveuibase.ppt.popupwindow

import android.content.Context

import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawTextSettingWindow
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData

/**
 * des 画笔文字
 */
class DrawWordPopupWindow(context: Context, private val routerViewModel: RouterViewModel) : BaseDrawTextSettingWindow(context) {

    /**
     * A null color is assigned as is, so the shared value becomes null rather than the call being
     * skipped.
     */
    override fun onChangeColor(data: ColorSelectData?) {
        routerViewModel.drawColorChange.value = data
    }

    override fun onChangeTextSize(textSize: Int) {
        routerViewModel.drawTextSizeChange.value = textSize
    }

    init {
        if (DisplayUtils.isPad(context))
            directionMode = 1
    }
}
