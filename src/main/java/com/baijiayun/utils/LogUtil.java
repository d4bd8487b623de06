/*
 * A static logger that sends each call to up to three outputs, each switched by its own setter
 * from any thread: logcat, a registered LogObserver, and a file appended to line by line. Every
 * level method funnels into write, which formats the line as "[tag] message" for the observer and
 * the file.
 */
package com.baijiayun.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The RTC engine's log: each line goes to logcat (unless turned off), to the observer set by the app, and to
 * brtc.log in the directory set by setLogDirPath.
 */
public class LogUtil {
    /**
     * The order matters: write adds the ordinal to Log.VERBOSE (2), giving 2 to 6, which are
     * Log.VERBOSE through Log.ERROR.
     */
    public enum LogUtilLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    private static volatile LogObserver logObserver;
    private static volatile boolean outputToLogcat = true;
    private static volatile File logFile;

    public static void setLogObserver(LogObserver observer) {
        logObserver = observer;
    }

    public static void setOutputTologcat(boolean enabled) {
        outputToLogcat = enabled;
    }

    public static void setLogDirPath(String path) {
        // A null path stops file output; no directory is created or checked here.
        logFile = path == null ? null : new File(path, "brtc.log");
    }

    public static void v(String tag, String message) {
        write(LogUtilLevel.VERBOSE, tag, message);
    }

    public static void d(String tag, String message) {
        write(LogUtilLevel.DEBUG, tag, message);
    }

    public static void i(String tag, String message) {
        write(LogUtilLevel.INFO, tag, message);
    }

    public static void w(String tag, String message) {
        write(LogUtilLevel.WARN, tag, message);
    }

    public static void e(String tag, String message) {
        write(LogUtilLevel.ERROR, tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        // The stack trace goes into the message, so all three outputs get it.
        write(LogUtilLevel.ERROR, tag, message + ": " + Log.getStackTraceString(error));
    }

    private static void write(LogUtilLevel level, String tag, String message) {
        if (outputToLogcat) {
            Log.println(Log.VERBOSE + level.ordinal(), tag, message);
        }
        String line = "[" + tag + "] " + message;
        // Read once into a local, so a concurrent setter can't null it between the check and the
        // call.
        LogObserver observer = logObserver;
        if (observer != null) {
            observer.onLog(line, level);
        }
        File file = logFile;
        if (file != null) {
            // One lock for the class keeps lines from different threads from interleaving; each
            // line opens, appends to and closes the file.
            synchronized (LogUtil.class) {
                try (FileWriter writer = new FileWriter(file, true)) {
                    writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                            + " " + level + " " + line + "\n");
                } catch (IOException ignored) {
                    // the log file is best effort; logcat and the observer still have the line
                }
            }
        }
    }
}
