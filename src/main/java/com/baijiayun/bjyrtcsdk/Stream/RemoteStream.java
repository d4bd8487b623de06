package com.baijiayun.bjyrtcsdk.Stream;

import com.baijiayun.MediaStream;
import com.baijiayun.bjyrtcsdk.LivePlayer;

/**
 * A stream received from a peer connection: its first audio and video tracks.
 */
public class RemoteStream extends AbstractStream {
    public RemoteStream(LivePlayer livePlayer, MediaStream mediaStream) {
        super(livePlayer, mediaStream);
        if (mediaStream != null) {
            mVideoTrack = mediaStream.videoTracks.isEmpty() ? null : mediaStream.videoTracks.get(0);
            mAudioTrack = mediaStream.audioTracks.isEmpty() ? null : mediaStream.audioTracks.get(0);
        }
    }
}
