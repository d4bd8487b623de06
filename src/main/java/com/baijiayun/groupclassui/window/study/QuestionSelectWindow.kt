/*
 * Builds a two-row popup menu in a ConstraintLayout: a quick-question row with a divider under it,
 * and a question-record row that can carry a small red dot. Tapping a row reports its position, 0
 * or 1, to itemClickListener and dismisses the popup. The constructor also subscribes to two
 * streams on the main thread: any tutor answer from the router's study room closes the popup, and
 * a Question_Record_Open event hides the dot. The dot is reached through the layout's tag, which
 * addTextView sets. The owner must call onDestroy to dispose both subscriptions.
 */
package com.baijiayun.groupclassui.window.study

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.EventKey
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.groupclassui.util.InteractiveUtils
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class QuestionSelectWindow(context: Context, val router: IRouter, hasDot: Boolean) :
    BaseAutoArrangePopupWindow(context) {

    /**
     * Held so that onDestroy can release the tutor-answer subscription.
     */
    private var disposableOfNewMsg: Disposable? = null
    /**
     * Held so that onDestroy can release the DisplayStudyQuestion subscription.
     */
    private var disposableOfNewMsgClose: Disposable? = null
    var itemClickListener: OnItemClickListener? = null

    init {
        val layout = ConstraintLayout(context)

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
        layout.background = drawable

        InteractiveUtils.setRoundCorner(
            layout,
            context.resources.getDimension(R.dimen.bjy_base_common_bg_radius)
        )

        // The first row is pinned to the parent top and is the only one given a divider.
        val quickQuestionTv = addTextView(layout, null, context.getString(R.string.bjysc_study_room_quick_question), true)
        quickQuestionTv.setOnClickListener {
            itemClickListener?.onItemClick(0)
            dismiss()
        }


        // This row is chained under the first row; hasDot decides whether its red dot starts
        // visible.
        val myQuestion = addTextView(
            layout,
            quickQuestionTv,
            context.getString(R.string.bjysc_study_room_question_record),
            false,
            hasDot
        )
        myQuestion.setOnClickListener {
            itemClickListener?.onItemClick(1)
            dismiss()
        }

        createView(layout, false)



        // 有新的消息的话，会收起我的提问
        disposableOfNewMsg =
            router.liveRoom.studyRoomVM.observableOfTutorAnswer.observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Any emission dismisses the popup, whatever its value.
                dismiss()
            }

        disposableOfNewMsgClose =
            router.getSubjectByKey(EventKey.DisplayStudyQuestion).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The tag holds the dot view set by the last addTextView call; the null check
                    // skips the hide when no tag was set.
                    if (it == DisplayStudyQuestion.Question_Record_Open && layout.tag != null) {
                        (layout.tag as View).visibility = View.GONE
                    }
                }
    }

    /**
     * Adds one clickable row to the container, plus an optional divider and a dot indicator, and
     * returns the row for click wiring.
     */
    private fun addTextView(
        container: ConstraintLayout,
        topTextView: TextView? = null,
        title: String,
        addDiv: Boolean = false,
        showNewMsg: Boolean? = false,
    ): TextView {
        val tv = TextView(context).apply {
            // The generated id lets the divider, the dot and the next row constrain themselves to
            // this row.
            id = View.generateViewId()
            setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color))
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

                // With no row above, the row pins to the parent top; otherwise it sits directly
                // under the given row.
                if (topTextView == null) {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    topToBottom = topTextView.id
                }
            }
            setPadding(
                DisplayUtils.dip2px(context, 8f) * 2,
                DisplayUtils.dip2px(context, 8f),
                DisplayUtils.dip2px(context, 8f) * 2,
                DisplayUtils.dip2px(context, 8f)
            )

            text = title

            // 点击态
            val drawableChecked = DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .build()

            // Plain empty background normally, filled with the product color only while pressed.
            val lp = StateListDrawableBuilder()
                .normal(
                    DrawableBuilder().build()
                )
                .pressed(drawableChecked)
                .build()

            background = lp

            container.addView(this, params)
        }

        // The divider is 1dp tall and hangs from this row's bottom, the same edge the next row
        // attaches to.
        if (addDiv) {
            val divine = TextView(context).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.base_divider_line_other))
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(context, 1f)
                )
                layoutParams.topToBottom = tv.id
                container.addView(this, layoutParams)
            }
        }

        // let is skipped only for null, so the default false still creates a hidden indicator;
        // each call therefore creates one and overwrites the container tag.
        showNewMsg?.let {
            val indicator = ImageView(context).apply {
                id = View.generateViewId()
                setImageResource(R.drawable.shape_red_exclamation)
                val size = DisplayUtils.dip2px(context, 6f)
                val lp = ConstraintLayout.LayoutParams(size, size)
                lp.topToTop = tv.id
                lp.endToEnd = tv.id
                // The dot is centered on the corner of the padding: where 8dp is 16px and 6dp is
                // 12px, the end margin is 32-6=26 and the top margin is 16-6=10.
                lp.marginEnd = DisplayUtils.dip2px(context, 8f) * 2 - size / 2
                lp.topMargin = DisplayUtils.dip2px(context, 8f) - size / 2
                container.tag = this
                // When showNewMsg is false, the dot is added but stays hidden until it is shown.
                visibility = if (showNewMsg) View.VISIBLE else View.GONE
                container.addView(this, lp)
            }
        }

        return tv
    }

    /**
     * 显示弹窗
     * @param anchor 锚点View
     */
    override fun show(anchor: View?) {
        showWithViewOfDirection(anchor, 1)
    }

    /**
     * Must be called by the owner; nothing in this class disposes the subscriptions on dismiss.
     */
    fun onDestroy() {
        LPRxUtils.dispose(disposableOfNewMsg)
        LPRxUtils.dispose(disposableOfNewMsgClose)
    }

    override fun initViewDataHashMap() {

    }

    /**
     * Receives 0 for the quick-question row and 1 for the question-record row.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
