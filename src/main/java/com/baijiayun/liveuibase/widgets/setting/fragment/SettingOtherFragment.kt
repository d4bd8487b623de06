package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

/**
 * 其他设置：手写板（蓝牙）、音乐模式
 */
class SettingOtherFragment : BaseSettingFragment() {

    /**
     * 音乐模式开关变化时通知直播间
     */
    interface MusicModeChangeListener {
        fun onMusicModeChange(isMusicMode: Boolean)
    }

    companion object {
        private var isMusicMode = false
    }

    private var musicModeChangeListener: MusicModeChangeListener? = null

    fun setMusicModeChangeListener(musicModeChangeListener: MusicModeChangeListener) {
        this.musicModeChangeListener = musicModeChangeListener
    }

    override fun getLayoutId(): Int = R.layout.bjy_base_layout_setting_other

    override fun init(savedInstanceState: Bundle?) {
        initOtherContainer()
    }

    override fun initOtherContainer() {
        `$`.clearRefCache()
        `$`.id(R.id.bjy_base_setting_music_mode_debug_tv).gone()
        if (partnerConfig.liveEnableUseHandWritingBoard) {
            initBluetoothDevice()
        } else {
            `$`.id(R.id.bjy_base_setting_bluetooth_text).gone()
            `$`.id(R.id.bjy_base_setting_connect_tv).gone()
            `$`.id(R.id.bjy_base_setting_connected_device_tv).gone()
            `$`.id(R.id.bjy_base_setting_connected_checkbox).gone()
        }
        if (enableMusicMode()) {
            (`$`.id(R.id.bjy_base_setting_music_mode_switch).view() as SettingSwitch).setCheckedStatus(isMusicMode)
            `$`.id(R.id.bjy_base_setting_music_mode_switch).setOnCheckedChangeListener { _, position ->
                isMusicMode = position == 0
                musicModeChangeListener?.onMusicModeChange(isMusicMode)
            }
        } else {
            `$`.id(R.id.bjy_base_setting_music_mode_text).gone()
            `$`.id(R.id.bjy_base_setting_music_mode_switch).gone()
        }
    }

    /**
     * 最近连接的手写板：未连接时置灰
     */
    private fun initBluetoothDevice() {
        val device = presenter.recentBleDevices.firstOrNull()
        if (device == null) {
            `$`.id(R.id.bjy_base_setting_connected_device_tv).gone()
            `$`.id(R.id.bjy_base_setting_connected_checkbox).gone()
        } else {
            val connected = presenter.connectedDevice != null
            `$`.id(R.id.bjy_base_setting_connected_device_tv).text(device.name)
                .setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,
                    if (connected) R.attr.base_theme_window_main_text_color else R.attr.base_theme_window_assistant_text_color))
            `$`.id(R.id.bjy_base_setting_connected_checkbox).visibility(if (connected) View.VISIBLE else View.GONE)
        }
        `$`.id(R.id.bjy_base_setting_connect_tv).clicked { presenter.showBleDialog() }
    }
}
