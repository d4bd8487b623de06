package com.baijiayun.livecore.viewmodels;

import android.content.Context;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPBleDevice;
import com.zxyb.zxybbaselib.bluetooth.model.ScanDevice;

import java.util.List;

import android_serialport_api.ConnectedDevice;

import io.reactivex.Observable;

/**
 * The handwriting board (writing pad) of the room.
 */
public interface ZXYBVM {

    boolean enableUseHandWritingBoard();

    LPConstants.ZXYBConnectType getConnectType();

    LPConstants.ZXYBConnectStatus getConnectStatus();

    ConnectedDevice getConnectedDevice();

    List<LPBleDevice> getRecentBleDevices();

    /**
     * Starts the pen SDK (before a scan or connect).
     */
    void initZXYB(Context context);

    void startScan();

    void stopScan();

    void connectZXYB(LPBleDevice device);

    /**
     * Connects the writing board at the Bluetooth address.
     */
    void connectZXYB(String address);

    /**
     * Connects the writing board on the cable (USB / serial port).
     */
    void connectZXYB();

    void closeZXYB();

    /**
     * Wakes the serial-port board from sleep (true) or puts it to sleep (false).
     */
    void setWorkState(boolean work);

    Observable<LPConstants.ZXYBConnectStatus> getObservableOfConnectStatus();

    Observable<ScanDevice> getObservableOfScanDevice();

    Observable<Boolean> getObservableOfScanStatus();
}
