package com.baijiayun.liveuibase.speaklist.item

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.livecore.wrapper.impl.LPVideoView
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * Another user's window (or the room's mixed stream): plays its video and audio through the live core's player.
 */
class RemoteItem(container: ViewGroup, var mediaModel: IMediaModel, routerViewModel: RouterViewModel) : PlayableItem(container, routerViewModel) {
    private val player = liveRoom.player
    private var videoView: LPVideoView? = null
    private var playingMediaId: String? = null

    /**
     * The user closed this video: it is not played until set back.
     */
    var videoCloseByUser = false

    init {
        refreshUserName(mediaModel.user.name, mediaModel.user.type)
        showVideo(false)
    }

    override val user: IUserModel
        get() = mediaModel.user

    /**
     * An external camera / screen / media of a user is an item of its own beside the user's camera.
     */
    override fun getIdentity(): String = if (!mediaModel.isMixedStream && (mediaModel.mediaSourceType == LPConstants.MediaSourceType.ExtCamera
                    || mediaModel.mediaSourceType == LPConstants.MediaSourceType.ExtScreenShare
                    || mediaModel.mediaSourceType == LPConstants.MediaSourceType.ExtMedia)) {
        mediaModel.user.userId + "_1"
    } else {
        mediaModel.user.userId
    }

    override fun hasVideo() = mediaModel.isVideoOn

    override fun hasAudio() = mediaModel.isAudioOn

    override fun isKeepAlive() = liveRoom.speakQueueVM.isPresenterUser(user)

    fun isVideoClosedByUser() = videoCloseByUser

    /**
     * Plays what the media model has on: video (unless the user closed it) with its audio, or audio alone.
     */
    fun refreshPlayable() {
        val mediaId = mediaModel.mediaId
        if (playingMediaId != null && playingMediaId != mediaId) stopStreaming()
        val playVideo = mediaModel.isVideoOn && !videoCloseByUser
        when {
            playVideo -> {
                val view = videoView ?: LPVideoView(videoContainer.context).also {
                    videoView = it
                    videoContainer.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                }
                player.playVideo(mediaId, view)
                playingMediaId = mediaId
            }
            mediaModel.isAudioOn -> {
                removeVideoView()
                player.playAudio(mediaId)
                playingMediaId = mediaId
            }
            else -> stopStreaming()
        }
        showVideo(playVideo)
    }

    fun stopStreaming() {
        playingMediaId?.let { player.playAVClose(it) }
        playingMediaId = null
        removeVideoView()
        showVideo(false)
    }

    fun refreshUserName(name: String, type: LPConstants.LPUserType?) = showName(name, type)

    override fun onRemove() = stopStreaming()

    override fun onDestroy(owner: LifecycleOwner) = stopStreaming()

    private fun removeVideoView() {
        videoView?.let { videoContainer.removeView(it) }
        videoView = null
    }
}
