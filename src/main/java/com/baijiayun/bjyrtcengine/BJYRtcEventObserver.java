package com.baijiayun.bjyrtcengine;

/**
 * What the RTC engine reports of the streams: the figures of the local stream sent and of each
 * remote stream received, as the recorder's and player's packet-loss streams carry them.
 */
public interface BJYRtcEventObserver {

    /**
     * The local stream sent: loss in percent, bitrates in kbps.
     */
    class LocalStreamStats {
        public double videoPacketsLostRateSent;
        public double audioPacketsLostRateSent;
        public double videoBitrateSent;
        public double audioBitrateSent;
    }

    /**
     * One remote stream received (uid is its user): loss in percent, bitrates in kbps.
     */
    class RemoteStreamStats {
        public String uid;
        public double receivedVideoLostRate;
        public double receivedAudioLossRate;
        public double receivedVideoBitrate;
        public double receivedAudioBitrate;
    }
}
