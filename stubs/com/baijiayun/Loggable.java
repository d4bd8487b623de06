package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's Loggable: where injected log lines go.
 */
public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
