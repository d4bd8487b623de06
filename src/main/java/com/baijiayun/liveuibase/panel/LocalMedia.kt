package com.baijiayun.liveuibase.panel

import android.Manifest
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.liveuibase.base.BasePadFragment

/**
 * The panels' turning on and off of the current user's camera and microphone: after the permission is granted, the
 * change is posted to the router, whose speaker panel refreshes the user's item and the recorder.
 */
internal fun BasePadFragment.attachLocalVideo() = withPermission(Manifest.permission.CAMERA) {
    routerViewModel.notifyLocalVideoChanged.value = true
}

internal fun BasePadFragment.detachLocalVideo() {
    routerViewModel.notifyLocalVideoChanged.value = false
}

internal fun BasePadFragment.attachLocalAudio() = withPermission(Manifest.permission.RECORD_AUDIO) {
    routerViewModel.notifyLocalPlayableChanged.value = routerViewModel.liveRoom.recorder.isVideoAttached to true
}

internal fun BasePadFragment.attachLocalAVideo() = withPermission(Manifest.permission.CAMERA) {
    withPermission(Manifest.permission.RECORD_AUDIO) {
        routerViewModel.notifyLocalPlayableChanged.value = true to true
    }
}

internal fun BasePadFragment.detachLocalAVideo() {
    routerViewModel.notifyLocalPlayableChanged.value = false to false
}

private fun BasePadFragment.withPermission(permission: String, granted: () -> Unit) {
    val activity = activity ?: return
    AppPermissions.newPermissions(activity).request(permission).subscribe {
        if (it) granted()
    }
}
