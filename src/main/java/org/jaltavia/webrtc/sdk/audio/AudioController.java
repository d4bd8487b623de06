package org.jaltavia.webrtc.sdk.audio;

import com.baijiayun.audio.JavaAudioDeviceModule;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Takes the microphone's samples from the audio device module and hands them to the local stream's audio sinks;
 * keeps a dump of them while dumping is on.
 */
public class AudioController implements JavaAudioDeviceModule.SamplesReadyCallback {
    private final List<AudioSink> sinks = new CopyOnWriteArrayList<>();
    private ByteArrayOutputStream dump;
    private long samplesReceived;

    @Override
    public void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples samples) {
        byte[] data = samples.getData();
        int frames = data.length / 2 / Math.max(1, samples.getChannelCount());
        samplesReceived += frames;
        for (AudioSink sink : sinks) {
            sink.onData(data, 16, samples.getSampleRate(), samples.getChannelCount(), frames);
        }
        synchronized (this) {
            if (dump != null) {
                dump.write(data, 0, data.length);
            }
        }
    }

    public void addAudioSink(AudioSink sink) {
        sinks.add(sink);
    }

    public void removeAudioSink(AudioSink sink) {
        sinks.remove(sink);
    }

    public synchronized void startDumpLocalAudioData() {
        dump = new ByteArrayOutputStream();
    }

    /**
     * Ends dumping and returns what was dumped.
     */
    public synchronized byte[] stopDumpLocalAudioData() {
        byte[] data = dump == null ? new byte[0] : dump.toByteArray();
        dump = null;
        return data;
    }

    public long getSamplesReceived() {
        return samplesReceived;
    }

    public void release() {
        sinks.clear();
        stopDumpLocalAudioData();
    }
}
