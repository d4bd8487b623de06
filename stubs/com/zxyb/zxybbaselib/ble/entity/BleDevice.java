/*
 * Stand-in for the writing-board pen SDK's Bluetooth device (not served): a device seen over
 * Bluetooth LE, by name and address.
 */
package com.zxyb.zxybbaselib.ble.entity;

/**
 * Stand-in for the writing-board pen SDK's Bluetooth device (not served): its name and address.
 */
public class BleDevice {
    public String name;
    public String address;

    public BleDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
