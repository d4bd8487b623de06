package com.baijiayun;

import java.io.File;

/**
 * Stand-in for the WebRTC fork's CallSessionFileRotatingLogSink: the log directory and size it would write to.
 * The media core that filled it is not here, so it only makes the directory.
 */
public class CallSessionFileRotatingLogSink {
    private final String directory;
    private final int maxFileSize;

    public CallSessionFileRotatingLogSink(String directory, int maxFileSize, Logging.Severity severity) {
        this.directory = directory;
        this.maxFileSize = maxFileSize;
        if (directory != null) {
            new File(directory).mkdirs();
        }
    }

    public String getDirectory() {
        return directory;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void dispose() {
    }
}
