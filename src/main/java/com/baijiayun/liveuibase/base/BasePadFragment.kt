package com.baijiayun.liveuibase.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.liveuibase.utils.showToastMessage
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * A fragment of the pad room screen: its view is getLayoutId() inflated; once made it gets the
 * room's RouterViewModel (shared through the activity), then init(view) and observeActions() run.
 * A focusable fragment (isFocusable) takes key focus and sends the back key to handleBackKey().
 */
abstract class BasePadFragment : Fragment() {

    lateinit var routerViewModel: RouterViewModel

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        routerViewModel = ViewModelProvider(requireActivity(), BaseViewModelFactory { RouterViewModel() })[RouterViewModel::class.java]
        if (isFocusable()) {
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.setOnKeyListener { _, keyCode, event ->
                val back = event.action == KeyEvent.ACTION_DOWN
                        && BaseWindow.KEY_EVENT_ACTIONS[keyCode] == BaseWindow.KeyEventSymbolize.BACK
                if (back) handleBackKey()
                back
            }
            view.requestFocus()
        }
        init(view)
        observeActions()
    }

    open fun init(view: View) {}

    open fun observeActions() {}

    open fun handleBackKey() {}

    open fun isFocusable(): Boolean = false

    /**
     * The context of the attached fragment.
     */
    val contextReference: Context
        get() = requireContext()

    fun showToastMessage(message: String) {
        activity?.showToastMessage(message)
    }

    fun showDialogFragment(dialogFragment: DialogFragment) {
        dialogFragment.show(childFragmentManager, dialogFragment.javaClass.simpleName)
    }

    protected fun getCommonFocusableDrawable(color: Int): Drawable =
        BaseWindow.getCommonFocusableDrawable(requireContext(), color)
}
