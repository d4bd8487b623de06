/*
 * Builds a popup with a single tappable text row, set in a vertical LinearLayout with a rounded,
 * stroked background in the theme color. Tapping the row reports position 0 to itemClickListener
 * and then dismisses the popup. The constructor hands the finished layout to createView and keeps
 * the row's width. show uses that width to shift the popup before showing it against the anchor.
 */
package com.baijiayun.groupclassui.window.study

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.groupclassui.util.InteractiveUtils
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow

class QuestionNewWindow(context: Context, val router: IRouter) :
    BaseAutoArrangePopupWindow(context) {
    /**
     * Stays zero until init finishes, and only show reads it.
     */
    private var viewWidth: Int = 0
    /**
     * Optional; when it is null, a tap still dismisses the popup but reports nothing.
     */
    var itemClickListener: OnItemClickListener? = null

    init {
        val newQuestionView = LinearLayout(context)
        newQuestionView.orientation = LinearLayout.VERTICAL

        setDirectionMode(1)

        // layout的背景
        val drawable = DrawableBuilder()
            .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
            .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke_10))
            .strokeWidth(1)
            .solidColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color)
            )
            .build()
        newQuestionView.background = drawable

        // The rounded corner is applied to the view itself as well as drawn by the background.
        InteractiveUtils.setRoundCorner(
            newQuestionView,
            context.resources.getDimension(R.dimen.bjy_base_common_bg_radius)
        )

        val newMsgView = addViews(newQuestionView, context.getString(R.string.bjysc_study_room_question_new_msg))
        newMsgView.setOnClickListener {
            // Position 0 is the only index this popup reports, because it holds a single row.
            itemClickListener?.onItemClick(0)
            dismiss()
        }

        // The row is added to the layout before this call, so the layout is complete when it is
        // handed over.
        createView(newQuestionView, false)

        // Cached for show(), which shifts the popup horizontally by minus half of this width
        // (measured by createView).
        viewWidth = newMsgView.measuredWidth
    }

    private fun addViews(
        newQuestionView: LinearLayout, newMsg: String
    ): View {

        // Builds the row, adds it to the layout and returns it so the caller can attach the click
        // handler.
        val tv = TextView(context).apply {
            setTextColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    context,
                    R.attr.base_theme_window_main_text_color
                )
            )

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }

            // Horizontal padding is twice the vertical padding; where 8dp is 16px, the left and
            // right get 32px and the top and bottom get 16px.
            setPadding(
                DisplayUtils.dip2px(context, 8f) * 2,
                DisplayUtils.dip2px(context, 8f),
                DisplayUtils.dip2px(context, 8f) * 2,
                DisplayUtils.dip2px(context, 8f)
            )

            text = newMsg
            newQuestionView.addView(this, layoutParams)
        }

        return tv
    }

    /**
     * 显示弹窗
     * @param anchor 锚点View
     */
    override fun show(anchor: View?) {
        // A row 200px wide gives an x offset of -100 and a y offset of 0; the offset is set before
        // showing so that it applies to this show.
        initCustomOffset(-viewWidth / 2, 0)
        showWithViewOfDirection(anchor, 1)
    }

    override fun initViewDataHashMap() {

    }

    /**
     * Lets the owner react to a row tap by its position.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
