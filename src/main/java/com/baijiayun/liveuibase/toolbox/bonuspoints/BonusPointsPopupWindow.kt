/*
 * Shows a popup with "+count" on a rounded, themed background and forwards taps to clickListener.
 * The init block builds and styles the view, hands it to createView, then copies the view's
 * measured size into selfWidth and selfHeight. show then opens the popup against an anchor with a
 * custom offset.
 */
package com.baijiayun.liveuibase.toolbox.bonuspoints

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.BaseUIUtils
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow

@SuppressLint("SetTextI18n")
class BonusPointsPopupWindow(context: Context, val count: Int) : BaseAutoArrangePopupWindow(context) {
    var selfWidth = 0
    var selfHeight = 0
    var clickListener: View.OnClickListener? = null

    /**
     * Left empty because this popup keeps no per-view data.
     */
    override fun initViewDataHashMap() {}
    override fun show(anchor: View) {
        isFocusable = true
        isOutsideTouchable = true
        // The x offset is half the anchor width in dp minus 60. For example, with a 200 px anchor,
        // px2dip turns 100 px into 50 dp at density 2, giving an x offset of -10.
        initCustomOffset(DisplayUtils.px2dip(context, (anchor.width * 0.5f)) - 60, -10)
        showWithViewOfDirection(anchor, 1)
    }

    init {
        setDirectionMode(1)
        val popupView = View.inflate(context, R.layout.uibase_layout_bonus_points_popup, null)
        popupView.background = DrawableBuilder()
            .cornerRadius(DisplayUtils.dip2px(context, 8f))
            .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke_10))
            .strokeWidth(1)
            .solidColor(ThemeDataUtil
                .getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color)).build()
        var tvBonusPoints = popupView.findViewById<TextView>(R.id.bonus_points_add_tv)
        // For example, a count of 5 displays "+5".
        tvBonusPoints.text = "+" + count
        // The listener is read at tap time, so clickListener can be assigned after construction.
        popupView.setOnClickListener { v: View? ->
            clickListener?.onClick(v)
        }
        BaseUIUtils.setRoundCorner(popupView, DisplayUtils.dip2px(context, 8f))
        createView(popupView, false)
        // Read after createView, so these hold whatever measurement the view has at that point.
        selfWidth = popupView.measuredWidth
        selfHeight = popupView.measuredHeight
    }
}
