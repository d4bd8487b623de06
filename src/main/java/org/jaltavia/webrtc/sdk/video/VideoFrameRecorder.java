/*
 * Writes the raw I420 planes of each frame, Y then U then V, to one file while started. Start
 * opens the file, replacing any earlier contents; stop closes it; and a write failure stops the
 * recording. All three are synchronized, so a frame is never written while the stream is being
 * opened or closed.
 */
package org.jaltavia.webrtc.sdk.video;

import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Records a user's frames as raw I420 into "<directory>/<userId>.yuv" once started.
 */
public class VideoFrameRecorder implements VideoSink {
    private final File file;
    private OutputStream output;

    public VideoFrameRecorder(String directory, String userId) {
        this.file = new File(directory, userId + ".yuv");
    }

    public synchronized void start() {
        if (output == null) {
            try {
                // If opening fails, output stays null, so onFrame drops frames until a later start
                // succeeds.
                output = new FileOutputStream(file);
            } catch (IOException e) {
                output = null;
            }
        }
    }

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (output == null) {
            return;
        }
        VideoFrame.I420Buffer buffer = frame.getBuffer().toI420();
        try {
            for (ByteBuffer plane : new ByteBuffer[] {buffer.getDataY(), buffer.getDataU(), buffer.getDataV()}) {
                // Writes each plane's remaining bytes as they stand, so frames follow each other
                // with no header or separator.
                byte[] bytes = new byte[plane.remaining()];
                plane.get(bytes);
                output.write(bytes);
            }
        } catch (IOException e) {
            // A failed write closes the file; later frames are ignored until start is called
            // again.
            stop();
        } finally {
            // The I420 copy is released whether the writes succeed or fail.
            buffer.release();
        }
    }

    public synchronized void stop() {
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
                // closing a finished recording
            }
            output = null;
        }
    }

    public File getFile() {
        return file;
    }
}
