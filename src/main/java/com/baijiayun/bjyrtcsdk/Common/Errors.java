package com.baijiayun.bjyrtcsdk.Common;

/**
 * The peer-connection stack's errors, by number: 11xxx local media, 20xxx signalling data, 50xxx peer connections.
 */
public enum Errors {
    E11002(11002, "camera switch failed"),
    E11003(11003, "camera error"),
    E11004(11004, "no camera"),
    E11012(11012, "no camera permission"),
    E20007(20007, "local sdp has no media"),
    E50000(50000, "signalling data error"),
    E50003(50003, "ice connection failed"),
    E50004(50004, "peer connection failed");

    private final int num;
    public final String message;

    Errors(int num, String message) {
        this.num = num;
        this.message = message;
    }

    public int getNum() {
        return num;
    }

    public String getMessage() {
        return message;
    }
}
