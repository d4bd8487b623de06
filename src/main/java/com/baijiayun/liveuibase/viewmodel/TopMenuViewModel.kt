/*
 * Drives a live-room top menu by publishing the elapsed class time and the upload and download
 * packet-loss readings as LiveData pairs of formatted text and color resource. The subscribe
 * method wires room, recorder and player streams to these values on the main thread, with
 * lifetimes bound through AutoDispose. A 1-second counter starts when the real start time arrives
 * and stops at class end. A 5-second timer shares two flags with the stats subscribers to show
 * 0.00% for a link that reported nothing in that window.
 */
package com.baijiayun.liveuibase.viewmodel

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.utils.RxUtils
import com.uber.autodispose.AutoDispose
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

class TopMenuViewModel(val liveRoom: LiveRoom) : BaseViewModel() {
    private var disposableOfCount: Disposable? = null
    private var disposableOfTimer: Disposable? = null
    /**
     * Set by each stats update and cleared by the 5-second timer, so they mark whether a link
     * reported within the current window.
     */
    private var isUpLinkChanged = false
    private var isDownLinkChanged = false

    /**
     * Holds -1 before the class starts, -2 after it ends, and elapsed seconds otherwise.
     */
    val classStartTime: MutableLiveData<Int> = MutableLiveData()

    var upLinkLossRate = MutableLiveData<Pair<String,Int>>()

    var downLinkLossRate = MutableLiveData<Pair<String,Int>>()

    /**
     * Maps a loss rate to a color using the first three configured thresholds in ascending order;
     * with levels [1, 5, 10], a rate of 3.2 gives the normal color. Fewer than three levels yields
     * normal.
     */
    private fun getNetworkQualityColor(rate: Double): Int {
        val levels = liveRoom.partnerConfig.packetLossRate.packetLossRateLevel
        if (levels.isEmpty() || levels.size < 3) return R.color.bjy_base_class_net_normal
        val levelA = levels[0]
        val levelB = levels[1]
        val levelC = levels[2]
        return when {
            rate < levelA -> R.color.bjy_base_class_net_good
            rate < levelB -> R.color.bjy_base_class_net_normal
            rate < levelC -> R.color.bjy_base_class_net_bad
            else -> R.color.bjy_base_class_net_terrible
        }
    }

    private fun startCount(startTime: Long) {
        // Computed once, so each later tick adds to a fixed offset; a start 90 seconds ago plus
        // tick 5 shows 95.
        val beginSeconds = (System.currentTimeMillis() - startTime) / 1000
        // Disposing first keeps a single counter running if a new start time arrives.
        LPRxUtils.dispose(disposableOfCount)
        // Ticks while the class is not started are skipped, but the tick index still grows, so the
        // count stays aligned with wall time.
        disposableOfCount = Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter { liveRoom.isClassStarted }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe {
                    classStartTime.value = (beginSeconds + it).toInt()
                }
    }

    override fun subscribe() {
        liveRoom.observableOfRealStartTime
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe {
                    startCount(it)
                }
        liveRoom.observableOfClassEnd
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe {
                    // Ending the class stops the counter and the reset timer; teachers and
                    // assistants also stop cloud recording.
                    RxUtils.dispose(disposableOfCount)
                    RxUtils.dispose(disposableOfTimer)
                    if(liveRoom.currentUser.type == LPConstants.LPUserType.Teacher || liveRoom.currentUser.type == LPConstants.LPUserType.Assistant ){
                        liveRoom.requestCloudRecord(LPConstants.CloudRecordStatus.Stopped)
                    }
                    classStartTime.value = -2
                }
        classStartTime.value = -1
        liveRoom.recorder?.observableOfUpPacketLossRate?.toObservable()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.`as`(AutoDispose.autoDisposable(this))
                ?.subscribe { upLinkStats ->
                    val rate = if (liveRoom.recorder.isVideoAttached) {
                        upLinkStats.videoPacketsLostRateSent
                    } else {
                        upLinkStats.audioPacketsLostRateSent
                    }
                    // Formats with the default locale, so 1.234 becomes "1.23%".
                    upLinkLossRate.value = "${"%.2f".format(Locale.getDefault(), rate)}%" to getNetworkQualityColor(rate)
                    isUpLinkChanged = true
                }

        // collect the remote stream stats of each second and average their video loss rate
        liveRoom.player?.observableOfDownLinkLossRate?.flatMapIterable { it }?.buffer(1, TimeUnit.SECONDS)
                ?.filter { it.isNotEmpty() }
                ?.toObservable()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.`as`(AutoDispose.autoDisposable(this))
                ?.subscribe { downLinkList ->
                    var totalRate = 0.0
                    downLinkList.forEach { downLinkStats ->
                        totalRate += downLinkStats.receivedVideoLostRate
                    }
                    // Averages the video loss of all stats in the 1-second buffer; readings of 2.0
                    // and 4.0 give 3.00%.
                    totalRate /= downLinkList.size
                    downLinkLossRate.value = "${"%.2f".format(Locale.getDefault(), totalRate)}%" to getNetworkQualityColor(totalRate)
                    isDownLinkChanged = true
                }

        // reset a loss rate to zero when no stats arrived within the last 5 seconds
        LPRxUtils.dispose(disposableOfTimer)
        disposableOfTimer = Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe {
                    // Only a link with no update since the last tick is reset to 0.00%.
                    if (!isDownLinkChanged) downLinkLossRate.value = "${"%.2f".format(Locale.getDefault(), 0.00)}%" to getNetworkQualityColor(0.00)
                    if (!isUpLinkChanged) upLinkLossRate.value = "${"%.2f".format(Locale.getDefault(), 0.00)}%" to getNetworkQualityColor(0.00)
                    // Clearing both flags starts a new 5-second window.
                    isDownLinkChanged = false
                    isUpLinkChanged = false
                }

    }

}
