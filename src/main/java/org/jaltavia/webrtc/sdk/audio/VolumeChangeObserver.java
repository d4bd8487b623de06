/*
 * Listens for system volume broadcasts and passes changes of the music and voice-call streams to
 * one listener. register creates a receiver and registers it for the volume action. On each
 * broadcast the receiver reaches the observer through a weak reference, reads its current listener
 * and drops repeats by remembering the last value for each stream. unregister removes the
 * receiver, clears those values and drops the listener, so setListener must be called again after
 * a later register. getVolume and getMaxVolume query AudioManager directly.
 */
package org.jaltavia.webrtc.sdk.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class VolumeChangeObserver {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String STREAM_TYPE_EXTRA = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private static final String STREAM_TYPE_ALIAS_EXTRA = "android.media.EXTRA_VOLUME_STREAM_TYPE_ALIAS";
    public static final String STREAM_VALUE_EXTRA = "android.media.EXTRA_VOLUME_STREAM_VALUE";
    public static final String PREV_STREAM_VALUE_EXTRA =
        "android.media.EXTRA_PREV_VOLUME_STREAM_VALUE";

    private final Context context;

    private final AudioManager audioManager;
    private VolumeChangeReceiver volumeReceiver;
    private VolumeChangeListener listener;
    private boolean registered;

    public VolumeChangeObserver(Context context) {
        this.context = context;
        // The AudioManager comes from the application context, while receiver registration uses
        // the context given here.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getVolume(int streamType) {
        if (audioManager != null) {
            return audioManager.getStreamVolume(streamType);
        }
        // Returns -1 when no AudioManager is available.
        return -1;
    }

    public int getMaxVolume(int streamType) {
        if (audioManager != null) {
            return audioManager.getStreamMaxVolume(streamType);
        }
        // Returns a fixed 15 when no AudioManager is available.
        return 15;
    }

    public VolumeChangeListener getListener() {
        return listener;
    }

    /**
     * Each call builds a fresh receiver with an empty value cache; unregister must use the same
     * context.
     */
    public void register() {
        volumeReceiver = new VolumeChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        context.registerReceiver(volumeReceiver, intentFilter);
        registered = true;
    }

    public void setListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing unless registered; if unregistering throws, the trace is printed and the state
     * stays registered.
     */
    public void unregister() {
        if (registered) {
            try {
                context.unregisterReceiver(volumeReceiver);
                volumeReceiver.clearVolumes();
                volumeReceiver = null;
                listener = null;
                registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class VolumeChangeReceiver extends BroadcastReceiver {
        /**
         * Weak, so the registered receiver does not keep the observer alive.
         */
        private final WeakReference<VolumeChangeObserver> observerRef;

        private Map<Integer, Integer> lastVolumes;

        public VolumeChangeReceiver(VolumeChangeObserver observer) {
            observerRef = new WeakReference<>(observer);
            lastVolumes = new HashMap<>();
        }

        /**
         * True for a stream's first value, then only when the value differs; values 5, 5, 6 yield
         * true, false, true.
         */
        private boolean isVolumeChanged(int stream, int value) {
            if (lastVolumes.containsKey(stream) && lastVolumes.get(stream) == value) {
                return false;
            }
            lastVolumes.put(stream, value);
            return true;
        }

        public void clearVolumes() {
            lastVolumes.clear();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (VOLUME_CHANGED_ACTION.equals(action)) {
                int stream = intent.getIntExtra(STREAM_TYPE_EXTRA, -1);

                // Other streams, and broadcasts without a stream extra (read as -1), are ignored.
                if (stream != AudioManager.STREAM_MUSIC && stream != AudioManager.STREAM_VOICE_CALL) {
                    return;
                }

                VolumeChangeObserver observer = observerRef.get();

                if (observer != null) {
                    VolumeChangeListener listener = observer.getListener();
                    if (listener != null) {
                        int value = intent.getIntExtra(STREAM_VALUE_EXTRA, -1);
                        int oldValue = intent.getIntExtra(PREV_STREAM_VALUE_EXTRA, -1);

                        // Runs only when a listener is set, so broadcasts arriving without one
                        // leave the cache unchanged.
                        if (isVolumeChanged(stream, value)) {
                            listener.onVolumeChanged(stream, value, oldValue);
                        }
                    }
                }
            }
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int stream, int value, int oldValue);
    }
}
