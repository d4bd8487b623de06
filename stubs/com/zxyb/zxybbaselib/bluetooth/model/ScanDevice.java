/*
 * Stand-in for the writing-board pen SDK's scan result (not served): a Bluetooth device a scan
 * found.
 */
package com.zxyb.zxybbaselib.bluetooth.model;

import com.zxyb.zxybbaselib.ble.entity.BleDevice;

/**
 * Stand-in for the writing-board pen SDK's scan result (not served): a device a scan found.
 */
public class ScanDevice extends BleDevice {

    public ScanDevice(String name, String address) {
        super(name, address);
    }
}
