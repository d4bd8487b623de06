/*
 * Tracks the local user's published streams through a VloudStreamManager and answers lookups on
 * them. Stream types fall into two kinds: the big and small types select the wrapper that reports
 * isMainStream, and every other type, including null, selects the one that reports isSubStream.
 * Each lookup returns the first match in the manager's iteration order. Releasing goes through
 * releaseStream, which tears down a video stream and asks the shared VloudClient to release it;
 * releaseAll does this for every wrapper and then empties the manager.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import com.baijiayun.utils.LogUtil;

import org.jaltavia.core.BrtcTypes;
import org.jaltavia.b.stats.RtcStream;
import org.jaltavia.webrtc.sdk.VloudClient;
import org.jaltavia.webrtc.sdk.VloudStream;

public class LocalStreamWrapper
{
    private static final String LOG_TAG = "LocalStreamWrapper";
    /**
     * Sentinel returned by getCameraStream and getScreenStream when nothing matches, so those two
     * never return null; each wrapper instance owns its own copy.
     */
    private final VloudStreamWrapper EMPTY_STREAM = new VloudStreamWrapper("null", "null");

    private VloudStreamManager streams;
    private String userId;
    private final VloudClient client;

    public LocalStreamWrapper(String userId, VloudClient client)
    {
        this.userId = userId;
        this.client = client;
        // The manager is built with the same userId that publish passes again on every addStream
        // call.
        this.streams = new VloudStreamManager(this.userId);
    }

    /**
     * Returns false only for a null stream. When release is true, audio and loopback are switched
     * off and video is resumed before the stream is released. A RuntimeException from either
     * release call is printed and still yields true, so the result only says a stream was given.
     */
    private boolean releaseStream(VloudStream vloudStream, boolean release)
    {
        LogUtil.i("LocalStreamWrapper", "Release local stream, do unpublish: " + release);
        if (vloudStream == null)
        {
            return false;
        }

        if (release)
        {
            vloudStream.setEnableAudio(false);
            vloudStream.setLoopback(false);
            vloudStream.resumeVideo();
        }

        try
        {
            vloudStream.release();
            // The client may have been passed as null, in which case only the stream's own release
            // runs.
            VloudClient vloudClient = client;
            if (vloudClient != null)
            {
                vloudClient.releaseStream(vloudStream);
            }
            return true;
        }
        catch (RuntimeException runtimeException)
        {
            runtimeException.printStackTrace();
            return true;
        }
    }

    /**
     * Passes the stored userId along with the id and type; the int result comes straight from the
     * manager.
     */
    public int publish(String vloudId, BrtcTypes.StreamType streamType)
    {
        return streams.addStream(userId, vloudId, streamType);
    }

    public void releaseAll()
    {
        // Each wrapper's video stream gets the full teardown; clearing only after the loop keeps
        // the collection unchanged while it is iterated.
        for (VloudStreamWrapper stream: streams.getStreams())
        {
            releaseStream(stream.getVideoStream(), true);
        }
        streams.clearStreams();
    }

    /**
     * Example: BRTCVideoStreamTypeSmall counts as main, so the first isMainStream wrapper's stream
     * info is returned; null when no wrapper of that kind exists.
     */
    public RtcStream getRenderView(BrtcTypes.StreamType renderIndex)
    {
        boolean isMainStream = (renderIndex == BrtcTypes.StreamType.BRTCVideoStreamTypeBig) ||
            (renderIndex == BrtcTypes.StreamType.BRTCVideoStreamTypeSmall);
        RtcStream streamInfo = null;

        for (VloudStreamWrapper stream: streams.getStreams())
        {
            if (isMainStream)
            {
                if (stream.isMainStream())
                {
                    streamInfo = stream.getStreamInfo();
                    break;
                }
            }
            else
            {
                if (stream.isSubStream())
                {
                    streamInfo = stream.getStreamInfo();
                    break;
                }
            }
        }

        return streamInfo;
    }

    public VloudStreamWrapper findStream(BrtcTypes.StreamType streamType)
    {
        boolean isMainStream = (streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeBig) ||
            (streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeSmall);
        VloudStreamWrapper result = null;

        for (VloudStreamWrapper stream: streams.getStreams())
        {
            if (isMainStream)
            {
                if (stream.isMainStream())
                {
                    result = stream;
                    break;
                }
            }
            else
            {
                if (stream.isSubStream())
                {
                    result = stream;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns null for null input or when no wrapper's stream id equals the stream's user id,
     * compared ignoring case.
     */
    public VloudStreamWrapper findStreamOf(VloudStream vloudStream)
    {
        VloudStreamWrapper result = null;
        if (vloudStream == null)
        {
            return null;
        }

        for (VloudStreamWrapper stream: streams.getStreams())
        {
            if (stream.getStreamId().equalsIgnoreCase(vloudStream.getUserId()))
            {
                result = stream;
                break;
            }
        }

        return result;
    }

    /**
     * Unlike findStream, this falls back to EMPTY_STREAM instead of null when no main wrapper
     * exists.
     */
    public VloudStreamWrapper getCameraStream()
    {
        VloudStreamWrapper result = EMPTY_STREAM;
        for (VloudStreamWrapper stream: streams.getStreams())
        {
            if (stream.isMainStream())
            {
                result = stream;
                break;
            }
        }
        return result;
    }

    public VloudStreamWrapper getScreenStream()
    {
        VloudStreamWrapper result = EMPTY_STREAM;
        for (VloudStreamWrapper stream: streams.getStreams())
        {
            if (stream.isSubStream())
            {
                result = stream;
                break;
            }
        }
        return result;
    }

    /**
     * Same main/sub selection as findStream, but returns the wrapper's video stream, which may
     * itself be null.
     */
    public VloudStream getStream(BrtcTypes.StreamType streamType)
    {
        VloudStream result = null;

        boolean isMainStream = (streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeBig) ||
            (streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeSmall);

        for (VloudStreamWrapper stream: streams.getStreams())
        {
            if (isMainStream)
            {
                if (stream.isMainStream())
                {
                    result = stream.getVideoStream();
                    break;
                }
            }
            else
            {
                if (stream.isSubStream())
                {
                    result = stream.getVideoStream();
                    break;
                }
            }
        }

        return result;
    }

    /**
     * A main wrapper with a null video stream does not end the search; the result is true only
     * once some main wrapper carries a non-null video stream, so this can be false while
     * getCameraStream returns a real wrapper.
     */
    public boolean hasCameraStream()
    {
        boolean result = false;
        for (VloudStreamWrapper stream: streams.getStreams())
        {
            if (stream.isMainStream())
            {
                if (stream.getVideoStream() != null)
                {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Mirror of hasCameraStream for sub streams, with the same rule about null video streams.
     */
    public boolean hasScreenStream()
    {
        boolean result = false;
        for (VloudStreamWrapper stream: streams.getStreams())
        {
            if (stream.isSubStream())
            {
                if (stream.getVideoStream() != null)
                {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public void setActiveStream(BrtcTypes.StreamType streamType)
    {
        VloudStreamWrapper stream = findStream(streamType);
        streams.removeStream(stream);
    }
}
