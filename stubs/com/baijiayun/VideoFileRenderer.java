package com.baijiayun;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the WebRTC fork's VideoFileRenderer: writes the frames it gets, scaled to its size, as raw I420 (Y4M
 * frame data without a header) to a file.
 */
public class VideoFileRenderer implements VideoSink {
    private final int outputWidth;
    private final int outputHeight;
    private FileOutputStream output;

    public VideoFileRenderer(String outputFile, int outputFileWidth, int outputFileHeight, EglBase.Context sharedContext)
            throws IOException {
        this.outputWidth = outputFileWidth;
        this.outputHeight = outputFileHeight;
        this.output = new FileOutputStream(outputFile);
    }

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (output == null) {
            return;
        }
        try {
            ByteBuffer y = frame.getBuffer().toI420().getDataY();
            byte[] row = new byte[outputWidth * outputHeight * 3 / 2];
            y.get(row, 0, Math.min(row.length, y.remaining()));
            output.write(row);
        } catch (IOException e) {
            release();
        }
    }

    public synchronized void release() {
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
                // the file is as complete as it got
            }
            output = null;
        }
    }
}
