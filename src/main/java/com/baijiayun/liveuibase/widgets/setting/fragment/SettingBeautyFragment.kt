package com.baijiayun.liveuibase.widgets.setting.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.SeekBar

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.utils.getDp
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

class SettingBeautyFragment : BaseSettingFragment() {

    private var beautySwitch: SettingSwitch? = null
    private var beautyIcon: AppCompatImageView? = null
    private var whitenessIcon: AppCompatImageView? = null
    private var beautySeekbar: AppCompatSeekBar? = null
    private var whitenessSeekbar: AppCompatSeekBar? = null


    companion object {

        private const val IS_SMALL_SIZE = "is_small_size"

        var lastBeautyLevel = 0.5f
        var lastWhitenessLevel = 0.5f
        fun newInstance(isSmallSize: Boolean = false): SettingBeautyFragment {
            val args = Bundle().apply {
                putBoolean(IS_SMALL_SIZE, isSmallSize)
            }
            val fragment = SettingBeautyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun initBeautyContainer() {
        `$`.clearRefCache()
        val context = context ?: return
        beautySwitch =
            `$`.id(R.id.bjy_base_setting_beauty_switch).view() as SettingSwitch?
        beautyIcon =
            `$`.id(R.id.bjy_base_setting_beauty_icon).view() as AppCompatImageView?
        beautyIcon?.let {
            it.setImageDrawable(
                StateListDrawableBuilder()
                    .normal(
                        AppCompatResources.getDrawable(
                            context, R.drawable.bjy_base_vector_beauty_off
                        )!!
                    )
                    .selected(
                        AppCompatResources.getDrawable(
                            context, R.drawable.bjy_base_vector_beauty_on
                        )
                    )
                    .build()
            )
        }
        whitenessIcon =
            `$`.id(R.id.bjy_base_setting_whiteness_icon).view() as AppCompatImageView?
        whitenessIcon?.let {
            it.setImageDrawable(
                StateListDrawableBuilder()
                    .normal(
                        AppCompatResources.getDrawable(
                            context, R.drawable.bjy_base_vector_whiteness_off
                        )!!
                    )
                    .selected(
                        AppCompatResources.getDrawable(
                            context, R.drawable.bjy_base_vector_whiteness_on
                        )
                    )
                    .build()
            )
        }
        beautySeekbar =
            `$`.id(R.id.bjy_base_setting_beauty_seekbar).view() as AppCompatSeekBar?
        beautySeekbar?.let {
            it.thumb = AppCompatResources.getDrawable(context, R.drawable.bjy_base_seekbar_thumb)
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    beautyLevel = seekBar.progress * 1.0f / seekBar.max
                    lastBeautyLevel = beautyLevel
                }
            })
        }
        whitenessSeekbar =
            `$`.id(R.id.bjy_base_setting_whiteness_seekbar).view() as AppCompatSeekBar?
        whitenessSeekbar?.let {
            it.thumb = AppCompatResources.getDrawable(context, R.drawable.bjy_base_seekbar_thumb)
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    whitenessLevel = seekBar.progress * 1.0f / seekBar.max
                    lastWhitenessLevel = whitenessLevel
                }
            })
        }
        if (!isVideoAttached() && !enableVideoPreviewBeforeClass(routerViewModel)) {
            beautySwitch?.setCheckedStatus(false)
            beautySwitch?.isEnabled = false
            updateBeautyStatus(false)
        } else {
            beautySwitch?.isEnabled = true
            if (lastEnableBeauty()) {
                beautySwitch?.setCheckedStatus(true)
                beautySeekbar?.progress = (lastBeautyLevel * 100).toInt()
                beautyLevel = lastBeautyLevel
                whitenessSeekbar?.progress = (lastWhitenessLevel * 100).toInt()
                whitenessLevel = lastWhitenessLevel

                updateBeautyStatus(true)
            } else {
                beautySwitch?.setCheckedStatus(false)
                updateBeautyStatus(false)
            }
        }
        // position 0 is the switch's "on" state
        beautySwitch?.setOnCheckedChangeListener { _, position: Int ->
            if (position == 0) {
                beautySeekbar?.progress = (lastBeautyLevel * 100).toInt()
                beautyLevel = lastBeautyLevel
                whitenessSeekbar?.progress = (lastWhitenessLevel * 100).toInt()
                whitenessLevel = lastWhitenessLevel
            } else {
                beautySeekbar?.let {
                    it.progress = 0
                    beautyLevel = 0f
                }
                whitenessSeekbar?.let {
                    it.progress = 0
                    whitenessLevel = 0f
                }
            }
            updateBeautyStatus(position == 0)
            setEnableBeauty(position == 0)
        }
    }

    private fun updateBeautyStatus(isChecked: Boolean) {
        whitenessIcon!!.isSelected = isChecked
        beautyIcon!!.isSelected = isChecked
        beautySeekbar!!.isEnabled = isChecked
        whitenessSeekbar!!.isEnabled = isChecked
        val context = context ?: return
        if (isChecked) {
            beautySeekbar!!.thumb = AppCompatResources.getDrawable(context, R.drawable.bjy_base_seekbar_thumb)
            whitenessSeekbar!!.thumb = AppCompatResources.getDrawable(context, R.drawable.bjy_base_seekbar_thumb)
        } else {
            beautySeekbar!!.thumb = ColorDrawable(Color.TRANSPARENT)
            whitenessSeekbar!!.thumb = ColorDrawable(Color.TRANSPARENT)
        }
    }

    override fun getLayoutId(): Int = R.layout.bjy_base_layout_setting_beauty

    override fun init(savedInstanceState: Bundle?) {
        initBeautyContainer()
        if (arguments?.getBoolean(IS_SMALL_SIZE) == true) {
            val beautyLayoutParams = `$`.id(R.id.bjy_base_setting_beauty_seekbar).view<View>().layoutParams
            val whitenessLayoutParams = `$`.id(R.id.bjy_base_setting_whiteness_seekbar).view<View>().layoutParams
            beautyLayoutParams.width = getDp(200)
            whitenessLayoutParams.width = getDp(200)
        }
    }

    override fun dispose() {
    }

}
