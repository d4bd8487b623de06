/*
 * Reads the voice-call stream's minimum, maximum and current volume from AudioManager and sets up
 * a full-size seek bar with them. Each progress change writes the new volume to the same stream
 * and then passes the progress, with the range read at construction, to the listener.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.media.AudioManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * The speaker's volume slider of the menu: it sets the device's voice-call volume (what the room's
 * audio plays on) and tells the listener the volume and its range.
 */
public class ToggleSpeakerVolumeView extends FrameLayout {
    /**
     * Every read and write here uses this one stream.
     */
    private static final int STREAM = AudioManager.STREAM_VOICE_CALL;

    public interface OnVolumeChangeListener {
        void onVolumeChange(int progress, int min, int max);
    }

    private OnVolumeChangeListener listener;

    public ToggleSpeakerVolumeView(Context context) {
        super(context);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int min = audioManager.getStreamMinVolume(STREAM);
        int max = audioManager.getStreamMaxVolume(STREAM);
        SeekBar seekBar = new SeekBar(context);
        // The range is set before the progress, so the current volume falls inside it.
        seekBar.setMin(min);
        seekBar.setMax(max);
        seekBar.setProgress(audioManager.getStreamVolume(STREAM));
        // The listener is attached after setProgress, so the starting value neither writes the
        // volume nor notifies anyone.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Flags 0 show no system volume panel and play no sound. The write happens for
                // every change, whether or not the user made it.
                audioManager.setStreamVolume(STREAM, progress, 0);
                if (listener != null) {
                    // min and max are the values read in the constructor, not read again.
                    listener.onVolumeChange(progress, min, max);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(OnVolumeChangeListener listener) {
        this.listener = listener;
    }
}
