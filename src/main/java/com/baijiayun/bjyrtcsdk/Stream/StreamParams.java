package com.baijiayun.bjyrtcsdk.Stream;

/**
 * What a subscription's quality checks are measured against: how many users publish locally and how many are
 * subscribed, and the frame rate expected.
 */
public class StreamParams {
    private final int localUserNumber;
    private final int subscriberUserNumber;
    private final int expectedFps;

    public StreamParams(int localUserNumber, int subscriberUserNumber, int expectedFps) {
        this.localUserNumber = localUserNumber;
        this.subscriberUserNumber = subscriberUserNumber;
        this.expectedFps = expectedFps;
    }

    public int getLocalUserNumber() {
        return localUserNumber;
    }

    public int getSubscriberUserNumber() {
        return subscriberUserNumber;
    }

    public int getExpectedFps() {
        return expectedFps;
    }
}
