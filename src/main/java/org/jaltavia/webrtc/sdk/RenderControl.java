/*
 * Holds rendering and audio settings for one consumer. Volume and gain are clamped to the range 0
 * to 1, and each change is pushed to every registered VideoSizeListener. The enabled flag is also
 * pushed to listeners. The handler, YUV converter and local video sink are only stored and
 * returned. No method synchronizes, so calls are expected from one thread.
 */
package org.jaltavia.webrtc.sdk;

import android.os.Handler;

import com.baijiayun.VideoSink;
import com.baijiayun.YuvConverter;

import org.jaltavia.webrtc.sdk.video.VideoSizeListener;

import java.util.ArrayList;
import java.util.List;

public class RenderControl {
    public static final float DEFAULT_GAIN = 0.2f;
    public static final float DEFAULT_VOLUME = 0.2f;

    /**
     * Stored for callers that fetch it through getYuvConverter. It stays null until
     * setYuvConverter is called.
     */
    private YuvConverter yuvConverter;
    /**
     * Starts at 0.2, the same value as DEFAULT_GAIN. setGain keeps it within 0 to 1.
     */
    private float gain = 0.2f;
    private Handler handler;
    private boolean enabled;
    /**
     * A plain ArrayList that allows duplicates. A listener added twice is notified twice, and
     * removeListener drops only one copy. Adding or removing listeners inside a callback would
     * modify the list while the setters iterate over it, which throws
     * ConcurrentModificationException.
     */
    private List<VideoSizeListener> listeners = new ArrayList<>();
    private float volume = 0.2f;
    private VideoSink localVideoSink;

    public void addListener(VideoSizeListener listener) {
        listeners.add(listener);
    }

    public float getVolume() {
        return this.volume;
    }

    public Handler getHandler() {
        return handler;
    }

    public float getGain() {
        return gain;
    }

    public YuvConverter getYuvConverter() {
        return yuvConverter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void removeListener(VideoSizeListener listener) {
        listeners.remove(listener);
    }

    public void setVolume(float volume) {
        // Clamps into 0 to 1: for example 1.5 becomes 1.0 and -0.3 becomes 0.0. Listeners receive
        // the clamped value, not the argument.
        float clamped = Math.min(1f, Math.max(0, volume));
        this.volume = clamped;
        for (VideoSizeListener listener : listeners) {
            listener.onVolumeChanged(clamped);
        }
    }

    public void setEnabled(boolean enabled) {
        // Listeners are notified on every call, even when the value does not change.
        this.enabled = enabled;
        for (VideoSizeListener listener : listeners) {
            listener.onEnabledChanged(enabled);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setGain(float gain) {
        // Clamped the same way as volume: for example 2.0 becomes 1.0 and -1.0 becomes 0.0.
        float clamped = Math.min(1f, Math.max(0, gain));
        this.gain = clamped;
        for (VideoSizeListener listener : listeners) {
            listener.onGainChanged(clamped);
        }
    }

    /**
     * The sink of the local renderer, where the processed local frames can be watched.
     */
    public void setLocalVideoSink(VideoSink localVideoSink) {
        this.localVideoSink = localVideoSink;
    }

    public VideoSink getLocalVideoSink() {
        return localVideoSink;
    }

    public void setYuvConverter(YuvConverter yuvConverter) {
        this.yuvConverter = yuvConverter;
    }
}
