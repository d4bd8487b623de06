package com.baijiayun.liveuibase.speaklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * Shown in the main video area while no one's video is there: the presenter's state (camera off, left) and name.
 */
class PlaceholderItem(container: ViewGroup, private val routerViewModel: RouterViewModel) : Switchable {
    private val itemView: View = LayoutInflater.from(container.context).inflate(R.layout.bjy_base_item_speak, container, false)
    private val switchableView = SwitchableView(this, routerViewModel)
    private var status = SwitchableStatus.None

    override fun getView(): View = itemView

    override fun getIdentity(): String? = null

    override fun getSwitchableType() = SwitchableType.MainItem

    override fun getSwitchableStatus() = status

    override fun setSwitchableStatus(status: SwitchableStatus) {
        this.status = status
    }

    override fun isPlaceholderItem() = true

    /**
     * Back in the main video area in place of [target], which left it.
     */
    override fun replaceVideoSync(target: Switchable?) {
        status = SwitchableStatus.MainVideo
        itemView.visibility = View.VISIBLE
    }

    override fun switchToMaxScreen() = switchableView.switchToMaxScreen()

    override fun switchToFullScreen(fullScreen: Boolean) = switchableView.switchToFullScreen(fullScreen)

    /**
     * A video took the main area: the placeholder hides.
     */
    fun onRemove() {
        status = SwitchableStatus.None
        itemView.visibility = View.GONE
    }
}
