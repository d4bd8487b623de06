/*
 * Tracks the stream wrappers of one session in a list guarded by a private lock. getStreams copies
 * the list under the lock, and every lookup iterates that copy, so no comparison runs while the
 * lock is held. addStream either appends a new wrapper for a user and stream id pair or updates
 * the type of the existing one. Removing or clearing detaches a wrapper's canvases before the list
 * lets it go.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import java.util.ArrayList;
import java.util.List;

import org.jaltavia.core.BrtcTypes;

public class VloudStreamManager {
    private final List<VloudStreamWrapper> streams;
    private final String sessionId;
    private final Object lock = new Object();

    public VloudStreamManager(String sessionId) {
        this.streams = new ArrayList<>();
        this.sessionId = sessionId;
    }

    /**
     * Needs both user id and stream id to match and returns the first hit or null; it searches a
     * snapshot, so a wrapper added concurrently can be missed.
     */
    private VloudStreamWrapper findStream(String uid, String streamId) {
        for (VloudStreamWrapper wrapper : getStreams()) {
            if (wrapper.getUserId().equals(uid) && wrapper.getStreamId().equals(streamId)) {
                return wrapper;
            }
        }
        return null;
    }

    /**
     * Returns the list size after the add for a new pair, or the size read beforehand when the
     * pair exists and only its type changes. Example: with two streams held, a new pair returns 3
     * and a known pair returns 2.
     */
    public int addStream(String uid, String streamId, BrtcTypes.StreamType streamType) {
        int count;
        synchronized (lock) {
            count = streams.size();
        }

        if (!containsStream(uid, streamId)) {
            VloudStreamWrapper wrapper = new VloudStreamWrapper(uid, streamId);
            wrapper.setStreamType(streamType);
            synchronized (lock) {
                streams.add(wrapper);
                count = streams.size();
            }
        } else {
            findStream(uid, streamId).setStreamType(streamType);
        }
        return count;
    }

    public List<VloudStreamWrapper> getStreams() {
        synchronized (lock) {
            return new ArrayList<>(streams);
        }
    }

    public VloudStreamWrapper findStreamByType(BrtcTypes.StreamType streamType) {
        // Any type other than the sub type is matched through isMainStream, which accepts both the
        // big and the small types; the first match in list order wins.
        boolean findSubStream = (streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeSub);
        for (VloudStreamWrapper wrapper : getStreams()) {
            if ((findSubStream && wrapper.isSubStream()) || (!findSubStream && wrapper.isMainStream())) {
                return wrapper;
            }
        }
        return null;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public boolean containsStream(String uid, String streamId) {
        for (VloudStreamWrapper wrapper : getStreams()) {
            if (wrapper.getStreamId().equals(streamId) && wrapper.getUserId().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasStreamType(BrtcTypes.StreamType streamType) {
        for (VloudStreamWrapper streamWrapper : getStreams()) {
            if (streamWrapper.getStreamType() == streamType) {
                return true;
            }
        }
        return false;
    }

    public void clearStreams() {
        // Iterates a copy, so each wrapper loses its canvases and stream before the lock is taken
        // to empty the list.
        for (VloudStreamWrapper wrapper : getStreams()) {
            if (wrapper == null) {
                continue;
            }

            wrapper.clearCanvases();
            wrapper.setStream(null);
        }

        synchronized (lock) {
            streams.clear();
        }
    }

    public int removeStream(VloudStreamWrapper wrapper) {
        int count;
        synchronized (lock) {
            count = streams.size();
        }

        if (wrapper != null) {
            wrapper.clearCanvases();
            synchronized (lock) {
                // ArrayList.remove uses the wrapper's equals, which compares user id and stream
                // type, so the first equal wrapper in the list is the one removed.
                streams.remove(wrapper);
                count = streams.size();
            }
        }
        return count;
    }
}
