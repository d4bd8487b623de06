package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveuibase.base.BaseViewModel
import com.uber.autodispose.AutoDispose
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The speaker panel's subscriptions to the live core's speak queue and room: the speakers' media, the presenter,
 * class start / end, kick-out, awards and the teacher's control of the current user's media, posted to the
 * [RouterViewModel] the panels observe.
 */
class SpeakViewModel(private val routerViewModel: RouterViewModel) : BaseViewModel() {
    private val liveRoom by lazy { routerViewModel.liveRoom }

    // the latest media of each user on stage
    private val activeMedia = HashMap<String, IMediaModel>()

    override fun subscribe() {
        val speakQueueVM = liveRoom.speakQueueVM
        val classStartedFilter = ClassStartedFilter(routerViewModel)
        val nonMixModeUserFilter = NonMixModeUserFilter(routerViewModel)
        val teacherMediaFilter = TeacherMediaFilter(routerViewModel)
        // the users on stage, then each speak answer or end: the current user's own media is the recorder's
        speakQueueVM.observableOfActiveUsers
                .flatMap { Observable.fromIterable(it) }
                .mergeWith(speakQueueVM.observableOfSpeakResponse)
                .doOnNext { activeMedia[it.user.userId] = it }
                .filter { it.user.userId != liveRoom.currentUser.userId && classStartedFilter(it) && nonMixModeUserFilter(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe {
                    routerViewModel.notifyRemotePlayableChanged.value = it
                    // the teacher is in without video: the main area shows its camera-off state
                    if (teacherMediaFilter(it) && !it.isVideoOn) {
                        routerViewModel.showPresenterIn.value = it
                    }
                }
        speakQueueVM.observableOfMediaControl
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe { routerViewModel.notifyLocalPlayableChanged.value = it.isVideoOn to it.isAudioOn }
        speakQueueVM.observableOfPresenterChange
                .startWith(speakQueueVM.presenter ?: "")
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe { presenter ->
                    routerViewModel.actionPresenterIn.value = presenter
                    routerViewModel.notifyPresenterChange.value = presenter to presenterMedia(presenter)
                }
        routerViewModel.isClassStarted.value = liveRoom.isClassStarted
        liveRoom.observableOfClassStart
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe { routerViewModel.isClassStarted.value = true }
        liveRoom.observableOfClassEnd
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe {
                    routerViewModel.isClassStarted.value = false
                    routerViewModel.classEnd.value = Unit
                }
        liveRoom.onlineUserVM.observableOfKickOut
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe { routerViewModel.kickOut.value = Unit }
        liveRoom.observableOfAward
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe {
                    it.value?.recordAward?.let { record -> routerViewModel.awardRecord.putAll(record) }
                    routerViewModel.notifyAward.value = it
                }
    }

    /**
     * The presenter's media as the speak queue last told it; a presenter not on stage has neither audio nor video.
     */
    private fun presenterMedia(presenter: String): IMediaModel {
        activeMedia[presenter]?.let { return it }
        val user = if (liveRoom.currentUser.userId == presenter) liveRoom.currentUser
        else liveRoom.onlineUserVM.getActiveUserList().plus(liveRoom.presenterUser).firstOrNull { it?.userId == presenter }
        return if (user is LPUserModel) LPMediaModel(user, LPMediaModel.SPEAK_AGREE, false, false) else LPMediaModel()
    }
}
