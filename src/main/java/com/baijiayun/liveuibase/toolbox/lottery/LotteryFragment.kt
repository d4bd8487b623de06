/*
 * Shows a lottery result panel and, if the current user won, collects their name, phone and
 * address. The caller supplies the result through setResultModel, and onViewCreated uses it to
 * choose the first state: EMPTY if the user's number is not among the winners, EDIT if it is. A
 * single status field drives everything. The submit button's click handler moves between states,
 * switchStatePage redraws the content, focus links and button image for the current state, and
 * closePage decides whether closing needs confirmation. Key listeners send the back key to
 * handleBackKey, so the panel can be closed or refocused without touch.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.isMobileNumber
import com.baijiayun.liveuibase.widgets.SimpleTextWatcher
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import com.baijiayun.liveuibase.widgets.focus.FocusConstraintLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Declared open so it can be subclassed. isFocusable returns true so the panel can take focus for
 * D-pad navigation.
 */
open class LotteryFragment : BasePadFragment() {

    /**
     * Status values. The flows are EMPTY to DONE by button, EDIT to LIST by the winner-list link,
     * LIST back to EDIT by button, and EDIT to DONE after a successful submit. A button press in
     * EMPTY moves to DONE, and a press in DONE dismisses the panel.
     */
    private val STATE_EDIT = 1
    private val STATE_LIST = 2

    private val STATE_DONE = 3

    /**
     * Zero is both the initial status and the status for a user who did not win.
     */
    private var STATE_EMPTY = 0

    private var status = STATE_EMPTY

    /**
     * Stays null until setResultModel is called. A null model counts as not winning, and submit
     * then sends nothing.
     */
    private var lpLotteryResultModel: LPLotteryResultModel? = null

    /**
     * One lazily built instance that fills the parent on all four sides. It is reused for every
     * content view added to lotteryContentLayout.
     */
    private val contentLayoutParams: ConstraintLayout.LayoutParams by lazy {
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    /**
     * Both layouts are inflated only for winners. Otherwise they stay null, and the safe calls in
     * switchStatePage skip them.
     */
    private var editLayout: View? = null
    private var listLayout: View? = null
    /**
     * Kept so onDestroyView can cancel a submit request that is still pending.
     */
    private var submitDisposable: Disposable? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Consumes every touch that no child handles, so taps on the panel's empty area do not
        // reach views behind it.
        view.setOnTouchListener { _, _ -> true }
        view.requestFocus(View.FOCUS_FORWARD)
        view.background = getCommonFocusableDrawable(0)
        // In TV mode the close icon is hidden, and closing goes through the back key and
        // handleBackKey instead.
        if (routerViewModel.isTvMode()) {
            view.findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
        }
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            closePage()
        }
        // What the single button does depends on status. In EDIT it submits only if validation
        // passes. In LIST it goes back to the form. In EMPTY it shows the result. In DONE it
        // dismisses the panel.
        view.findViewById<FocusConstraintLayout>(R.id.btnSubmit).setOnClickListener {
            if (status == STATE_EMPTY) {
                status = STATE_DONE
                switchStatePage()
            } else if (status == STATE_DONE) {
                routerViewModel.actionDismissLottery.value = Unit
            } else if (status == STATE_EDIT) {
                if (checkEditContent()) {
                    submit()
                }
            } else if (status == STATE_LIST) {
                status = STATE_EDIT
                switchStatePage()
            }
        }

        //如果当前用户在中奖列表中 则显示填写中奖信息
        val isWinner = lpLotteryResultModel?.let { model ->
            model.hitList.any { routerViewModel.liveRoom.currentUser?.number == it.number }
        } ?: false

        // isWinner is true only when some hit entry's number equals the current user's number.
        // With no model it is false, so the panel opens in the sorry state.
        if (!isWinner) {
            //未中奖
            status = STATE_EMPTY
            switchStatePage()
        } else {
            // The edit form and the winner list are stacked in the same container. switchStatePage
            // picks which one shows by changing visibility and calling bringToFront.
            val lotteryContentLayout = view.findViewById<ConstraintLayout>(R.id.lotteryContentLayout)
            editLayout = LayoutInflater.from(context)
                .inflate(R.layout.bjy_layout_lottery_content_edit, lotteryContentLayout, false)
            lotteryContentLayout.addView(editLayout, contentLayoutParams)
            editLayout?.let { layout ->
                layout.findViewById<EditText>(R.id.etPhone).addTextChangedListener(phoneWatcher)
                layout.findViewById<EditText>(R.id.etUserName).addTextChangedListener(nameWatcher)
                layout.findViewById<TextView>(R.id.tvWinList).setOnClickListener {
                    status = STATE_LIST
                    switchStatePage()
                }
                layout.findViewById<TextView>(R.id.tvWinList).background = getCommonFocusableDrawable(0)
            }
            listLayout = LayoutInflater.from(context)
                .inflate(R.layout.bjy_layout_lottery_content, lotteryContentLayout, false)
            lotteryContentLayout.addView(listLayout, contentLayoutParams)
            // One row per winner, each showing the winner's name next to the lottery name shared
            // by every row.
            lpLotteryResultModel?.let {
                for (lpUserModel in it.hitList) {
                    val itemView = View.inflate(context, R.layout.bjy_item_lottery, null)
                    itemView.findViewById<TextView>(R.id.tvUserName).text = lpUserModel.name
                    itemView.findViewById<TextView>(R.id.tvGiftName).text = it.lotteryName
                    listLayout?.findViewById<LinearLayout>(R.id.llContainer)?.addView(itemView)
                }
            }
            listLayout?.findViewById<TextView>(R.id.tvLotteryTip)?.text =
                getString(R.string.live_lottery_bless_edit_tip)
            // Winners start in the form. The list is reached through the tvWinList link.
            status = STATE_EDIT
            switchStatePage()
        }
    }

    //校验姓名与手机号是否填写正确
    private fun checkEditContent(): Boolean {
        val etUserName = requireView().findViewById<EditText>(R.id.etUserName)
        val etPhone = requireView().findViewById<EditText>(R.id.etPhone)

        val tvUserNameWarn = requireView().findViewById<TextView>(R.id.tvUserNameWarn)
        val tvPhoneWarn = requireView().findViewById<TextView>(R.id.tvPhoneWarn)

        // Warnings are only set here, never cleared. The text watchers clear them when the user
        // edits a field.
        if (etUserName.text.toString().isEmpty()) {
            tvUserNameWarn.text = getString(R.string.live_name_edit_tip)
        }
        if (etPhone.text.toString().isEmpty()) {
            tvPhoneWarn.text = getString(R.string.live_phone_edit_tip)
        } else {
            // A non-empty phone must also pass isMobileNumber, or it gets the error warning.
            val check = isMobileNumber(etPhone.text.toString())
            if (!check) {
                tvPhoneWarn.text = getString(R.string.live_edit_error_tip)
            }
        }
        // Returns true only when both warning texts are empty. An empty name sets the name warning
        // and returns false. A warning from an earlier attempt also blocks submission until the
        // user edits that field.
        return !(tvPhoneWarn.text.toString().isNotEmpty() || tvUserNameWarn.text.toString().isNotEmpty())
    }

    /**
     * In EMPTY or DONE there is no unsent input, so the panel is dismissed at once. In EDIT or
     * LIST the form may hold unsent data, so a confirmation dialog is shown first.
     */
    private fun closePage() {
        if (status == STATE_EMPTY || status == STATE_DONE) {
            routerViewModel.actionDismissLottery.value = Unit
        } else if (status == STATE_EDIT || status == STATE_LIST) {
            ThemeMaterialDialogBuilder(requireContext())
                .content(getString(R.string.live_close_not_edit_warn))
                .positiveText(getString(R.string.live_confirm))
                .negativeText(getString(R.string.base_cancel))
                .negativeFocus(true)
                .negativeColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        R.attr.base_theme_dialog_negative_text_color
                    )
                )
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    // Only the positive button dismisses the lottery panel. Cancelling or tapping
                    // outside just closes the dialog.
                    routerViewModel.actionDismissLottery.value = Unit
                }.onNegative { dialog, _ ->
                    dialog.dismiss()
                }.canceledOnTouchOutside(true)
                .build()
                .show()
        }
    }

    /**
     * Sends the model's beginTime together with the three form fields. Success moves to DONE. The
     * error callback is empty, so a failed request leaves the panel in EDIT and the user can press
     * submit again.
     */
    private fun submit() {
        val etUserName = requireView().findViewById<EditText>(R.id.etUserName)
        val etPhone = requireView().findViewById<EditText>(R.id.etPhone)
        lpLotteryResultModel?.let { model ->
            submitDisposable = routerViewModel.liveRoom.toolBoxVM
                .sendLotteryResult(
                    model.beginTime,
                    etUserName.text.toString(),
                    etPhone.text.toString(),
                    requireView().findViewById<EditText>(R.id.etAddress).text.toString()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    status = STATE_DONE
                    switchStatePage()
                }, { })
        }
    }

    /**
     * Redraws the panel for the current status. Focus links that point to a view's own id stop
     * D-pad movement in that direction, which keeps focus inside the panel.
     */
    private fun switchStatePage() {
        val btnSubmit = requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)
        val ivSubmit = requireView().findViewById<ImageView>(R.id.ivSubmit)
        val ivLotteryHeader = requireView().findViewById<ImageView>(R.id.ivLotteryHeader)
        val lotteryContentLayout = requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout)
        // EDIT: the form is raised above the list. Left on any field stays put, right jumps to the
        // winner-list link, and down from the address field or the link reaches the submit button.
        if (STATE_EDIT == status) {
            editLayout?.let {
                it.visibility = View.VISIBLE
                it.bringToFront()
                it.requestFocus(View.FOCUS_FORWARD)
                val etUserName = it.findViewById<EditText>(R.id.etUserName)
                val etPhone = it.findViewById<EditText>(R.id.etPhone)
                val etAddress = it.findViewById<EditText>(R.id.etAddress)
                val tvWinList = it.findViewById<TextView>(R.id.tvWinList)
                etUserName.nextFocusUpId = etUserName.id
                etUserName.nextFocusLeftId = etUserName.id
                etUserName.nextFocusRightId = tvWinList.id

                etPhone.nextFocusLeftId = etPhone.id
                etPhone.nextFocusRightId = tvWinList.id

                etAddress.nextFocusLeftId = etAddress.id
                etAddress.nextFocusRightId = tvWinList.id

                tvWinList.nextFocusLeftId = tvWinList.id
                tvWinList.nextFocusRightId = tvWinList.id
                tvWinList.nextFocusUpId = etAddress.id
                etUserName.setOnKeyListener { view, keyCode, event ->
                    handleChildKeyEvent(view, keyCode, event)
                }
                etPhone.setOnKeyListener { view, keyCode, event ->
                    handleChildKeyEvent(view, keyCode, event)
                }
                etAddress.setOnKeyListener { view, keyCode, event ->
                    handleChildKeyEvent(view, keyCode, event)
                }
                tvWinList.setOnKeyListener { view, keyCode, event ->
                    handleChildKeyEvent(view, keyCode, event)
                }
            }
            editLayout?.findViewById<EditText>(R.id.etAddress)?.nextFocusDownId = btnSubmit.id
            editLayout?.findViewById<TextView>(R.id.tvWinList)?.nextFocusDownId = btnSubmit.id

            // From the button, up returns to the address field and right returns to the
            // winner-list link. Down and left stay on the button.
            btnSubmit.nextFocusUpId = editLayout?.findViewById<EditText>(R.id.etAddress)?.id ?: 0
            btnSubmit.nextFocusDownId = btnSubmit.id
            btnSubmit.nextFocusLeftId = btnSubmit.id
            btnSubmit.nextFocusRightId = editLayout?.findViewById<TextView>(R.id.tvWinList)?.id ?: 0
            // Hidden as well as covered, so the list cannot take focus while the form is shown.
            listLayout?.visibility = View.GONE
            ivSubmit.setImageResource(R.drawable.bjy_ic_text_submit)
        } else if (STATE_LIST == status) {
            // LIST: the list is raised and the form hidden. Focus moves to the button and cannot
            // leave it, since the button is the only way back to the form.
            listLayout?.visibility = View.VISIBLE
            listLayout?.bringToFront()
            editLayout?.visibility = View.GONE
            btnSubmit.requestFocus()
            btnSubmit.nextFocusUpId = btnSubmit.id
            btnSubmit.nextFocusDownId = btnSubmit.id
            btnSubmit.nextFocusLeftId = btnSubmit.id
            btnSubmit.nextFocusRightId = btnSubmit.id
            ivSubmit.setImageResource(R.drawable.bjy_ic_text_edit_info)
            ivLotteryHeader.setImageResource(R.drawable.bjy_ic_lottery_result)
        } else if (STATE_DONE == status) {
            // DONE: removeAllViews drops the form and the list for good. A button press in DONE
            // dismisses the panel, so EDIT is never shown again.
            val userSize = lpLotteryResultModel?.hitList?.size ?: 0
            lotteryContentLayout.removeAllViews()
            btnSubmit.nextFocusUpId = btnSubmit.id
            btnSubmit.nextFocusDownId = btnSubmit.id
            btnSubmit.nextFocusLeftId = btnSubmit.id
            btnSubmit.nextFocusRightId = btnSubmit.id
            // A non-empty hit list rebuilds the winner list with the finishing tip. An empty list,
            // reached from EMPTY, shows two centred texts instead.
            if (userSize > 0) {
                val lotteryContentDoneLayout =
                    LayoutInflater.from(context)
                        .inflate(R.layout.bjy_layout_lottery_content, lotteryContentLayout, false)
                lotteryContentLayout.addView(lotteryContentDoneLayout, contentLayoutParams)
                lpLotteryResultModel?.let {
                    for (lpUserModel in it.hitList) {
                        val itemView = View.inflate(context, R.layout.bjy_item_lottery, null)
                        itemView.findViewById<TextView>(R.id.tvUserName).text = lpUserModel.name
                        itemView.findViewById<TextView>(R.id.tvGiftName).text = it.lotteryName
                        lotteryContentDoneLayout.findViewById<LinearLayout>(R.id.llContainer).addView(itemView)
                    }
                }
                lotteryContentDoneLayout.findViewById<TextView>(R.id.tvLotteryTip).text =
                    getString(R.string.live_lottery_bless_edit_finish_tip)
            } else {
                val tvNoResult = TextView(context)
                tvNoResult.textSize = 12f
                tvNoResult.text = getString(R.string.live_lottery_no_result)
                // A generated id is needed so the tip below can anchor to this view with
                // topToBottom.
                tvNoResult.id = View.generateViewId()
                tvNoResult.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.live_lottery_text_color
                    )
                )
                lotteryContentLayout.addView(
                    tvNoResult,
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                )

                val tvLotteryEmptyTip = TextView(context)
                tvLotteryEmptyTip.textSize = 12f
                tvLotteryEmptyTip.text = getString(R.string.live_lottery_bless_edit_finish_tip)
                tvLotteryEmptyTip.gravity = Gravity.CENTER
                tvLotteryEmptyTip.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.live_lottery_text_color
                    )
                )
                lotteryContentLayout.addView(
                    tvLotteryEmptyTip,
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Sits 16dp below the no-result text and is centred horizontally. Only its
                        // top is constrained.
                        topToBottom = tvNoResult.id
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topMargin = DisplayUtils.dip2px(requireContext(), 16f)
                    }
                )
            }

            ivSubmit.setImageResource(R.drawable.bjy_ic_text_finish)

            ivLotteryHeader.setImageResource(R.drawable.bjy_ic_lottery_result)

        } else if (STATE_EMPTY == status) {
            // EMPTY: focus is locked on the button, and the header and button show the sorry and
            // show-result images.
            btnSubmit.nextFocusUpId = btnSubmit.id
            btnSubmit.nextFocusDownId = btnSubmit.id
            btnSubmit.nextFocusLeftId = btnSubmit.id
            btnSubmit.nextFocusRightId = btnSubmit.id

            ivLotteryHeader.setImageResource(R.drawable.bjy_ic_so_sorry)

            ivSubmit.setImageResource(R.drawable.bjy_ic_text_result)

            // Shrinks the container to 235dp and positions the header and the close icon from its
            // height. The header's bottom margin becomes 235 − 38 = 197dp and the close icon's
            // becomes 235 − 16 = 219dp, both converted to pixels.
            val containerHeight = DisplayUtils.dip2px(requireContext(), 235f)
            requireView().findViewById<ConstraintLayout>(R.id.layoutContainer).layoutParams.height = containerHeight
            (ivLotteryHeader.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                containerHeight - DisplayUtils.dip2px(requireContext(), 38f)
            (requireView().findViewById<ImageView>(R.id.ivClose).layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                containerHeight - DisplayUtils.dip2px(requireContext(), 16f)

            val emptyLayout =
                LayoutInflater.from(context)
                    .inflate(R.layout.bjy_layout_lottery_empty, lotteryContentLayout, false)

            // Replaces whatever the container held with the empty layout.
            lotteryContentLayout.removeAllViews()
            lotteryContentLayout.addView(emptyLayout, contentLayoutParams)
        }
        // Set in every state so the back key still works while the button has focus.
        btnSubmit.setOnKeyListener { view, keyCode, event ->
            handleChildKeyEvent(view, keyCode, event)
        }
    }

    /**
     * Acts only on key-down events. The key code is looked up in BaseWindow.KEY_EVENT_ACTIONS, and
     * only BACK is consumed. Every other key returns false, so the default focus movement set up
     * in switchStatePage still happens.
     */
    private fun handleChildKeyEvent(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val action = BaseWindow.KEY_EVENT_ACTIONS[keyCode]
            action?.let {
                when (it) {
                    BaseWindow.KeyEventSymbolize.BACK -> {
                        handleBackKey()
                        return true
                    }

                    else -> {

                    }
                }
            }
        }
        return false
    }

    /**
     * Back works in two steps. When a child such as a text field has focus, the first back moves
     * focus to the root view. A second back, with the root focused, goes to closePage, which may
     * ask for confirmation.
     */
    override fun handleBackKey() {
        super.handleBackKey()
        if (view?.isFocused == true) {
            closePage()
        } else {
            view?.requestFocus()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_fragment_lottery
    }

    override fun isFocusable(): Boolean {
        return true
    }

    override fun onDestroyView() {
        // Cancels a pending submit so its success callback cannot call switchStatePage after the
        // view is gone.
        submitDisposable?.dispose()
        submitDisposable = null
        super.onDestroyView()
        requireView().findViewById<EditText>(R.id.etPhone)?.removeTextChangedListener(phoneWatcher)
        requireView().findViewById<EditText>(R.id.etUserName)?.removeTextChangedListener(nameWatcher)
    }

    /**
     * Any edit to the name clears its warning, so checkEditContent judges the new text afresh.
     */
    private val nameWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            requireView().findViewById<TextView>(R.id.tvUserNameWarn)?.text = ""
        }
    }

    /**
     * Any edit to the phone clears its warning, for the same reason as the name watcher.
     */
    private val phoneWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            requireView().findViewById<TextView>(R.id.tvPhoneWarn)?.text = ""
        }
    }

    /**
     * Must be called before the view is created, because onViewCreated reads the model to choose
     * the starting state and to build the winner list.
     */
    fun setResultModel(lpLotteryResultModel: LPLotteryResultModel) {
        this.lpLotteryResultModel = lpLotteryResultModel
    }
}
