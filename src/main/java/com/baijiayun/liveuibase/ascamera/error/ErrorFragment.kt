/*
 * Shows an error panel over the host activity and turns the user's choice into an action on that
 * activity. The panel's data comes from an ErrorViewModel scoped to the activity, so this view
 * shares state with whatever else uses that model. The binding also receives the fragment itself,
 * which exposes checkVisibility, onPositive and onNegative to the layout. The host must implement
 * AsCameraListener, which onPositive uses to re-enter the room or dismiss the panel.
 */
package com.baijiayun.liveuibase.ascamera.error

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.ascamera.AsCameraListener
import com.baijiayun.liveuibase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.databinding.UibaseFragmentErrorBinding
import com.baijiayun.liveuibase.utils.ThemeDataUtil

class ErrorFragment : Fragment() {
  private lateinit var errorModel: ErrorViewModel

  /**
   * The cast runs on first access, so a host that is not an AsCameraListener fails only when
   * onPositive first needs it.
   */
  private val listener by lazy { activity as AsCameraListener }

  enum class ErrorType {
    ERROR_HANDLE_RECONNECT,
    ERROR_HANDLE_REENTER,
    ERROR_HANDLE_NOTHING,
    ERROR_HANDLE_CONFILICT,
    ERROR_HANDLE_FINISH,
  }

  /**
   * Null or empty content gives GONE; any other text gives VISIBLE.
   */
  fun checkVisibility(content: String?): Int {
    return if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.uibase_fragment_error, container, false)
  }

  fun onNegative() {
    activity?.finish()
  }

  fun onPositive() {
    // errorModel is assigned in onViewCreated only when an activity is present, so calling this
    // before then throws. Reconnect, re-enter and conflict all call reEnterRoom with false and the
    // inverse of the listener's reconnect flag. NOTHING falls to the else branch and only
    // dismisses the panel.
    when (errorModel.handlerWay) {
      ErrorType.ERROR_HANDLE_RECONNECT, ErrorType.ERROR_HANDLE_REENTER -> {
        listener.reEnterRoom(false, !listener.isReconnect)
      }
      ErrorType.ERROR_HANDLE_CONFILICT -> {
        listener.reEnterRoom(false, !listener.isReconnect)
      }
      ErrorType.ERROR_HANDLE_FINISH -> {
        activity?.finish()
      }
      else -> {
        listener.dismissErrorDlg()
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    activity?.let {
      // Keyed on the activity, so this returns the same ErrorViewModel instance as any other user
      // of that activity. The factory runs only when no instance exists yet.
      errorModel = ViewModelProvider(it, BaseViewModelFactory { ErrorViewModel() }).get(
        ErrorViewModel::class.java
      )
      DataBindingUtil.bind<UibaseFragmentErrorBinding>(view)?.apply {
        lifecycleOwner = this@ErrorFragment
        errorModel = this@ErrorFragment.errorModel
        errorFragment = this@ErrorFragment
      }

      // Consume all touches so they don't reach the views underneath
      view.setOnTouchListener { _, _ ->
        true
      }

      // Replaces the container's background with the theme's common window background each time
      // the view is created.
      requireView().findViewById<ConstraintLayout>(R.id.base_error_main_container)
        ?.background = ThemeDataUtil.getCommonWindowBg(context)

    }
  }

}
