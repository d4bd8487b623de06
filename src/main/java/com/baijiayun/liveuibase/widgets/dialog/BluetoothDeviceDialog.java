/*
 * Shows a dialog that lists nearby Bluetooth devices, scans for them and connects to one of them
 * through the live room's view model. A single list, bleDeviceList, backs the RecyclerView.
 * setData seeds it and the whitelist with the same objects and appends one divider entry. After
 * that, scan callbacks add new devices, a one-second timer prunes entries not seen recently, and
 * connect-status events rewrite each entry's status. onViewCreated creates the subscription
 * container, subscribes to scan status, scanned devices and connect status on the main thread,
 * then starts a scan. Tapping a row calls connectDevice. So does the auto-connect logic in
 * onScanDevice. connectDevice moves the chosen device to the front of both lists and asks the view
 * model to connect.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import android_serialport_api.ConnectedDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseDialogFragment;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.zxyb.zxybbaselib.bluetooth.model.ScanDevice;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class BluetoothDeviceDialog extends BaseDialogFragment {

    private static final String TAG = "zxyb-ble";
    /**
     * Address and name given to the one divider entry that setData appends. The adapter uses this
     * address to pick the divider view type, and pruning uses it to skip the entry.
     */
    private static final String BLUETOOTH_DIV_TAG = "tag";
    /**
     * Counted in timer ticks. The timer's first tick is 0 and arrives after one second, so the
     * check against 9 fires on the tenth tick, about 10 s after the scan starts.
     */
    private static final int BLUETOOTH_SCAN_TIMEOUT = 10;//10s超时
    /**
     * Created with the fragment rather than in onViewCreated, so setData can call
     * notifyDataSetChanged before the view exists. It reads bleDeviceList directly instead of
     * keeping its own copy.
     */
    private final BluetoothAdapter bluetoothAdapter = new BluetoothAdapter();
    //在线蓝牙设置
    private final List<LPBleDevice> bleDeviceList = new ArrayList<>();
    //白名单
    private final List<LPBleDevice> bleDeviceWhitelist = new ArrayList<>();
    //扫描过程中所有蓝牙设置
    private final List<LPBleDevice> scanningBleDeviceList = new ArrayList<>();
    //最近扫描到离线蓝牙设备的排序，越靠后表示最近扫描到
    private final PriorityQueue<LPBleDevice> otherDeviceQueue = new PriorityQueue<>(11, (o1, o2) -> 0);
    /**
     * A device that has not been scanned for more than 5000 ms is dropped from the list unless it
     * is connected.
     */
    private static final int BLUETOOTH_SCAN_CHECK_TIME = 5;//校验是否在线时间，5s
    private final LiveRoom liveRoom;
    /**
     * Only created in onViewCreated, so initZXYBListener must run after that assignment.
     */
    private CompositeDisposable disposables;
    /**
     * Per-scan timer. It is disposed when the scan status turns false, when a new scan starts, and
     * when the view is destroyed.
     */
    private Disposable timerDisposable;
    /**
     * Drives both the divider's spinner and whether each timer tick prunes stale devices.
     */
    private boolean isScanning = false;
    private Context context;


    public BluetoothDeviceDialog(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    /**
     * 主动检查设备是否在线，防止出现意外未及时推出导致的现象。
     */
    private void checkBleDeviceAvailable() {
        // Example: scanned at 12000 ms, checked at 17500 ms, the gap of 5500 ms is over 5000, so a
        // device that is not connected is removed. The iterator's own remove is needed because
        // removing from the list inside a for-each loop would throw
        // ConcurrentModificationException.
        boolean modified = false;
        for (Iterator<LPBleDevice> iterator = bleDeviceList.iterator(); iterator.hasNext(); ) {
            LPBleDevice bleDevice = iterator.next();
            long mCurrentTimestamp = System.currentTimeMillis();
            // 分割线不参与删除操作
            if (BLUETOOTH_DIV_TAG.equals(bleDevice.address)) {
                continue;
            }
            if (mCurrentTimestamp - bleDevice.getScanTimestamp() > 1000 * BLUETOOTH_SCAN_CHECK_TIME
                    && bleDevice.status != LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
                iterator.remove();
                otherDeviceQueue.remove(bleDevice);
                //如果在白名单列表中，将isActive置为false
                int index = bleDeviceWhitelist.indexOf(bleDevice);
                // Whitelist entries are kept when they go offline. They are only flagged inactive,
                // so a later scan can bring them back and auto-connect to them.
                if (index != -1) {
                    bleDeviceWhitelist.get(index).isActive = false;
                }

                modified = true;
            }
        }

        // Notifies only when something was removed, which avoids a full rebind on every tick.
        if (modified) {
            bluetoothAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Resets every other row to the initial status so only one device shows as connecting. The
     * status is set before insertConnectedDevice so its notify redraws this row with the loading
     * spinner.
     */
    private void connectDevice(LPBleDevice device) {
        device.status = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING;
        for (LPBleDevice bleDevice : bleDeviceList
        ) {
            if (!device.equals(bleDevice)) {
                bleDevice.status = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNIT;
            }
        }
        insertConnectedDevice(device);
        liveRoom.getZXYBVM().connectZXYB(device.address);
    }


    /**
     * Removes before adding at index 0 so the device never appears twice. Putting it first in the
     * whitelist also makes it the device that onScanDevice auto-connects when it is next seen.
     */
    private void insertConnectedDevice(LPBleDevice connectedBleDevice) {
        connectedBleDevice.updateConnectTime();
        otherDeviceQueue.remove(connectedBleDevice);
        bleDeviceList.remove(connectedBleDevice);
        bleDeviceWhitelist.remove(connectedBleDevice);
        bleDeviceWhitelist.add(0, connectedBleDevice);
        // 保证连接设备展示在在线列表最前列
        bleDeviceList.add(0, connectedBleDevice);

        bluetoothAdapter.notifyDataSetChanged();
    }


    private void initZXYBListener() {
        // The lambda parameter shadows the field of the same name, hence this.isScanning. When
        // scanning ends, the timer is disposed so pruning stops with it.
        disposables.add(liveRoom.getZXYBVM().getObservableOfScanStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isScanning -> {
                    LPLogger.d(TAG, "scan:" + isScanning);
                    if (isScanning) {
                        this.isScanning = true;
                    } else {
                        LPRxUtils.dispose(timerDisposable);
                        this.isScanning = false;
                    }
                    bluetoothAdapter.notifyDataSetChanged();
                }));
        disposables.add(liveRoom.getZXYBVM().getObservableOfScanDevice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onScanDevice));
        disposables.add(liveRoom.getZXYBVM().getObservableOfConnectStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((status) -> {
                    // Marks only the row whose address matches the device the view model reports
                    // as connected. If that device is null, the rows are left unchanged.
                    if (status == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
                        ConnectedDevice connectedDevice = liveRoom.getZXYBVM().getConnectedDevice();
                        if (connectedDevice == null) {
                            return;
                        }
                        for (LPBleDevice bleDevice : bleDeviceList
                        ) {
                            bleDevice.status = bleDevice.address.equals(connectedDevice.address) ?
                                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS : LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNIT;
                        }
                        bluetoothAdapter.notifyDataSetChanged();
                    } else if (status == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL || status == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_DISCONNECT) {
                        for (LPBleDevice bleDevice : bleDeviceList
                        ) {
                            bleDevice.status = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNIT;
                        }
                        bluetoothAdapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * Builds a new LPBleDevice on every callback, so all contains and indexOf lookups rely on
     * LPBleDevice.equals to find the entry that was stored earlier. Timestamps are refreshed on
     * the stored entries, not on this new object.
     */
    private void onScanDevice(ScanDevice scanDevice) {
        LPLogger.d(TAG, "scan:" + scanDevice.name + "----" + scanDevice.address);
        LPBleDevice bleDevice = new LPBleDevice(scanDevice);
        long mCurrentTimestamp = System.currentTimeMillis();
        bleDevice.setScanTimestamp(mCurrentTimestamp);
        boolean isConnected = false;

        //判断当前设备是否已在在线列表中
        if (!bleDeviceList.contains(bleDevice)) {
            //区分在线白名单设备与在线非白名单设备
            if (!otherDeviceQueue.contains(bleDevice) && !bleDeviceWhitelist.contains(bleDevice)) {
                //若非白名单列表新扫描设备到来，直接写入优先级队列中
                otherDeviceQueue.add(bleDevice);
            }
            //这里判断是为了把已经在白名单中离线的设备，重新更新到在线列表
            if (bleDeviceWhitelist.contains(bleDevice)) {
                int index = bleDeviceWhitelist.indexOf(bleDevice);
                LPBleDevice whiteListDevice = bleDeviceWhitelist.get(index);
                whiteListDevice.isActive = true;
            }
            // Devices not already listed go to the end, after the divider that setData appended.
            // Whitelist devices seeded by setData therefore stay above it, while a whitelisted
            // device that was pruned and is scanned again is appended at the end.
            bleDeviceList.add(bleDevice);
            bluetoothAdapter.notifyDataSetChanged();
        } else {
            //如果已扫描过设备列表中，更新下最新扫描到的时间戳
            int index = bleDeviceList.indexOf(bleDevice);
            if (index != -1) {
                bleDeviceList.get(index).setScanTimestamp(mCurrentTimestamp);
            }
            //如果优先级队列中存在该设备，则移除再插入，保证优先级队列排序正确
            if (otherDeviceQueue.remove(bleDevice)) {
                // Removing and re-adding moves the device to the back of the queue, so later
                // entries are the ones scanned most recently.
                otherDeviceQueue.add(bleDevice);
            } else if (bleDeviceWhitelist.contains(bleDevice)) {
                //更新白名单中列表中扫描到设备的新状态
                int whiteListIndex = bleDeviceWhitelist.indexOf(bleDevice);
                if (whiteListIndex != -1) {
                    LPBleDevice whiteListDevice = bleDeviceWhitelist.get(whiteListIndex);
                    whiteListDevice.setScanTimestamp(mCurrentTimestamp);
                    whiteListDevice.isActive = true;
                }
            }
        }
        // Auto-connects when the scanned device is at the head of the whitelist, which is the most
        // recently connected one. The new object replaces the stored one in both lists through
        // insertConnectedDevice.
        if (bleDeviceWhitelist.indexOf(bleDevice) == 0) {
            //连接扫描到的最优先设备
            isConnected = true;
            connectDevice(bleDevice);
            liveRoom.getZXYBVM().stopScan();
        }
        // The first sighting in this session is only recorded. On a repeat sighting, the first
        // active whitelist device, in whitelist order, is connected and the scan stops. Example:
        // whitelist [A, B], only B active, B seen a second time: B is connected.
        if (!scanningBleDeviceList.contains(bleDevice)) {
            scanningBleDeviceList.add(bleDevice);
        } else {
            if (isConnected) {
                return;
            }
            // 如果存在白名单设备在线,则停止扫描并连接
            if (!bleDeviceWhitelist.isEmpty()) {
                LPBleDevice activeDevice = null;
                for (LPBleDevice deviceInfo : bleDeviceWhitelist
                ) {
                    if (deviceInfo.isActive) {
                        activeDevice = deviceInfo;
                        break;
                    }
                }
                if (activeDevice != null) {
                    connectDevice(activeDevice);
                    liveRoom.getZXYBVM().stopScan();
                }
                return;
            }
        }

    }

    /**
     * Disposes any earlier timer first, so calling refresh during a scan does not leave two timers
     * running. The tick that stops the scan still runs the prune check below, because isScanning
     * only turns false when the scan-status event arrives.
     */
    private void startScan() {
        LPLogger.d(TAG, "startScan");
        liveRoom.getZXYBVM().startScan();
        isScanning = true;
        LPRxUtils.dispose(timerDisposable);
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (aLong == BLUETOOTH_SCAN_TIMEOUT - 1) {
                        LPLogger.d(TAG, "10s stopScan");
                        liveRoom.getZXYBVM().stopScan();
                        LPRxUtils.dispose(timerDisposable);
                    }
                    if (isScanning) {
                        checkBleDeviceAvailable();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uibase_bluetooth_list_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle arguments) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Stops the scan and drops every subscription, so callbacks no longer touch the lists or the
     * adapter after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        liveRoom.getZXYBVM().stopScan();
        LPRxUtils.dispose(timerDisposable);
        LPRxUtils.dispose(disposables);
    }

    @Override
    public void onStart() {
        // Touches outside the dialog and the back key do not dismiss it. The window and header get
        // rounded backgrounds in the theme's window colour, with the header rounded only at its
        // top corners.
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new DrawableBuilder()
                    .rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
            //设置头部背景
            setTitleBackground(new DrawableBuilder()
                    .rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .topLeftRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .topRightRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title(context.getString(R.string.base_live_bluetooth));
        showCross();
        // The adapter is attached before scanning starts, so the first scan results have a list to
        // update.
        RecyclerView rvList = (RecyclerView) $.id(R.id.base_bluetooth_recyclerView).view();
        rvList.setAdapter(bluetoothAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        // Subscriptions are made before startScan so the first scan-status and device events are
        // not missed.
        disposables = new CompositeDisposable();
        initZXYBListener();
        startScan();
    }

    /**
     * Restarts the scan and its 10 s timer. Devices already listed stay in place.
     */
    public void refresh() {
        startScan();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also releases the scan, the timer and the subscriptions when the dialog is dismissed in
        // code.
        onDestroyView();
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
        // Fixed size of 460 by 285 dp, centred on screen.
        windowParams.width = DisplayUtils.dip2px(context, 460);
        windowParams.height = DisplayUtils.dip2px(context, 285);
        windowParams.gravity = Gravity.CENTER;
    }

    /**
     * Both lists receive the same objects, so an isActive change made through the whitelist also
     * shows in the displayed row. Each device gets the current time as its scan timestamp, so it
     * survives the first 5 s of pruning. Returns this so the call can be chained.
     */
    public BluetoothDeviceDialog setData(List<LPBleDevice> bleDeviceList) {
        this.bleDeviceList.clear();
        this.otherDeviceQueue.clear();
        this.bleDeviceWhitelist.clear();
        long timestamp = System.currentTimeMillis();
        for (LPBleDevice deviceInfo : bleDeviceList) {
            deviceInfo.setScanTimestamp(timestamp);
        }
        this.bleDeviceWhitelist.addAll(bleDeviceList);
        this.bleDeviceList.addAll(bleDeviceList);
        // The divider is always the last seeded entry, separating the given devices from those
        // found later by scanning.
        this.bleDeviceList.add(new LPBleDevice(BLUETOOTH_DIV_TAG, BLUETOOTH_DIV_TAG));
        this.bluetoothAdapter.notifyDataSetChanged();
        return this;
    }

    public class BluetoothAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int DIVIDER_TYPE = 0;
        private static final int BLUETOOTH_TYPE = 1;

        @Override
        public int getItemCount() {
            return bleDeviceList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any entry whose address is not the divider tag is shown as a device row.
            return !BLUETOOTH_DIV_TAG.equals(bleDeviceList.get(position).address) ?
                    BLUETOOTH_TYPE : DIVIDER_TYPE;
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == BLUETOOTH_TYPE) {
                ViewHolder recycleHolder = (ViewHolder) holder;
                LPBleDevice bleDevice = bleDeviceList.get(position);
                recycleHolder.deviceNameTv.setText(bleDevice.name);
                if (bleDevice.status == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
                    recycleHolder.showConnected();
                } else if (bleDevice.status == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING) {
                    recycleHolder.showLoading();
                } else {
                    recycleHolder.showInitStatus(bleDevice);
                }
                // The click listener is reset on every bind, so a recycled row always connects the
                // device currently bound to it.
                holder.itemView.setOnClickListener(v -> connectDevice(bleDevice));
            } else {
                DividerViewHolder dividerHolder = (DividerViewHolder) holder;
                // The divider's spinner runs while a scan is in progress and is hidden and stopped
                // otherwise. Because every scan-status change calls notifyDataSetChanged, the
                // spinner is rebound whenever scanning starts or stops.
                if (isScanning) {
                    dividerHolder.imageView.setVisibility(View.VISIBLE);
                    dividerHolder.animator.start();
                } else {
                    dividerHolder.imageView.setVisibility(View.GONE);
                    dividerHolder.animator.cancel();
                }
            }
        }

        @NonNull
        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            // The divider row and device rows use separate layouts, selected by getItemViewType.
            if (viewType == DIVIDER_TYPE) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.uibase_bluetooth_divider, parent, false);
                return new DividerViewHolder(view);
            } else {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.uibase_bluetooth_item, parent, false);
                return new ViewHolder(view);
            }
        }

         /**
          * Holds one device row. Its rotation spins the status icon around its centre, one turn
          * every 1.5 s, repeating until cancelled.
          */
         class ViewHolder extends RecyclerView.ViewHolder {

            TextView deviceNameTv;
            TextView connectStatusTv;
            AppCompatImageView connectStatusIv;
             RotateAnimation animator;

             public ViewHolder(@NonNull @NotNull View itemView) {
                 super(itemView);
                 deviceNameTv = itemView.findViewById(R.id.ui_base_ble_device_name);
                 connectStatusTv = itemView.findViewById(R.id.ui_base_ble_device_status_tv);
                 connectStatusIv = itemView.findViewById(R.id.ui_base_ble_device_status_iv);
                 animator = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                 animator.setDuration(1500);
                 animator.setInterpolator(new LinearInterpolator());
                 animator.setRepeatCount(ObjectAnimator.INFINITE);
             }

             /**
              * Shows the connected check icon, hides the status text, and stops any loading spin
              * left over from an earlier bind.
              */
             public void showConnected() {
                 connectStatusIv.setVisibility(View.VISIBLE);
                 connectStatusIv.setImageResource(R.drawable.base_live_connected_checkbox);
                 connectStatusTv.setVisibility(View.GONE);
                 animator.cancel();
                 connectStatusIv.clearAnimation();
             }

             /**
              * The "not connected" text is shown only when isWhitelistDevice returns true. The
              * icon is hidden and its spin is cleared.
              */
             public void showInitStatus(LPBleDevice device) {
                 connectStatusIv.setVisibility(View.GONE);
                 connectStatusTv.setText(context.getString(R.string.base_live_not_connected));
                 //离线的蓝牙设备不显示状态,在线的展示
                 connectStatusTv.setVisibility(device.isWhitelistDevice() ? View.VISIBLE : View.GONE);
                 animator.cancel();
                 connectStatusIv.clearAnimation();
             }

             /**
              * Shows the loading icon and spins it until another status is bound.
              */
             public void showLoading() {
                 connectStatusIv.setVisibility(View.VISIBLE);
                 connectStatusIv.setImageResource(R.drawable.base_course_ware_loading);
                 connectStatusTv.setVisibility(View.GONE);
                 connectStatusIv.setAnimation(animator);
                 animator.start();
             }
        }

        /**
         * Holds the divider row. Its animator turns the loading image a full 360 degrees every
         * 1500 ms and repeats indefinitely. onBindViewHolder starts it while scanning and cancels
         * it otherwise.
         */
        class DividerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ObjectAnimator animator;

            public DividerViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.window_course_ware_loading);
                animator = ObjectAnimator.ofFloat(imageView, "rotation",
                        new float[]{0.0F, 360.0F});
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(1500);
            }
        }
    }
}
