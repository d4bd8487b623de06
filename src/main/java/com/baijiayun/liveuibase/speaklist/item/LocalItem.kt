package com.baijiayun.liveuibase.speaklist.item

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.livecore.wrapper.impl.LPCameraView
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * The current user's window: the camera preview, published through the live core's recorder.
 */
class LocalItem(container: ViewGroup, routerViewModel: RouterViewModel) : PlayableItem(container, routerViewModel) {
    private val recorder = liveRoom.recorder
    private val cameraView = LPCameraView(container.context)

    /**
     * Whether the camera should be on (the recorder is told at the next refresh).
     */
    var shouldStreamVideo = false

    /**
     * Kept in its place even without audio or video.
     */
    var forceKeepAlive = false

    init {
        videoContainer.addView(cameraView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        showName(liveRoom.currentUser.name, liveRoom.currentUser.type)
        showVideo(false)
    }

    override val user: IUserModel
        get() = liveRoom.currentUser

    override fun getIdentity(): String = liveRoom.currentUser.userId

    override fun hasVideo() = recorder.isVideoAttached

    override fun hasAudio() = recorder.isAudioAttached

    override fun isKeepAlive() = forceKeepAlive || liveRoom.speakQueueVM.isPresenterUser(user)

    /**
     * The camera as [shouldStreamVideo] says, the microphone as it is.
     */
    fun refreshPlayable() = refreshPlayable(shouldStreamVideo, recorder.isAudioAttached)

    fun refreshPlayable(videoOn: Boolean, audioOn: Boolean) {
        shouldStreamVideo = videoOn
        if (videoOn && !recorder.isVideoAttached) {
            recorder.setPreview(cameraView)
            recorder.attachVideo()
        } else if (!videoOn && recorder.isVideoAttached) {
            recorder.detachVideo()
        }
        if (audioOn && !recorder.isAudioAttached) {
            recorder.attachAudio()
        } else if (!audioOn && recorder.isAudioAttached) {
            recorder.detachAudio()
        }
        if ((videoOn || audioOn) && !recorder.isPublishing) {
            recorder.publish()
        }
        showVideo(videoOn)
    }

    /**
     * The preview moved or its surface was made again: the recorder draws into it anew.
     */
    fun invalidVideo() {
        if (recorder.isVideoAttached) recorder.setPreview(cameraView)
    }

    /**
     * A screen share that ended in the background gave the camera back: the preview and state as before it.
     */
    fun resetOnStopState() {
        invalidVideo()
        showVideo(recorder.isVideoAttached)
    }

    override fun onRemove() {
        showVideo(false)
    }

    override fun onResume(owner: LifecycleOwner) = invalidVideo()
}
