/*
 * onCreate sets the orientation and then inflates getLayoutId(). The fragment helpers add, replace
 * or remove panels in containers of that layout through the support fragment manager. Every
 * transaction commits while allowing state loss, so calls made after the state is saved do not
 * throw, but the change may not survive a restore.
 */
package com.baijiayun.liveuibase.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.baijiayun.livecore.utils.ToastCompat

/**
 * A full-screen live UI activity: shows [getLayoutId] and hosts its panels as fragments.
 */
abstract class BaseScreenActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    /**
     * True: the screen turns with the device; false: the activity sets its orientation itself.
     */
    open fun isDefaultOrientation(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isDefaultOrientation()) {
            // UNSPECIFIED lets the system choose the orientation and overrides any fixed one.
            // Subclasses that return false keep the orientation they set.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        setContentView(getLayoutId())
    }

    fun addFragment(@IdRes containerId: Int, fragment: Fragment, tag: String? = null) {
        supportFragmentManager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss()
    }

    fun replaceFragment(@IdRes containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }

    fun removeFragment(fragment: Fragment) {
        if (fragment.isAdded) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    fun removeAllFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // Only the fragments of the activity's own manager are listed, and they are all removed in
        // a single transaction.
        supportFragmentManager.fragments.forEach { transaction.remove(it) }
        transaction.commitAllowingStateLoss()
    }

    fun showToastMessage(message: String?) {
        // Null or empty messages show nothing, and nothing is shown while the activity is
        // finishing.
        if (!message.isNullOrEmpty() && !isFinishing) {
            ToastCompat.showToast(this, message, Toast.LENGTH_SHORT)
        }
    }

    fun showToastMessage(resId: Int) {
        showToastMessage(getString(resId))
    }
}
