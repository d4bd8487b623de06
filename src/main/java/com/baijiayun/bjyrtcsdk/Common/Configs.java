package com.baijiayun.bjyrtcsdk.Common;

/**
 * The peer-connection stack's settings: the signalling connection's state.
 */
public class Configs {
    public enum ConnectState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }
}
