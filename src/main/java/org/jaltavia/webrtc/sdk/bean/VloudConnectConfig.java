package org.jaltavia.webrtc.sdk.bean;

/**
 * How the client reaches the room server: its address, and how long and how often it tries to reconnect.
 */
public class VloudConnectConfig {
    public String serverUrl;
    public int reconnectTimeoutMs = 30000;
    public int reconnectIntervalMs = 2000;

    public VloudConnectConfig(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
