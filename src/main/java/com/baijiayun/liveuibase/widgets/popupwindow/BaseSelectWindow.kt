package com.baijiayun.liveuibase.widgets.popupwindow

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil

/**
 * A popup list of texts below (or, by direction, beside) its anchor; the item at selectIndex is
 * shown in the theme's product colour (none for -1). A click reports the item's position to the
 * item click listener. The custom offset (initCustomOffset) counts only with isUseFirstOffset.
 */
class BaseSelectWindow @JvmOverloads constructor(
    context: Context,
    items: List<String>,
    selectIndex: Int = -1,
    private val isUseFirstOffset: Boolean = false
) : BaseAutoArrangePopupWindow(context) {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var itemClickListener: OnItemClickListener? = null

    init {
        setDirectionMode(1)
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        val padding = DisplayUtils.dip2px(context, 8f)
        items.forEachIndexed { position, item ->
            list.addView(TextView(context).apply {
                text = item
                setPadding(padding * 2, padding, padding * 2, padding)
                setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, if (position == selectIndex) {
                    R.attr.base_theme_live_product_color
                } else {
                    R.attr.base_theme_window_main_text_color
                }))
                setOnClickListener { itemClickListener?.onItemClick(position) }
            })
        }
        createView(list, true)
        isFocusable = true
    }

    fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    override fun initCustomOffset(xDp: Int, yDp: Int) {
        if (isUseFirstOffset) {
            super.initCustomOffset(xDp, yDp)
        }
    }

    override fun initViewDataHashMap() {}

    override fun show(anchor: View) {
        showWithViewOfDirection(anchor, 1)
    }

    fun show(anchor: View?, direction: Int) {
        anchor?.let { showWithViewOfDirection(it, direction) }
    }
}
