/*
 * A non-cancelable, centered screen-share dialog that forwards taps on its stop, back-to-home and
 * audio icons to an optional ScreenShareListener. The audio icon's selected state means audio is
 * off: isAudioOn sets it once when the view is created, and later changes come only through
 * updateScreenShareAudioState. Tapping the audio icon does not change the icon itself; it only
 * asks the listener to switch audio the other way. Audio taps pass through a throttled Rx stream
 * held in a CompositeDisposable that onDestroyView clears.
 */
package com.baijiayun.liveuibase.toolbox.screenshare

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseDialogFragment
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.RxUtils
import com.baijiayun.liveuibase.utils.dp
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class ScreenShareDialog : BaseDialogFragment() {

    /**
     * Holds the audio-click subscription; clearing it in onDestroyView stops a lambda that
     * captures the destroyed view from firing.
     */
    private var disposables = CompositeDisposable()

    /**
     * Read only in onViewCreated for the initial icon state; updateScreenShareAudioState does not
     * write it back.
     */
    var isAudioOn: Boolean = true

    var screenShareListener: ScreenShareListener? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_dialog_screen_share
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) = Unit

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        hideTitleBar()
        // Outside touches and back presses do nothing, so only listener-driven code can close the
        // dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.window?.let {
            it.setBackgroundDrawable(
                DrawableBuilder()
                    .rectangle()
                    .solidColor(ContextCompat.getColor(context!!, R.color.base_main_color_layer_10))
                    .cornerRadius(resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build()
            )
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        view.findViewById<AppCompatImageView>(R.id.screen_share_audio_iv).setImageDrawable(
            AppCompatResources.getDrawable(context!!, R.drawable.bjy_base_sel_audio_state)
        )
        // Runs after the selector drawable is set, so the selected flag picks the right image.
        updateScreenShareAudioState(isAudioOn)
        view.findViewById<AppCompatImageView>(R.id.screen_share_stop_iv).setOnClickListener {
            screenShareListener?.onScreenShareStop()
        }
        view.findViewById<AppCompatImageView>(R.id.screen_share_home_iv).setOnClickListener {
            screenShareListener?.onScreenShareBackToHome()
        }
        // throttleFirst forwards the first tap and drops the rest for 500 ms: taps 200 ms apart
        // send one callback. The current selected flag decides the direction, so an icon showing
        // "off" requests audio on.
        disposables.add(
            RxUtils.clicks(view.findViewById<AppCompatImageView>(R.id.screen_share_audio_iv))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // selected means audio is currently off
                    if (view.findViewById<AppCompatImageView>(R.id.screen_share_audio_iv).isSelected) {
                        screenShareListener?.onScreenShareAudioOn()
                    } else {
                        screenShareListener?.onScreenShareAudioOff()
                    }
                }
        )
    }

    override fun setWindowParams(params: WindowManager.LayoutParams?) {
        super.setWindowParams(params)
        params?.run {
            // The width is the smaller of 480dp and the screen width; on a screen narrower than
            // 480dp the dialog spans the full screen width.
            width = minOf(480f.dp.toInt(), DisplayUtils.getScreenWidth(context))
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            // A dim amount of 1.0 fully darkens the content behind the dialog.
            dimAmount = 1.0f
        }
    }

    /**
     * Does nothing while the fragment has no view; otherwise it sets selected to the inverse of
     * audioOn and picks the matching label.
     */
    fun updateScreenShareAudioState(audioOn: Boolean) {
        view?.run {
            findViewById<AppCompatImageView>(R.id.screen_share_audio_iv).isSelected = !audioOn
            findViewById<TextView>(R.id.screen_share_audio_tv).text = if (!audioOn) {
                getString(R.string.bjy_base_share_screen_audio_off)
            } else {
                getString(R.string.bjy_base_share_screen_audio_on)
            }
        }
    }

    interface ScreenShareListener {
        fun onScreenShareStop()

        fun onScreenShareBackToHome()

        fun onScreenShareAudioOn()

        fun onScreenShareAudioOff()
    }
}
