package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPBleDevice;

import java.util.List;

import io.reactivex.Observable;

/**
 * The handwriting board (writing pad) of the room.
 */
public interface ZXYBVM {

    boolean enableUseHandWritingBoard();

    LPConstants.ZXYBConnectType getConnectType();

    LPConstants.ZXYBConnectStatus getConnectStatus();

    LPBleDevice getConnectedDevice();

    List<LPBleDevice> getRecentBleDevices();

    void startScan();

    void stopScan();

    void connectZXYB(LPBleDevice device);

    /**
     * Connects the writing board at the Bluetooth address.
     */
    void connectZXYB(String address);

    void closeZXYB();

    Observable<LPConstants.ZXYBConnectStatus> getObservableOfConnectStatus();

    Observable<LPBleDevice> getObservableOfScanDevice();

    Observable<Boolean> getObservableOfScanStatus();
}
