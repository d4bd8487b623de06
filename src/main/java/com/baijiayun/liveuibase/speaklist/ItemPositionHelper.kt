package com.baijiayun.liveuibase.speaklist

import com.baijiayun.liveuibase.speaklist.item.LocalItem
import com.baijiayun.liveuibase.speaklist.item.PlayableItem
import com.baijiayun.liveuibase.speaklist.item.RemoteItem
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * Keeps the speakers' items in order (the presenter first, then as they came on stage) and tells the speaker panel
 * where each goes: the actions to take when an item's media, the presenter or the user's choice change.
 */
class ItemPositionHelper {

    enum class ActionType {
        ADD, REMOVE, FULLSCREEN
    }

    /**
     * [value]: the speaker list position an added item goes to.
     */
    class ItemAction(val speakItem: Switchable, val action: ActionType, val value: Int = -1)

    /**
     * Set when the PPT can move into the speaker list: its first position is then kept for the PPT.
     */
    var routerListener: RouterViewModel? = null

    val speakItems = mutableListOf<Switchable>()

    private var presenterIdentity: String? = null

    fun getSpeakItemByIdentity(identity: String?): Switchable? = speakItems.firstOrNull { it.identity == identity }

    fun getPlayableItemByUserNumber(userNumber: String?): PlayableItem? =
            speakItems.filterIsInstance<PlayableItem>().firstOrNull { it.user.number == userNumber }

    fun getItemSwitchBackPosition(item: Switchable): Int {
        val listed = speakItems.filter {
            it === item || (it.switchableStatus == SwitchableStatus.SpeakList && it.view?.parent != null)
        }
        val index = listed.indexOf(item)
        return if (index == -1) -1 else index + (if (routerListener == null) 0 else 1)
    }

    /**
     * An item's media changed: it is listed while it has audio or video or is kept alive, else removed.
     */
    fun processItemActions(item: PlayableItem): List<ItemAction> {
        if (!item.shouldShow()) {
            return if (speakItems.remove(item)) listOf(ItemAction(item, ActionType.REMOVE)) else emptyList()
        }
        if (!speakItems.contains(item)) {
            if (item.identity == presenterIdentity) speakItems.add(0, item) else speakItems.add(item)
        }
        if (item.view?.parent != null) {
            return when (item.switchableStatus) {
                SwitchableStatus.MaxScreen -> listOf(ItemAction(item, ActionType.FULLSCREEN))
                SwitchableStatus.None -> listOf(addAction(item))
                else -> emptyList()
            }
        }
        return listOf(addAction(item))
    }

    /**
     * The user closed a remote video: the item stays while it still has audio or is kept alive.
     */
    fun processUserCloseAction(item: RemoteItem): List<ItemAction> {
        if (item.hasAudio() || item.isKeepAlive()) return emptyList()
        return if (speakItems.remove(item)) listOf(ItemAction(item, ActionType.REMOVE)) else emptyList()
    }

    /**
     * The presenter changed to [item] (null: no presenter): the old presenter's item goes back to the list, or is
     * removed when it has nothing to show; the new one goes first.
     */
    fun processPresenterChangeItemActions(item: Switchable?): List<ItemAction> {
        val actions = mutableListOf<ItemAction>()
        val old = getSpeakItemByIdentity(presenterIdentity)
        presenterIdentity = item?.identity
        if (old != null && old !== item) {
            speakItems.remove(old)
            if (old is PlayableItem && old.shouldShow()) {
                speakItems.add(old)
                actions.add(addAction(old))
            } else {
                actions.add(ItemAction(old, ActionType.REMOVE))
            }
        }
        if (item != null) {
            speakItems.remove(item)
            speakItems.add(0, item)
            actions.add(addAction(item))
        }
        return actions
    }

    /**
     * The current user became presenter while not on stage: its item is shown as the presenter's.
     */
    fun processUnActiveLocalPresenterItemActions(item: LocalItem): List<ItemAction> = processPresenterChangeItemActions(item)

    fun removeAllItem() {
        speakItems.clear()
        presenterIdentity = null
    }

    private fun addAction(item: Switchable): ItemAction {
        if (item.switchableType != SwitchableType.MainItem) item.switchableStatus = SwitchableStatus.SpeakList
        return ItemAction(item, ActionType.ADD, getItemSwitchBackPosition(item))
    }
}
