package org.jaltavia.sdk.utils;

import org.jaltavia.core.BrtcTypes;

/**
 * A log level given as a number (0 verbose ... 6 none), clamped into range.
 */
public class LogLevelUtil {
    public static BrtcTypes.LogLevel toLogLevel(int level) {
        BrtcTypes.LogLevel[] levels = BrtcTypes.LogLevel.values();
        return levels[Math.max(0, Math.min(levels.length - 1, level))];
    }
}
