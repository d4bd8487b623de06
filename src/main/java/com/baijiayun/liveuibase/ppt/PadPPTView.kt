package com.baijiayun.liveuibase.ppt

import android.content.Context
import android.view.View
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.speaklist.SwitchableView
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * The room's PPT as an item that moves like a speaker's video: the main video area, the speaker list, max screen,
 * or put aside while the presenter's external camera is shown in its place.
 */
class PadPPTView(context: Context, routerViewModel: RouterViewModel) : PPTView(context), Switchable {
    private val switchableView = SwitchableView(this, routerViewModel)

    var pptStatus = SwitchableStatus.None

    /**
     * The presenter's external camera is shown where this PPT was.
     */
    var closeByExtCamera = false

    override fun getView(): View = this

    override fun getIdentity() = "PPT"

    override fun getSwitchableType() = SwitchableType.PPT

    override fun getSwitchableStatus() = pptStatus

    override fun setSwitchableStatus(status: SwitchableStatus) {
        pptStatus = status
    }

    override fun isPlaceholderItem() = false

    override fun replaceVideoSync(target: Switchable?) = switchableView.replaceVideoSync(target)

    override fun switchToMaxScreen() = switchableView.switchToMaxScreen()

    /**
     * Max screen on this device only.
     */
    fun switch2MaxScreenLocal() = switchToMaxScreen()

    override fun switchToFullScreen(fullScreen: Boolean) = switchableView.switchToFullScreen(fullScreen)

    fun closePPTbyExtCamera() {
        closeByExtCamera = true
    }

    /**
     * The PPT takes [other]'s place again (the external camera's item).
     */
    fun syncPPTExtCamera(other: Switchable) = switchableView.takePlaceOf(other)
}
