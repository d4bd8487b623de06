/*
 * Shows and controls a writing board's connection to liveRoom.zxybvm through one toolbar icon, in
 * BLE, USB or serial-port mode. The constructor subscribes to the SDK's scan and connection-status
 * streams. Scan events go to deviceScanCallback, and status changes go to onConnectStatus, which
 * swaps the icon image and shows toasts or a reconnect dialog. Assigning a Config with all six
 * image ids set installs the click handler; until then clicks do nothing and status events are
 * dropped. Clicks disconnect, wake, connect, or check permissions and then open the BLE device
 * picker after a one-second delay; onDestroy disposes every subscription.
 */
package com.baijiayun.liveuibase.toolbox.zxyb

import android.os.Build
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.utils.LPLogger
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.livecore.utils.ToastCompat
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.dialog.BluetoothDeviceDialog
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog
import com.zxyb.zxybbaselib.ble.entity.BleDevice
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/*
 *
 * 教学云板视图封装类 param 重置View修改蓝牙状态
 *
 * 可以通过接口callback拿到一些连接回调。
 *
 */
class WritingBoardWrapper(private val context: AppCompatActivity, private val liveRoom: LiveRoom, private val icon: ImageView) {

    /**
     * Used only as the LPLogger tag for the debug lines below.
     */
    val tag = "zyxb-ble"

    /**
     * Holds the three SDK stream subscriptions and every delayed dialog subscription, so onDestroy
     * can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Keeps the most recent permission request so onDestroy can dispose it.
     */
    private var permissionDisposable: Disposable? = null

    /**
     * Gets scan start, stop and found devices on the main thread; when null, events are only
     * logged.
     */
    var deviceScanCallback: DeviceScanCallback? = null

    /**
     * Runs after the icon has been updated for a status, and only while a complete config is set.
     */
    var connectStateCallback: ConnectStateCallback? = null

    /**
     * Created on first use and reused afterwards; showBluetoothDevicesDialog uses isAdded to
     * choose between refresh and show.
     */
    private val bleDialog: BluetoothDeviceDialog by lazy { BluetoothDeviceDialog(liveRoom) }

    /**
     * The setter calls initView on each assignment, which resets the image and replaces the click
     * listener. Changing fields of an already-assigned Config does not rerun it.
     */
    var config: Config? = null      //Config初始化后设置value（此Config类中有各个状态的ImageView的ResId），然后刷新initView方法
        set(value){
            field = value
            initView()
        }


    /**
     * Subscribing in the constructor means status events that arrive before config is set are
     * discarded, not queued.
     */
    init {
        subscribeZXYBSDK()
    }


    private fun initView(){
        /**
         * 根据设置的状态icon，点击相应的icon，请求连接或断开连接
         */
        config ?: return

        // -1 is Config's default for "not set"; if any of the six ids is unset, the method leaves
        // both the icon and the listener unchanged.
        config?.let {
            if (it.bleConnectResId == -1 || it.bleDisconnectResId == -1 || it.bleSleepResId == -1 || it.usbConnectResId == -1 || it.usbDisconnectResId == -1 || it.usbSleepResId == -1) {
                return
            }
        }

        /**
         * 先判断是蓝牙模式还是USB模式，显示相应的状态icon，点击相应的icon，请求连接或是断开连接
         */
        when(liveRoom.zxybvm.connectType){
            // The icon starts on the disconnected image for the current mode, whatever the real
            // status is; the next status event corrects it.
            LPConstants.ZXYBConnectType.TYPE_BLE -> {
                icon.setImageResource(config!!.bleDisconnectResId)
            }
            // Serial port and USB share the USB images; any other connect type leaves the icon as
            // it was.
            LPConstants.ZXYBConnectType.TYPE_SERIALPORT,LPConstants.ZXYBConnectType.TYPE_USB-> {
                icon.setImageResource(config!!.usbDisconnectResId)
            }
            else -> {}
        }

        // connectType and connectStatus are read at click time, not when the listener was
        // installed.
        icon.setOnClickListener {
            if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE) {   // 蓝牙模式，点击图标
                when (liveRoom.zxybvm.connectStatus) {
                    // 老师手动断开正处于连接的蓝牙,图片状态变换
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {
                        // 如果连接成功，弹窗提醒是否断开蓝牙
                        CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                            .setMainDisplayText(
                                context.resources.getString(
                                    R.string.base_live_ble_disconnect_by_hand
                                )
                            )
                            .setPositive(context.resources.getString(R.string.base_confirm)) { di, _ ->
                                di?.dismiss()
                                // The icon is switched right away instead of waiting for a status
                                // event from the stream.
                                liveRoom.zxybvm.closeZXYB()
                                config?.let {
                                    icon.setImageResource(it.bleDisconnectResId)
                                }
                            }.setNegative(context.resources.getString(R.string.base_cancel)) { di, _ ->
                                di?.dismiss()
                            }.show()
                        }

                    // 连接中，不处理
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING -> {
                    }
                    // 休眠状态下，点击图标弹出toast
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {
                        // In BLE mode a sleeping board only gets a tip; there is no wake call
                        // here, unlike the serial-port branch.
                        ToastCompat.showToast(context, context.getString(R.string.base_live_usb_awake_tips), Toast.LENGTH_SHORT)
                    }
                    // 其他状态下点击图标，检查权限后弹出蓝牙选择页面
                    else -> {
                        // Statuses such as fail or unknown go through the permission check before
                        // the device picker opens.
                        showBleDialogWithPermission()
                    }

                }

            } else { // usb线模式下，老师手动断开USB连接
                // This branch covers serial port, USB and any non-BLE connect type.
                when (liveRoom.zxybvm.connectStatus) {
                    //老师手动断开正处于连接的USB,图片状态变换
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {
                        // 如果连接成功，弹窗提醒是否断开连接
                        CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                            .setMainDisplayText(
                                context.resources.getString(
                                    R.string.base_live_usb_disconnect_by_hand
                                )
                            )
                            .setPositive(context.resources.getString(R.string.base_confirm)) { di, _ ->
                                di?.dismiss()
                                liveRoom.zxybvm.closeZXYB()
                                config?.let {
                                    icon.setImageResource(it.usbDisconnectResId)
                                }
                            }.setNegative(context.resources.getString(R.string.base_cancel)) { di, _ ->
                                di?.dismiss()
                            }.show()
                    }
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {
                        if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_SERIALPORT) {
                            // A serial-port board is woken directly. A USB board only gets the
                            // tip.
                            liveRoom.zxybvm.setWorkState(true)
                        } else if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_USB) {
                            // USB模式下不能直接唤醒，只提示
                            ToastCompat.showToast(context, context.getString(R.string.base_live_usb_awake_tips), Toast.LENGTH_SHORT)
                        }
                    }
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN -> {
                        // Unknown status connects straight away with no picker and no permission
                        // check; connecting and fail fall into the empty branch, so those clicks
                        // are ignored.
                        liveRoom.zxybvm.connectZXYB()
                    }
                    else -> {

                    }
                }
            }
        }
    }


    /**
     * Relies on config being non-null with every id set. The subscription checks this first;
     * otherwise the config!! calls would throw.
     */
    private fun onConnectStatus(status: LPConstants.ZXYBConnectStatus){
        when(status){
            //连接成功
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {
                //蓝牙连接成功显示蓝牙连接图标；USB连接成功显示USB连接图标
                if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE){
                    icon.setImageResource(config!!.bleConnectResId)
                }else{
                    icon.setImageResource(config!!.usbConnectResId)
                }
                // The success toast appears on every success event, including repeated ones.
                ToastCompat.showToast(context, context.getString(R.string.base_live_writing_board_connect_success),Toast.LENGTH_SHORT)
            }

            // The sleep tip uses a long toast, while the success toast is short.
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {
                //休眠状态下，显示休眠图标
                if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE){
                    icon.setImageResource(config!!.bleSleepResId)
                }else{
                    icon.setImageResource(config!!.usbSleepResId)
                }
                ToastCompat.showToast(context, context.getString(R.string.base_live_usb_awake_tips),Toast.LENGTH_LONG)
            }

            // Outside BLE mode a failure changes nothing, so the icon keeps its previous image.
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL -> {

                //蓝牙模式下连接失败，弹窗提示重连
                if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE){
                    CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                        .setMainDisplayText(
                            context.resources.getString(
                                R.string.base_live_writing_board_lose_connection
                            )
                        )
                        .setSubtitleDisplayText(
                            context.resources.getString(
                                R.string.base_live_writing_board_lose_connection_tips
                            )
                        ).setSubtitleTextColor(ContextCompat.getColor (context,R.color.base_live_bluetooth_disconnected_tips))
                        .setNegative(context.resources.getString(R.string.base_cancel)) { di, _ ->
                            di.dismiss()
                        }
                        .setPositive(context.resources.getString(R.string.base_live_reconnect)) { di, _ ->
                            di?.dismiss()
                            // 会弹出蓝牙连接选择框
                            showBleDialogWithPermission()
                        }.show()
                }
            }

            else -> {
                //设置成未连接的状态图标
                if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE){
                    // This branch also covers the connecting status, which therefore shows the
                    // disconnected image.
                    icon.setImageResource(config!!.bleDisconnectResId)
                }else{
                    icon.setImageResource(config!!.usbDisconnectResId)
                }
            }
        }
    }


    // 蓝牙选择框
    private fun showBluetoothDevicesDialog() {
        // The SDK is initialised on every request, before the delay starts.
        liveRoom.zxybvm.initZXYB(context)
        // For example, a tap at t=0 shows or refreshes the picker at about t=1s on the main
        // thread. If the fragment is still added, it is refreshed instead of added twice, and
        // recentBleDevices is passed only when the picker is first shown.
        disposables.add(
            Observable.just("")
                .delay(1, TimeUnit.SECONDS)    // 延迟1秒后在主线程显示或刷新弹窗
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (bleDialog.isAdded) bleDialog.refresh() else {
                        bleDialog.setData(liveRoom.zxybvm.recentBleDevices)
                            .show(context.supportFragmentManager, "BluetoothDeviceDialog")
                    }
                })
    }


    /**
     * All three streams are observed on the main thread because their handlers touch views,
     * callbacks and toasts.
     */
    private fun subscribeZXYBSDK() {

        //扫描状态回调
        disposables.add(liveRoom.zxybvm.observableOfScanStatus
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only the start of a scan is logged; the stop is forwarded without logging.
                if (it) {
                    LPLogger.d(tag, "observableOfScanStatus=$it")
                    deviceScanCallback?.onStartScan()
                } else {
                    deviceScanCallback?.onStopScan()
                }
            },
        )

        //扫描到新设备回调
        disposables.add(
            liveRoom.zxybvm.observableOfScanDevice
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Found devices are logged by name and address before being forwarded.
                    LPLogger.d(tag, "onScanDevice name=" + it.name + ", address=" + it.address)
                    deviceScanCallback?.onScanDevice(it)
                },
        )

        //连接状态修改图标并执行回调
        disposables.add(liveRoom.zxybvm.observableOfConnectStatus
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { status: LPConstants.ZXYBConnectStatus ->
                LPLogger.d(tag, "connectStatus=$status")
                // This is the same completeness check as initView, so an incomplete config also
                // keeps connectStateCallback from running.
                if (config == null) return@subscribe
                config?.let {
                    if (it.bleConnectResId == -1 || it.bleDisconnectResId == -1 || it.bleSleepResId == -1 || it.usbConnectResId == -1 || it.usbDisconnectResId == -1 || it.usbSleepResId == -1) {
                        return@subscribe
                    }
                }
                // The icon is updated before the external callback runs, so callers see the new
                // image.
                onConnectStatus(status)
                connectStateCallback?.onConnectState(status)
            },
        )

    }


    /**
     * The owner must call this, since the subscriptions otherwise stay tied to liveRoom's streams.
     */
    fun onDestroy(){
        LPRxUtils.dispose(disposables)
        LPRxUtils.dispose(permissionDisposable)
    }

    //点击显示蓝牙弹窗之前再检测一下，是否有地理位置权限 如果没有进行弹窗
    fun showBleDialogWithPermission(){

        // A true result opens the picker; false only shows a one-button tip and nothing more
        // happens.
        val onSuccess = Consumer<Boolean> {
            if (it) {
                showBluetoothDevicesDialog()
            } else {
                CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                    .setMainDisplayText(
                        context.resources.getString(
                            R.string.base_live_ble_open_tips
                        ))
                    .setPositive(context.resources.getString(R.string.base_live_i_know_ok)) { di, _ -> di.dismiss()  }.
                    show()
            }
        }

        //先进行权限检查
        permissionDisposable = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
            // Below Android 12 (API 31) only location and BLUETOOTH_ADMIN are requested; from
            // Android 12 on, BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions and are
            // added.
            AppPermissions.newPermissions(context)
                .request("android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.BLUETOOTH_ADMIN")
                .subscribe(onSuccess)
        }else{
            AppPermissions.newPermissions(context)
                .request("android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.BLUETOOTH_ADMIN",
                    "android.permission.BLUETOOTH_CONNECT",
                    "android.permission.BLUETOOTH_SCAN")
                .subscribe(onSuccess)
        }

    }


    /**
     * Receives each status after the icon has been updated, on the main thread.
     */
    interface ConnectStateCallback {
        fun onConnectState(connectState: LPConstants.ZXYBConnectStatus)
    }

    /**
     * Filled by the scan streams; every method runs on the main thread.
     */
    interface DeviceScanCallback {

        fun onStartScan()

        /**
         * The parameter is nullable, though the stream forwards whatever device it emits.
         */
        fun onScanDevice(bleDevice: BleDevice?)

        fun onStopScan()
    }

    /**
     * Holds drawable resource ids for the connected, disconnected and sleep images of both modes;
     * all six must be changed from -1 before assignment, or the wrapper stays inactive.
     */
    class Config {
        var bleConnectResId: Int = -1
        var bleDisconnectResId: Int = -1
        var bleSleepResId: Int = -1
        var usbConnectResId: Int = -1
        var usbDisconnectResId: Int = -1
        var usbSleepResId: Int = -1
    }


}
