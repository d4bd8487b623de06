package com.baijiayun.groupclassui.user

import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.EventKey
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.groupclassui.window.InteractiveBaseWindow
import com.baijiayun.liveuibase.utils.ThemeDataUtil

internal class StudentOnlineUserWindow(context: Context, val router: IRouter) : InteractiveBaseWindow(context) {

    private var onlineUserListFragment: AllOnlineUserListFragment? = null

    private fun initView() {
        setAllowTouch(true)

        `$`.id(R.id.online_user_close_iv).clicked {
            router.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.Close)
        }

        onlineUserListFragment = AllOnlineUserListFragment.newInstance()
        context?.let { context ->
            (context as AppCompatActivity)
                    .supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.online_user_container, onlineUserListFragment!!)
                    .commit()
        }
    }

    private fun removeAllFragment() {
        context?.let { context ->
            with((context as AppCompatActivity).supportFragmentManager) {
                for (f in this.fragments) {
                    if (f is AllOnlineUserListFragment) {
                        (this@StudentOnlineUserWindow.context as AppCompatActivity).supportFragmentManager.beginTransaction().remove(f).commit()
                    }
                }
            }
        }
    }

    override fun onCreateView(context: Context): View {
        return View.inflate(context, R.layout.bjy_group_dialog_student_online_user, null).apply {
            background = ThemeDataUtil.getCommonWindowBg(context)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        removeAllFragment()
    }

    override fun onRoomStatusChange(isActive: Boolean): Boolean {
        if (super.onRoomStatusChange(isActive)) {
            if (!isActive) {
                removeAllFragment()
            } else {
                initView()
            }
        }
        return true
    }
}
