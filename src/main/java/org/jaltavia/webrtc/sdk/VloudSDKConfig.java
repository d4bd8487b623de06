/*
 * Holds process-wide static SDK settings, builds a feature string from them, and applies logging
 * targets. Callers use the setters first. buildFeatureString then joins fixed trials, the
 * video-fallback choice and the queued flags into one slash-delimited string, and applyLogConfig
 * pushes the stored log settings into Logging and the native client. reset disposes the file sink,
 * removes an injected loggable on both the Java and native sides, clears flags and re-enables
 * config. The video-fallback choice, the log directory and the severities are not touched by
 * reset.
 */
package org.jaltavia.webrtc.sdk;

import com.baijiayun.CallSessionFileRotatingLogSink;
import com.baijiayun.JNILogging;
import com.baijiayun.Loggable;
import com.baijiayun.Logging;
import com.baijiayun.utils.LogUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.jaltavia.webrtc.sdk.audio.AudioController;

class VloudSDKConfig {
    private static boolean configEnabled = true;
    /**
     * Three states: null appends no adaptation entry, false appends Disabled, true appends
     * Enabled.
     */
    private static Boolean videoFallbackEnable;
    /**
     * Appended verbatim and in insertion order, so each entry must already carry its own trailing
     * slash.
     */
    private static List<String> featureFlags = new LinkedList<>();

    private static Logging.Severity debugLogSeverity = Logging.Severity.LS_ERROR;
    private static String logDirectory = null;
    private static int logMaxFileSize;
    private static Logging.Severity fileLogSeverity = Logging.Severity.LS_ERROR;
    /**
     * Created only by applyLogConfig when a directory was set; reset disposes it.
     */
    private static CallSessionFileRotatingLogSink fileLogSink = null;
    private static Loggable loggable = null;
    private static Logging.Severity loggableSeverity = Logging.Severity.LS_ERROR;

    private static final AudioController audioController = new AudioController();

    /**
     * Throws so the class is used only through its static members.
     */
    private VloudSDKConfig() {
        throw new IllegalStateException("VloudSDKConfig should be used directly");
    }

    static void addFeature(String feature) {
        featureFlags.add(feature);
    }

    /**
     * Example: fallback false plus redundancy 0.5 gives
     * "WebRTC-MediaTekH264/Enabled/WebRTC-SpsPpsIdrIsH264Keyframe/Enabled/Brtc-UserControlVideoAdaption/Disabled/Vloud-OpusEncodeRedundancy/0.5/".
     */
    static String buildFeatureString() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("WebRTC-MediaTekH264/");
        stringBuilder.append("Enabled/");

        stringBuilder.append("WebRTC-SpsPpsIdrIsH264Keyframe/");
        stringBuilder.append("Enabled/");
        LogUtil.d("mVideoFallbackEnable", "mVideoFallbackEnable: " + videoFallbackEnable);
        if (videoFallbackEnable == null) {
            LogUtil.d("mVideoFallbackEnable", "mVideoFallbackEnable is null, user don`t use interface-setVideoFallback(Boolean)");
        } else {
            // Compares against a boxed false, so any non-null true takes the Enabled branch.
            if (videoFallbackEnable.equals(false)) {
                stringBuilder.append("Brtc-UserControlVideoAdaption/");
                stringBuilder.append("Disabled/");
            } else {
                stringBuilder.append("Brtc-UserControlVideoAdaption/");
                stringBuilder.append("Enabled/");
            }
        }

        // Duplicates are not filtered; adding the same flag twice repeats it in the string.
        for (String feature : featureFlags) {
            stringBuilder.append(feature);
        }
        return stringBuilder.toString();
    }

    public static AudioController getAudioController() {
        return audioController;
    }

    static boolean isConfigEnabled() {
        return configEnabled;
    }

    /**
     * Reads the values stored by the setters, so those setters must run before this call to take
     * effect.
     */
    static void applyLogConfig() {
        // Debug output is enabled only when no loggable is injected; otherwise output goes through
        // the loggable.
        if (loggable == null) {
            Logging.enableLogToDebugOutput(debugLogSeverity);
        }

        if (logDirectory != null) {
            // Timestamps and thread tags are switched on before the sink exists, so file lines
            // carry them.
            Logging.enableLogTimeStamps();
            Logging.enableLogThreads();
            fileLogSink = new CallSessionFileRotatingLogSink(logDirectory, logMaxFileSize, fileLogSeverity);
        }

        if (loggable != null) {
            Logging.injectLoggable(loggable, loggableSeverity);
            // The severity reaches native code as its enum ordinal, so the order of the Severity
            // constants is what native sees.
            org.jaltavia.webrtc.sdk.VloudClient.nativeInjectLoggable(new JNILogging(loggable), loggableSeverity.ordinal());
        }
    }

    public static void setLoggable(Loggable inLoggable, Logging.Severity severity) {
        loggable = inLoggable;
        loggableSeverity = severity;
    }

    static void setDebugLogSeverity(Logging.Severity severity) {
        debugLogSeverity = severity;
    }

    /**
     * mkdir creates only the final folder, so the parent directory must already exist.
     */
    static void setFileLogConfig(String directory, int maxFileSize, Logging.Severity fileLogSeverity) {
        File folder = new File(directory);
        if (!folder.exists()) {
            folder.mkdir();
        }
        logDirectory = directory;
        logMaxFileSize = maxFileSize;
        VloudSDKConfig.fileLogSeverity = fileLogSeverity;
    }

    static void addOpusEncodeRedundancy(float redundancy) {
        // Float concatenation formats the value, e.g. 0.5f becomes
        // "Vloud-OpusEncodeRedundancy/0.5/".
        featureFlags.add("Vloud-OpusEncodeRedundancy/" + redundancy + "/");
    }

    static void addDegradationPreference(org.jaltavia.webrtc.sdk.VloudClient.DegradationPreference degradationPreference) {
        // Uses the enum constant name, so renaming a constant changes the flag text.
        featureFlags.add("Vloud-DegradationPreference/" + degradationPreference.name() + "/");
    }

    static void setVideoFallbackEnable(Boolean videoFallbackEnable) {
        VloudSDKConfig.videoFallbackEnable = videoFallbackEnable;
    }

    static void setConfigEnabled(boolean configEnabled) {
        VloudSDKConfig.configEnabled = configEnabled;
    }

    static void reset() {
        if (fileLogSink != null) {
            fileLogSink.dispose();
            fileLogSink = null;
        }

        // The field is cleared first, so a later applyLogConfig falls back to debug output.
        if (loggable != null) {
            loggable = null;
            Logging.deleteInjectedLoggable();
            org.jaltavia.webrtc.sdk.VloudClient.nativeDeleteLoggable();
        }
        featureFlags.clear();
        configEnabled = true;
    }
}
