/*
 * Implements ZXYBVM with no device behind it. Handwriting is reported off and the connect type is
 * BLE. Three subjects report fixed sequences: a scan emits true then false, a connect emits fail
 * then disconnect, and close emits disconnect. The scan device subject is never fed, and the
 * getters return null or an empty list.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.content.Context;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.livecore.viewmodels.ZXYBVM;
import com.zxyb.zxybbaselib.bluetooth.model.ScanDevice;

import java.util.ArrayList;
import java.util.List;

import android_serialport_api.ConnectedDevice;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * The handwriting board (a Bluetooth pen): a plain stand-in for the device, with no pen here. A
 * scan finds none and ends; a connect fails; nothing is ever connected.
 */
public class LPZXYBViewModel implements ZXYBVM {

    /**
     * The default value means getConnectStatus is never null, and a new subscriber gets the
     * current status at once.
     */
    private final BehaviorSubject<LPConstants.ZXYBConnectStatus> connectStatus =
            BehaviorSubject.createDefault(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_DISCONNECT);
    /**
     * Nothing in this class pushes into it, so subscribers receive no devices.
     */
    private final PublishSubject<ScanDevice> scanDevice = PublishSubject.create();
    /**
     * A publish subject, so only observers subscribed at the time of a scan see its start and end;
     * later ones see nothing.
     */
    private final PublishSubject<Boolean> scanStatus = PublishSubject.create();

    @Override
    public boolean enableUseHandWritingBoard() {
        return false;
    }

    @Override
    public LPConstants.ZXYBConnectType getConnectType() {
        return LPConstants.ZXYBConnectType.TYPE_BLE;
    }

    @Override
    public LPConstants.ZXYBConnectStatus getConnectStatus() {
        return connectStatus.getValue();
    }

    @Override
    public ConnectedDevice getConnectedDevice() {
        return null;
    }

    @Override
    public List<LPBleDevice> getRecentBleDevices() {
        return new ArrayList<>();
    }

    @Override
    public void initZXYB(Context context) {
    }

    @Override
    public void startScan() {
        // Start and end are emitted together in one call, so an observer sees the scan begin and
        // finish right away.
        scanStatus.onNext(true);
        scanStatus.onNext(false);
    }

    @Override
    public void stopScan() {
        scanStatus.onNext(false);
    }

    @Override
    public void connectZXYB(LPBleDevice device) {
        // The status always ends at DISCONNECT: observers see FAIL then DISCONNECT, and
        // getConnectStatus afterwards returns DISCONNECT.
        connectStatus.onNext(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL);
        connectStatus.onNext(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_DISCONNECT);
    }

    @Override
    public void connectZXYB(String address) {
        // The address is ignored; every connect overload takes the same failing path.
        connectZXYB((LPBleDevice) null);
    }

    @Override
    public void connectZXYB() {
        connectZXYB((LPBleDevice) null);
    }

    @Override
    public void setWorkState(boolean work) {
    }

    @Override
    public void closeZXYB() {
        // Emitted even when already disconnected, so observers may see DISCONNECT repeated.
        connectStatus.onNext(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_DISCONNECT);
    }

    @Override
    public Observable<LPConstants.ZXYBConnectStatus> getObservableOfConnectStatus() {
        return connectStatus;
    }

    @Override
    public Observable<ScanDevice> getObservableOfScanDevice() {
        return scanDevice;
    }

    @Override
    public Observable<Boolean> getObservableOfScanStatus() {
        return scanStatus;
    }
}
