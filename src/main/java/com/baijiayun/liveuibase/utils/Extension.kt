/*
 * Kotlin extensions for UI code: binding an Rx subscription to a lifecycle, opening a file picker,
 * and showing dialogs and toasts on an Activity. The picker flow first requests an image or
 * storage read permission. If it is granted, it launches ACTION_GET_CONTENT. If it is denied, it
 * shows a hint dialog whose text comes from a type code that mapType2String turns into a string.
 */
package com.baijiayun.liveuibase.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.livecore.utils.ToastCompat
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable

/**
 * Only a subscription made through the returned proxy is disposed when the owner reaches
 * ON_DESTROY.
 */
fun <T> Observable<T>.disposeUntilDestroy(lifecycleOwner: LifecycleOwner): ObservableSubscribeProxy<T> {
    return this.`as`(AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
    ))
}

/**
 * Only 12345 has a message; any other code yields empty dialog content.
 */
private fun mapType2String(context: Context, type: Int): String {
    return when (type) {
        12345 -> {
            context.getString(R.string.live_no_write_permission)
        }
        else -> ""
    }
}

fun Fragment.openSystemFileManager(requestCode: Int, withFragment: Boolean = false) {
    // From Android 13 (TIRAMISU) the media-images permission is requested; on earlier releases,
    // external storage read.
    val permission = AppPermissions.newPermissions(activity)
            .request(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE)
    permission.subscribe {
        if (it) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // Any MIME type is accepted, and CATEGORY_OPENABLE limits results to URIs that can be
            // opened as streams.
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            try {
                // When true, the result goes to this fragment's onActivityResult; otherwise it
                // goes to the host activity. A null activity skips the launch silently.
                if (withFragment) {
                    this.startActivityForResult(intent, requestCode)
                } else {
                    activity?.startActivityForResult(intent, requestCode)
                }
            } catch (e: ActivityNotFoundException) {
                // Thrown when no app on the device handles ACTION_GET_CONTENT.
                activity?.showToastMessage("亲，木有文件管理器啊-_-!!")
            }
        } else {
            // 12345 is the code mapType2String maps to the no-write-permission text.
            activity?.showSystemSettingDialog(12345)
        }
    }
}

fun Activity.showSystemSettingDialog(type: Int) {
    // No dialog is built for an activity that is already finishing.
    if (isFinishing) {
        return
    }
    ThemeMaterialDialogBuilder(this)
            .title(getString(R.string.live_sweet_hint))
            .content(mapType2String(this, type))
            .positiveText(getString(R.string.live_quiz_dialog_confirm))
            .onPositive { materialDialog, _ ->
                materialDialog.dismiss()
            }
            .canceledOnTouchOutside(true).build().apply {
                show()
            }
}

fun Activity.showToastMessage(message: String) {
    if (TextUtils.isEmpty(message)) {
        return
    }
    // Callers may be on any thread, and the activity is checked again inside because it can finish
    // before the posted block runs; the toast uses the application context.
    runOnUiThread {
        if (!isFinishing && !isDestroyed) {
            ToastCompat.showToastCenter(this.applicationContext, message, Toast.LENGTH_SHORT)
        }
    }
}

fun Activity.showToastMessage(resId: Int) {
    showToastMessage(resources.getString(resId))
}
