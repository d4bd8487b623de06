package com.baijiayun.liveuibase.speaklist

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * What every item does with its own view: the main video area (the item shown there before goes back to the speaker
 * list), max screen, full screen over the activity's content and back, and taking another item's place in its parent
 * (position, size, status).
 */
internal class SwitchableView(private val switchable: Switchable, private val routerViewModel: RouterViewModel) {
    private var parentBeforeFullScreen: ViewGroup? = null
    private var indexBeforeFullScreen = -1
    private var paramsBeforeFullScreen: ViewGroup.LayoutParams? = null

    fun replaceVideoSync(target: Switchable?) {
        val back = target?.takeIf { it !== switchable && !it.isPlaceholderItem && it.switchableStatus == SwitchableStatus.MainVideo }
        switchable.switchableStatus = SwitchableStatus.MainVideo
        routerViewModel.switch2MainVideo.value = switchable
        back?.let {
            it.switchableStatus = SwitchableStatus.SpeakList
            routerViewModel.switch2SpeakList.value = it
        }
    }

    fun switchToMaxScreen() {
        switchable.switchableStatus = SwitchableStatus.MaxScreen
        routerViewModel.switch2MaxScreen.value = switchable
    }

    fun switchToFullScreen(fullScreen: Boolean) {
        val view = switchable.view ?: return
        if (fullScreen) {
            val content = findActivity(view)?.findViewById<ViewGroup>(android.R.id.content) ?: return
            if (view.parent === content) return
            (view.parent as? ViewGroup)?.let {
                parentBeforeFullScreen = it
                indexBeforeFullScreen = it.indexOfChild(view)
                paramsBeforeFullScreen = view.layoutParams
                it.removeView(view)
            }
            content.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } else {
            val parent = parentBeforeFullScreen ?: return
            removeSwitchableFromParent(switchable)
            parent.addView(view, minOf(indexBeforeFullScreen, parent.childCount), paramsBeforeFullScreen)
            parentBeforeFullScreen = null
        }
    }

    fun takePlaceOf(other: Switchable) {
        val view = switchable.view ?: return
        val otherView = other.view ?: return
        val parent = otherView.parent as? ViewGroup ?: return
        val params = otherView.layoutParams
        removeSwitchableFromParent(switchable)
        // Taken once this view has left, which may have been before the other in the same parent.
        val index = parent.indexOfChild(otherView)
        parent.removeView(otherView)
        parent.addView(view, index, params)
        switchable.switchableStatus = other.switchableStatus
    }

    private fun findActivity(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}
