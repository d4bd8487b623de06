package com.baijiayun;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the WebRTC fork stand-in: the in-process media bus peer connections connect through. A connected peer
 * connection puts its local streams on the bus under their stream ids; a peer connection whose remote description
 * names a stream id (a=msid) receives that stream's tracks from the bus. Data channels with the same label are
 * paired.
 */
public final class MediaBus {
    private static final Map<String, MediaStream> STREAMS = new ConcurrentHashMap<>();
    private static final Map<String, DataChannel> WAITING_CHANNELS = new ConcurrentHashMap<>();

    private MediaBus() {
    }

    public static void publish(MediaStream stream) {
        STREAMS.put(stream.getId(), stream);
    }

    public static void unpublish(MediaStream stream) {
        STREAMS.remove(stream.getId(), stream);
    }

    public static MediaStream stream(String streamId) {
        return STREAMS.get(streamId);
    }

    /**
     * The answer to an offer, receiving (or sending) the stream with the given id.
     */
    public static SessionDescription answer(SessionDescription offer, String streamId) {
        return new SessionDescription(SessionDescription.Type.ANSWER,
                offer.description.replace("a=sendrecv", "a=sendonly") + "a=msid:" + streamId + "\r\n");
    }

    static void pair(DataChannel channel) {
        DataChannel waiting = WAITING_CHANNELS.remove(channel.label());
        if (waiting != null && waiting != channel) {
            DataChannel.connect(waiting, channel);
        } else {
            WAITING_CHANNELS.put(channel.label(), channel);
        }
    }
}
