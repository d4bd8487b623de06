package com.baijiayun.liveuibase.widgets.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.baijiayun.liveuibase.widgets.setting.Navigation2OtherFragmentListener

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseComplexWindow
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingBeautyFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingCameraFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingMicFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingNavigationFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingOtherFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingPPTFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingRoomControlFragment

class SettingWindow(context: Context, fragmentManager: FragmentManager) : BaseComplexWindow(context, fragmentManager), Navigation2OtherFragmentListener {

    private lateinit var settingNavigationFragment: SettingNavigationFragment

    private lateinit var settingCameraFragment: SettingCameraFragment
    private lateinit var settingMicFragment: SettingMicFragment
    private lateinit var settingRoomControlFragment: SettingRoomControlFragment
    private lateinit var settingPPTFragment: SettingPPTFragment
    private lateinit var settingBeautyFragment: SettingBeautyFragment
    private lateinit var settingOtherFragment: SettingOtherFragment

    private var lastFragment: Fragment? = null
    private lateinit var clipboardManager: ClipboardManager

    private val roomId: String
        get() = mRouterViewModel.liveRoom.roomInfo.roomId.toString()


    private fun initFragment() {
        settingNavigationFragment = SettingNavigationFragment(this)
                .apply { setRouterViewModel(mRouterViewModel) }
        settingCameraFragment = SettingCameraFragment().apply { setRouterViewModel(mRouterViewModel) }
        settingMicFragment = SettingMicFragment().apply { setRouterViewModel(mRouterViewModel) }
        settingRoomControlFragment = SettingRoomControlFragment().apply { setRouterViewModel(mRouterViewModel) }
        settingPPTFragment = SettingPPTFragment().apply { setRouterViewModel(mRouterViewModel) }
        settingBeautyFragment = SettingBeautyFragment.newInstance().apply { setRouterViewModel(mRouterViewModel) }
        settingOtherFragment = SettingOtherFragment().apply { setRouterViewModel(mRouterViewModel) }

    }

    private fun showContainer(lastFragment: Fragment, resId: Int) {
        if (isLiveEE) {
            `$`.id(R.id.bjy_base_setting_type_container).visibility(View.GONE)
        }
        `$`.id(R.id.bjy_base_setting_container).visibility(View.VISIBLE)
        showFragment(lastFragment)
        setBackBtnVisibility(View.VISIBLE)
        setTitle(resId)
        this.lastFragment = lastFragment

    }

    private fun showNavigationFragment() {
        // EE and portrait layouts show the navigation inside the setting container
        if (isLiveEE || isPortrait) {
            mFragmentManager.beginTransaction()
                    .replace(R.id.fl_setting_container, settingNavigationFragment)
                    .commit()
        } else {
            mFragmentManager.beginTransaction()
                    .replace(R.id.fl_navigation_container, settingNavigationFragment)
                    .commit()
        }
    }

    override fun getDefaultWindowTitle(): String = getString(R.string.bjy_base_setting_title)

    override fun initView() {
        initFragment()
        clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        showNavigationFragment()

        val tv = `$`.id(R.id.bjy_base_setting_room_id_textview).view() as TextView
        tv.text = context.resources.getString(R.string.bjy_base_setting_class_id, roomId)
        `$`.id(R.id.bjy_base_setting_copy_room_id).clicked {
            val clip = ClipData.newPlainText("roomId", tv.text.toString())
            clipboardManager.setPrimaryClip(clip)
            showToastMessage(context.resources.getString(R.string.bjy_base_setting_copy_class_id))
        }
    }


    override fun onCreateContainerView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.uibase_setting_fragment, complexContainer).apply {
            if (isLiveEE) {
                background = ThemeDataUtil.getBiggerHalfCornerWindowBg(context)
            }
        }
        allowTouch = false
    }


    override fun removeFragment(fragment: Fragment?) {
        if (fragment == null) return
        val t = mFragmentManager.beginTransaction()
        t.remove(fragment)
        t.commitAllowingStateLoss()
    }

    override fun setBackListener() {
        `$`.id(R.id.iv_complex_window_back).clicked {
            toNavigation()
        }
    }


    override fun setExitListener() {
        `$`.id(R.id.iv_complex_window_exit).clicked {
            routerListener.onDismissSetting()
        }
    }

    fun setMusicModeChangeListener(musicModeChangeListener: SettingOtherFragment.MusicModeChangeListener) {
        settingOtherFragment.setMusicModeChangeListener(musicModeChangeListener)
    }

    override fun showFragment(fragment: Fragment?) {
        mFragmentManager.beginTransaction()
                .replace(R.id.fl_setting_container, fragment!!)
                .commit()
    }

    override fun isShowBackBtn(): Boolean = false

    override fun toMic() {
        showContainer(settingMicFragment, R.string.bjy_base_setting_type_mic)
    }

    override fun toCamera() {
        showContainer(settingCameraFragment, R.string.bjy_base_setting_type_camera)
    }

    override fun toRoomControl() {
        showContainer(settingRoomControlFragment, R.string.bjy_base_setting_type_room_control)
    }

    override fun toOther() {
        showContainer(settingOtherFragment, R.string.bjy_base_setting_type_other)
    }

    override fun toRoomBeauty() {
        showContainer(settingBeautyFragment, R.string.bjy_base_setting_type_room_beauty)
    }

    override fun isShowRefreshBtn() = false
    override fun toCoursewareRelated() {
        showContainer(settingPPTFragment, R.string.bjy_base_setting_type_courseware_related)
    }

    override fun toNavigation() {
        if (isLiveEE || isPortrait) {
            showNavigationFragment()
        }
        setBackBtnVisibility(View.GONE)
        setTitle(R.string.bjy_base_setting_title)
        removeFragment(lastFragment)
    }


}
