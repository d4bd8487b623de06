/*
 * Measures upload and download speed, detects wired or Bluetooth earphones, and holds device-test
 * state as LiveData and plain flags. setContext must run before either speed test, because it
 * builds the web server they call from the context and base URL. The upload test sends a 10 MB
 * file and the download test fetches 25 MB. Each one times the transfer from a start time taken
 * before the work begins and converts it with getSpeed into Mbps. Results are posted with
 * postValue, so they can arrive off the main thread.
 */
package com.baijiayun.liveuibase.devicetesting

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import com.baijiayun.livecore.network.LPWebServer
import com.baijiayun.livecore.network.LPWebServerImpl
import com.baijiayun.liveuibase.base.BaseViewModel
import com.uber.autodispose.AutoDispose
import io.reactivex.Observable
import okio.buffer
import okio.sink
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

class DeviceTestingViewModel : BaseViewModel() {
    private lateinit var webServer: LPWebServer

    /**
     * Trailing slashes are trimmed so that appending "/appapi/..." gives exactly one slash.
     */
    private val baseUrl = System.getProperty("live.api.baseUrl", "http://www.livecloud.example").trimEnd('/')
    val uploadSpeed by lazy {
        MutableLiveData<Float>()
    }
    val downloadSpeed by lazy {
        MutableLiveData<Float>()
    }
    /**
     * Kept private and written only through setTestStep, which sets value directly, so LiveData
     * requires the caller to be on the main thread.
     */
    private val testStep:MutableLiveData<TestStep> by lazy { MutableLiveData<TestStep>() }
    val netState:MutableLiveData<NetState> by lazy { MutableLiveData<NetState>() }
    val netIp:MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val earphoneState:MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    var repeatCheck = false
    var netResult = true
    var cameraResult = true
    var speakerResult = true
    var micResult = true
    var netType = ""
    private lateinit var context: Context

    fun setContext(context: Context) {
        this.context = context
        webServer = LPWebServerImpl(context, baseUrl)
    }

    fun getTestStepChange():MutableLiveData<TestStep> = testStep

    fun setTestStep(step: TestStep) {
        this.testStep.value = step
    }

    // size 单位为 MB，返回值单位为 Mbps
    private fun getSpeed(startTime: Long, endTime: Long, size: Int): Float {
        // Bits over milliseconds, at least 1, so a run within one clock tick never divides by zero.
        // For example, 10 MB in 1900 ms gives 83886080 bits * 1000 / 1900 = 44150568 bit/s.
        val bitPerS = (size * 1024L * 1024 * 8 * 1000 / (endTime - startTime).coerceAtLeast(1))
        // Continuing the example, 44150568 / 1000000 = 44.150568, rounded to 44.15 Mbps.
        return BigDecimal(bitPerS / 1000000.0).setScale(2, RoundingMode.HALF_UP).toFloat()
    }

    fun uploadNetTest(filePath: String) {
        // The clock starts before subscribing, so when the file must first be created, writing it
        // also counts toward the measured upload time.
        val startTime = System.currentTimeMillis()
        Observable.create<File> { subscriber ->
            val file = File(filePath)
            // An existing file is reused as it is, yet getSpeed still assumes 10 MB.
            if (!file.exists()) {
                val sink = file.sink().buffer()
                val byteArray = ByteArray(8 * 1024)
                var hasWritten = 0
                // 1280 writes of 8192 bytes give exactly 10485760 bytes, the 10 MB passed to
                // getSpeed.
                while (hasWritten < 10 * 1024 * 1024) {
                    sink.write(byteArray)
                    hasWritten += byteArray.size
                }
                sink.close()
            }
            subscriber.onNext(file)
        }.flatMap { file ->
            webServer.testUploadNetSpeed(file)
        }.`as`(AutoDispose.autoDisposable(this)).subscribe({ ip ->
            val endTime = System.currentTimeMillis()
            // The endTime above is taken when the server's response arrives, after flatMap's
            // upload completes.
            uploadSpeed.postValue(getSpeed(startTime, endTime, 10))
            netIp.postValue(ip)
        }, { it.printStackTrace() })
    }

    fun downloadTest(filePath: String) {
        var file = File(filePath)
        // An existing file is removed first, so the download is written to a fresh file.
        if (file.exists())
            file.delete()
        // 25 * 1024 * 1024 = 26214400 bytes are requested, matching the size of 25 MB given to
        // getSpeed.
        val url = "$baseUrl/appapi/detection/download?size=${25 * 1024 * 1024}"
        val startTime = System.currentTimeMillis()
        webServer.downloadFile(url, file)
            .`as`(AutoDispose.autoDisposable(this)).subscribe({ progressModel ->
                if (progressModel.isComplete) {
                    val endTime = System.currentTimeMillis()
                    downloadSpeed.postValue(getSpeed(startTime, endTime, 25))
                }
            }, { it.printStackTrace() })

    }
    fun getEarphoneStatus(context: Context){
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A wired headset is checked first and wins over any Bluetooth device.
        if(audioManager.isWiredHeadsetOn) {
         //有线耳机
         earphoneState.value = true
         return
        }
        // No default adapter on a device without Bluetooth: no Bluetooth earphone either.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if(adapter != null && adapter.isEnabled){
            var a2dp = adapter.getProfileConnectionState( BluetoothProfile.A2DP)//蓝牙音频设备
            var headset = adapter.getProfileConnectionState(BluetoothProfile.HEADSET )//蓝牙头戴式耳机，支持语音输入输出
            var health = adapter.getProfileConnectionState(  BluetoothProfile.HEALTH)//蓝牙穿戴式设备
            // -1 stays only if no profile is connected; otherwise it becomes STATE_CONNECTED. A2DP
            // is checked first, then HEADSET, then HEALTH.
            var bluetoothStatus = -1//连接状态
            if(a2dp== BluetoothProfile.STATE_CONNECTED){
                bluetoothStatus = a2dp
            }else  if(headset== BluetoothProfile.STATE_CONNECTED){
                bluetoothStatus = headset
            }else if(health== BluetoothProfile.STATE_CONNECTED){
                bluetoothStatus = health
            }
           if(bluetoothStatus!=-1){
               // Like the wired case, this sets value directly, so getEarphoneStatus must be
               // called on the main thread.
               earphoneState.value = true
               return
            }
        }
        //耳机未连接
        earphoneState.value = false
    }


    enum class TestStep {
        Start,
        TestCamera,
        TestSpeaker,
        TestMic,
        TestEnd
    }

    enum class NetState {
        None,
        Wifi,
        Mobile
    }

}
