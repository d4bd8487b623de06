package com.baijiayun;

import android.util.Log;

/**
 * Stand-in for the WebRTC fork's Logging: lines at or above the set severity go to logcat (when enabled) and to an
 * injected Loggable.
 */
public class Logging {
    public enum Severity {
        LS_VERBOSE,
        LS_INFO,
        LS_WARNING,
        LS_ERROR,
        LS_NONE
    }

    private static volatile Severity debugSeverity = Severity.LS_NONE;
    private static volatile Loggable loggable;
    private static volatile Severity loggableSeverity = Severity.LS_NONE;

    public static void enableLogToDebugOutput(Severity severity) {
        debugSeverity = severity;
    }

    /**
     * Both are no-ops here; WebRTC passes them to native logging.
     */
    public static void enableLogTimeStamps() {
    }

    public static void enableLogThreads() {
    }

    public static void injectLoggable(Loggable injected, Severity severity) {
        loggable = injected;
        loggableSeverity = severity;
    }

    public static void deleteInjectedLoggable() {
        loggable = null;
    }

    public static void report(Severity severity, String tag, String message) {
        if (severity.ordinal() >= debugSeverity.ordinal() && severity != Severity.LS_NONE) {
            Log.println(severity == Severity.LS_ERROR ? Log.ERROR : severity == Severity.LS_WARNING ? Log.WARN : Log.INFO, tag, message);
        }
        // An injected Loggable here gets lines besides logcat; in WebRTC it replaces the other
        // output.
        Loggable target = loggable;
        if (target != null && severity.ordinal() >= loggableSeverity.ordinal()) {
            target.onLogMessage(message, severity, tag);
        }
    }

    public static void d(String tag, String message) {
        report(Severity.LS_INFO, tag, message);
    }

    public static void e(String tag, String message) {
        report(Severity.LS_ERROR, tag, message);
    }
}
