/*
 * Publishes the graph menu's shape, color and width choices to the shared RouterViewModel by
 * assigning its drawGraphChange, drawColorChange and drawWidthChange values from the overridden
 * hooks. Construction also publishes the default shape once and, on pads, sets directionMode to 1.
 */
package com.baijiayun.liveuibase.ppt.popupwindow

import android.content.Context

import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData

/**
 * des 图⚪菜单
 */
class DrawGraphPopupWindow(context: Context, private val routerViewModel: RouterViewModel) : BaseGraphMenuWindow(context) {
    // no initializer: the base constructor stores the default shape through initDefaultDrawable
    // before this class's initializers run, and one would erase it
    private lateinit var defaultDrawable: OnShapeChangeModel
    override fun initDefaultDrawable(defaultDrawable: OnShapeChangeModel) {
        this.defaultDrawable = defaultDrawable
    }

    override fun onChangeColor(data: ColorSelectData?) {
        routerViewModel.drawColorChange.value = data
    }

    override fun onChangeWidth(widthSelectData: WidthSelectData) {
        routerViewModel.drawWidthChange.value = widthSelectData
    }

    override fun onChangeShape(model: OnShapeChangeModel?) {
        routerViewModel.drawGraphChange.value = model
    }

    init {
        // Reads the lateinit field, so initDefaultDrawable must already have run during base
        // construction, or this throws UninitializedPropertyAccessException.
        onChangeShape(defaultDrawable)
        // On other devices directionMode keeps the base class value.
        if (DisplayUtils.isPad(context))
            directionMode = 1
    }
}
