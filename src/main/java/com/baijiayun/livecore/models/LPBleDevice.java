package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.google.gson.annotations.SerializedName;
import com.zxyb.zxybbaselib.bluetooth.model.ScanDevice;

import java.util.Objects;

/**
 * A writing-board device seen over Bluetooth; devices are the same when their addresses are.
 * {@code connectTime} is when it was last connected (0: never, so not on the whitelist of known
 * devices); {@code scanTimestamp} when a scan last saw it.
 */
public class LPBleDevice {
    public String name;
    public String address;
    public LPConstants.ZXYBConnectStatus status = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNIT;
    @SerializedName("is_active")
    public boolean isActive;
    @SerializedName("connect_time")
    public long connectTime;
    private transient long scanTimestamp;

    public LPBleDevice() {
    }

    public LPBleDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /**
     * The device a scan found.
     */
    public LPBleDevice(ScanDevice scanDevice) {
        this(scanDevice.name, scanDevice.address);
    }

    public long getScanTimestamp() {
        return scanTimestamp;
    }

    public void setScanTimestamp(long scanTimestamp) {
        this.scanTimestamp = scanTimestamp;
    }

    public void updateConnectTime() {
        connectTime = System.currentTimeMillis();
    }

    public boolean isWhitelistDevice() {
        return connectTime > 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LPBleDevice && Objects.equals(address, ((LPBleDevice) o).address);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(address);
    }
}
