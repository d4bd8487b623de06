/*
 * Manages the main video slot and decides what fills it when a switchable view is taken out. The
 * activity-scoped router view model is the shared state: it records the current main video item
 * and holds the PPT view. After removal, an empty container lets the removed item's status choose
 * the refill, and a non-empty one defers to the PPT view's status.
 */
package com.baijiayun.liveuibase.panel

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livecore.utils.LPLogger
import com.baijiayun.liveuibase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class MainVideoFragment : BaseMainVideoFragment() {

    private val TAG = "MainVideoFragment"

    companion object {
        fun newInstance(): MainVideoFragment {
            return MainVideoFragment()
        }
    }


    override fun init(view: View) {
        super.init(view)
        activity?.let {
            // Scoped to the activity, so fragments of the same activity share this router view
            // model instance.
            routerViewModel = ViewModelProvider(it, BaseViewModelFactory {
                RouterViewModel()
            })[RouterViewModel::class.java]
        }

    }


    override fun removeSwitchable(switchable: Switchable) {
        // Removing the placeholder returns early and leaves its status unchanged.
        if (switchable.isPlaceholderItem) {
            return
        }
        removeSwitchableFromParent(switchable)
        // Empty here means the removed item was the only view in the container.
        if (videoContainer.childCount == 0) {
            if (switchable.switchableStatus == SwitchableStatus.MainVideo) {
                placeholderItem.replaceVideoSync(switchable)
                routerViewModel.mainVideoItem = placeholderItem
                showPresenterLeave()
            } else if (switchable.switchableStatus == SwitchableStatus.MaxScreen) {
                // A maximized item leaving hands the max-screen spot back to the PPT view locally.
                val pptView = routerViewModel.pptViewData.value
                if (pptView is PadPPTView) {
                    pptView.switch2MaxScreenLocal()
                }
            }
        } else {

            val pptView = routerViewModel.pptViewData.value
            if (pptView is PadPPTView) {
                // Other views remain, so the PPT view's status decides the refill; if it is not a
                // PadPPTView, nothing changes.
                when (pptView.pptStatus) {
                    SwitchableStatus.MainVideo -> {
                        placeholderItem.replaceVideoSync(switchable)
                        routerViewModel.mainVideoItem = placeholderItem
                        showPresenterLeave()
                    }
                    SwitchableStatus.SpeakList -> {
                        if (switchable.switchableStatus == SwitchableStatus.MaxScreen) {
                            pptView.switch2MaxScreenLocal()
                        }
                    }
                    else -> {
                        LPLogger.e(TAG, "removeSwitch error")
                    }
                }
            }
        }
        // Every non-placeholder removal ends here, marking the item as unplaced.
        switchable.switchableStatus = SwitchableStatus.None
    }

}
