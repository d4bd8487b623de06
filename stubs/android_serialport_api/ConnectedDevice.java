/*
 * Stand-in for the writing-board pen SDK's connected device (serial / Bluetooth, not served): the
 * pen the board is connected to, by name and address.
 */
package android_serialport_api;

/**
 * Stand-in for the writing-board pen SDK's connected device (not served): its name and address.
 */
public class ConnectedDevice {
    public String name;
    public String address;

    public ConnectedDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
