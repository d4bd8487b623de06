package com.baijiayun.bjyrtcsdk.Peer;

/**
 * Where a file sent over a peer's data channel stands.
 */
public enum FileState {
    IDLE,
    SENDING,
    DONE,
    FAILED
}
