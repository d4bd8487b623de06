/*
 * Shows a centered, fixed-width dialog with one radio button per CDN line and the entry at `index`
 * already checked. The caller must set `index`, `count` and `itemClickListener` before the view is
 * created, because `onViewCreated` reads them once to build the list. Picking a button passes its
 * zero-based position to the listener and closes the dialog. After layout, the scroll area is
 * sized to fit its rows, up to a height cap.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseDialogFragment
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder

class CDNSwitchDialog : BaseDialogFragment() {
    /**
     * Zero-based position to check at start; if it is outside 0 until count, no button starts
     * checked.
     */
    var index = 0
    /**
     * Number of buttons built; with zero the list is empty and the scroll view keeps its layout
     * height.
     */
    var count = 0
    var itemClickListener: ItemClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_layout_cdn_switch_dialog
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {}

    override fun onStart() {
        super.onStart()
        hideTitleBar()
        // Outside taps don't close the dialog; only the close icon or a choice does.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(DrawableBuilder()
                .rectangle()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.close_iv).setOnClickListener { dismissAllowingStateLoss() }
        val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)
        val scrollView = view.findViewById<NestedScrollView>(R.id.scroll_view)
        repeat(count) {
            val radioBtn = View.inflate(context, R.layout.bjy_item_radio_button, null) as RadioButton
            // Labels count from 1, and only the first is marked primary, e.g. count 3 gives 1
            // primary, 2 secondary, 3 secondary.
            radioBtn.text = getString(R.string.bjy_live_cdn, it + 1, getString(if (it == 0) R.string.bjy_live_cdn_primary else R.string.bjy_live_cdn_secondary))
            // A unique id lets RadioGroup track the checked button and lets
            // findViewById(checkedId) find it later.
            radioBtn.id = View.generateViewId()
            radioBtn.tag = it
            radioGroup.addView(radioBtn, RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = DisplayUtils.dip2px(view.context, 6f)
                bottomMargin = DisplayUtils.dip2px(view.context, 6f)
                marginStart = DisplayUtils.dip2px(view.context, 16f)
                marginEnd = DisplayUtils.dip2px(view.context, 16f)
            })
            // Checked before the change listener is set, so the preselection neither reports nor
            // dismisses.
            if (index == it) radioBtn.isChecked = true
        }

        // Fires on a user's choice, which reports the tag position and then dismisses the dialog.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            itemClickListener?.let { listener ->
                val tag = group.findViewById<RadioButton>(checkedId).tag
                if (tag is Int) listener.onClick(tag)
            }
            dismissAllowingStateLoss()
        }
        // Deferred until after layout so the first row's measuredHeight is known.
        radioGroup.post {
            val count = radioGroup.childCount
            if (count > 0) {
                // Adds the 6dp top and bottom margins and takes the first row's height for every
                // row.
                val itemHeight = radioGroup.getChildAt(0).measuredHeight + DisplayUtils.dip2px(view.context, 12f)
                scrollView.layoutParams = (scrollView.layoutParams as ConstraintLayout.LayoutParams).also {
                    // E.g. 36dp rows give 48dp each: 3 rows make 144dp, while 6 rows make 288dp,
                    // capped to 220dp so the list scrolls.
                    it.height = Math.min(itemHeight * count, DisplayUtils.dip2px(view.context, 220f))
                }
            }
        }
    }

    protected override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.width = DisplayUtils.dip2px(context!!, 240F)
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.gravity = Gravity.CENTER
    }

    override fun hasWindowAnim(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ItemClickListener {
        fun onClick(index: Int)
    }
}
