/*
 * Builds one speaker window from a shared layout and leaves its content to subclasses. Subclasses
 * report video, audio and keep-alive, and call showVideo and showName to update the view.
 * shouldShow combines those three answers to decide whether the item belongs on screen at all.
 * getSwitchableType sends the item to the main area or the speaker list depending on whether its
 * user is the presenter. Switching and full-screen calls go through the one SwitchableView built
 * around this item, while the switchable status is only stored here for whoever sets it.
 */
package com.baijiayun.liveuibase.speaklist.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.speaklist.SwitchableView
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * A speaker's window (the current user's or another's): video, or a placeholder while there is none, name and award
 * count. The presenter's item belongs in the main video area, the others in the speaker list.
 */
abstract class PlayableItem(container: ViewGroup, protected val routerViewModel: RouterViewModel) : Switchable, DefaultLifecycleObserver {
    protected val liveRoom: LiveRoom = routerViewModel.liveRoom
    /**
     * The third argument false leaves the inflated view unattached; the container only supplies
     * the layout parameters, and the view reaches the screen through getView.
     */
    private val itemView: View = LayoutInflater.from(container.context).inflate(R.layout.bjy_base_item_speak, container, false)
    protected val videoContainer: FrameLayout = itemView.findViewById(R.id.item_speak_video_container)
    private val placeholderIv: ImageView = itemView.findViewById(R.id.item_status_placeholder_iv)
    private val placeholderTv: TextView = itemView.findViewById(R.id.item_status_placeholder_tv)
    private val nameTv: TextView = itemView.findViewById(R.id.item_local_speaker_name)
    private val awardTv: TextView = itemView.findViewById(R.id.item_speak_award_tv)
    private val switchableView = SwitchableView(this, routerViewModel)
    private var status = SwitchableStatus.None

    abstract val user: IUserModel

    abstract fun hasVideo(): Boolean

    abstract fun hasAudio(): Boolean

    abstract fun isKeepAlive(): Boolean

    /**
     * The item leaves its place (speaker list or main video area): its streams stop.
     */
    abstract fun onRemove()

    /**
     * Either stream is enough, and without both the item shows only when kept alive: hasVideo
     * false, hasAudio false and isKeepAlive true still gives true.
     */
    fun shouldShow() = hasVideo() || hasAudio() || isKeepAlive()

    override fun getView(): View = itemView

    /**
     * Worked out on every call, so when the presenter changes, the same item reports a different
     * type the next time it is asked.
     */
    override fun getSwitchableType(): SwitchableType =
            if (liveRoom.speakQueueVM.isPresenterUser(user)) SwitchableType.MainItem else SwitchableType.SpeakItem

    override fun getSwitchableStatus(): SwitchableStatus = status

    /**
     * Only stored and returned by getSwitchableStatus; nothing in this class acts on the value.
     */
    override fun setSwitchableStatus(status: SwitchableStatus) {
        this.status = status
    }

    override fun isPlaceholderItem() = false

    override fun replaceVideoSync(target: Switchable?) = switchableView.replaceVideoSync(target)

    override fun switchToMaxScreen() = switchableView.switchToMaxScreen()

    override fun switchToFullScreen(fullScreen: Boolean) = switchableView.switchToFullScreen(fullScreen)

    /**
     * This item takes [other]'s place (an external camera shown where the PPT was).
     */
    fun syncPPTExtCamera(other: Switchable) = switchableView.takePlaceOf(other)

    fun notifyAwardChange(count: Int) {
        // A count of 0 or less hides the badge: 3 shows "3", 0 hides it.
        awardTv.text = count.toString()
        awardTv.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * The placeholder (camera off) while there is no video.
     */
    protected fun showVideo(show: Boolean) {
        videoContainer.visibility = if (show) View.VISIBLE else View.GONE
        placeholderIv.visibility = if (show) View.GONE else View.VISIBLE
        // Copies the icon's visibility so the icon and its text appear and disappear together.
        placeholderTv.visibility = placeholderIv.visibility
        // The same camera-off icon and text are set on every call, whatever show is; only
        // visibility depends on it.
        placeholderIv.setImageResource(R.drawable.base_ic_video_camera_mute)
        placeholderTv.setText(R.string.pad_camera_closed)
    }

    protected fun showName(name: String?, type: LPConstants.LPUserType?) {
        // Only teachers and assistants get a custom label; every other type, null included, gets
        // none.
        val label = when (type) {
            LPConstants.LPUserType.Teacher -> liveRoom.customizeTeacherLabel
            LPConstants.LPUserType.Assistant -> liveRoom.customizeAssistantLabel
            else -> null
        }
        // Branches in order: other types show the bare name; a teacher without a label gets the
        // name plus the teacher hint, an assistant without one the bare name; otherwise name x and
        // label y give "x(y)".
        nameTv.text = when {
            type != LPConstants.LPUserType.Teacher && type != LPConstants.LPUserType.Assistant -> name
            label.isNullOrEmpty() -> if (type == LPConstants.LPUserType.Teacher) name + itemView.context.getString(R.string.live_teacher_hint) else name
            else -> "$name($label)"
        }
    }
}
