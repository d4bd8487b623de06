/*
 * Holds one snapshot of call statistics as public mutable fields: session-wide figures such as CPU
 * load, round-trip time, upstream and downstream loss and byte counts, plus one list of local
 * stream entries and one list of remote user entries. Callers fill the fields and lists directly,
 * and nothing checks or converts the values. The toString methods nest: the outer one prints each
 * list's size followed by the list itself, and ArrayList prints each entry through that entry's
 * own toString.
 */
package org.jaltavia.b.stats;

import java.util.ArrayList;

public class RtcStatistics {
    public int appCpu;                      //cpu负载
    public int rtt;                         //往返时延
    public int upLoss;                      //上行丢包率
    public int downLoss;                    //下行丢包率
    public long sendBytes;                  //发包字节数
    public long receiveBytes;               //收包字节数

    /**
     * Both lists start empty. toString calls size() on each one, so replacing either list with
     * null makes toString throw.
     */
    public ArrayList<LocalStatistics> localInfos =
            new ArrayList<RtcStatistics.LocalStatistics>();
    public ArrayList<RemoteStatistics> remoteInfos =
            new ArrayList<RtcStatistics.RemoteStatistics>();

    /**
     * Plain holder for the figures of one local stream; streamType tells which video stream the
     * numbers belong to.
     */
    public static class LocalStatistics {
        public int width;           //宽
        public int height;          //高
        public int frameRate;       //帧率
        public int videoBitrate;    //视频bitrate
        public int audioSampleRate; //音频采样率
        public int audioBitrate;    //音频bitrate
        public int streamType;      //视频流类型

        @Override
        public String toString() {
            // The printed label is BRTCLocalStatistics rather than the class name, so searches in
            // logs must use that text.
            return "BRTCLocalStatistics{" +
                    "width=" + width +
                    ", height=" + height +
                    ", frameRate=" + frameRate +
                    ", videoBitrate=" + videoBitrate +
                    ", audioSampleRate=" + audioSampleRate +
                    ", audioBitrate=" + audioBitrate +
                    ", streamType=" + streamType +
                    '}';
        }
    }

    /**
     * Figures for one remote user's stream. userId is printed inside quotes, and it prints as
     * 'null' if it was never set.
     */
    public static class RemoteStatistics {
        public String userId;       //用户id
        public int finalLoss;       //丢包率
        public int width;           //宽
        public int height;          //高
        public int frameRate;       //帧率
        public int videoBitrate;    //视频bitrate
        public int audioSampleRate; //音频采样率
        public int audioBitrate;    //音频bitrate
        public int jitterBufferDelay; //延时
        public int streamType;      //视频流类型

        @Override
        public String toString() {
            // Labelled BRTCRemoteStatistics in output, which differs from the class name.
            return "BRTCRemoteStatistics{" +
                    "userId='" + userId + '\'' +
                    ", finalLoss=" + finalLoss +
                    ", width=" + width +
                    ", height=" + height +
                    ", frameRate=" + frameRate +
                    ", videoBitrate=" + videoBitrate +
                    ", audioSampleRate=" + audioSampleRate +
                    ", audioBitrate=" + audioBitrate +
                    ", jitterBufferDelay=" + jitterBufferDelay +
                    ", streamType=" + streamType +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The count and the contents of each list are printed together. With empty lists the
        // output reads localInfoCount=0, localArray=[] and remoteInfoCount=0, remoteArray=[].
        return "BRTCStatistics{" +
                "appCpu=" + appCpu +
                ", rtt=" + rtt +
                ", upLoss=" + upLoss +
                ", downLoss=" + downLoss +
                ", sendBytes=" + sendBytes +
                ", receiveBytes=" + receiveBytes +
                ", localInfoCount=" + localInfos.size() +
                ", localArray=" + localInfos +
                ", remoteInfoCount=" + remoteInfos.size() +
                ", remoteArray=" + remoteInfos +
                '}';
    }
}
