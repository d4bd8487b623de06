/*
 * Static side of the SDK: one-time global setup that loads the native library, builds the shared
 * audio device module and the video codec factories and hands them to nativeInit, plus a registry
 * of live clients created through native code. Audio and codec settings sit in static fields and
 * are read only when initGlobals2 runs, so they must be set first; the device setters afterwards
 * talk to the shared module directly. create registers each new client, and destroy and
 * uninitializeGlobals tear them down. uninitializeGlobals then closes the native side and releases
 * the audio module so initGlobals2 can run again.
 */
package org.jaltavia.webrtc.sdk;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.baijiayun.BuiltinAudioDecoderFactoryFactory;
import com.baijiayun.BuiltinAudioEncoderFactoryFactory;
import com.baijiayun.ContextUtils;
import com.baijiayun.DefaultVideoDecoderFactory;
import com.baijiayun.DefaultVideoEncoderFactory;
import com.baijiayun.EglBase;
import com.baijiayun.JNILogging;
import com.baijiayun.Loggable;
import com.baijiayun.Logging;
import com.baijiayun.NativeLibrary;
import com.baijiayun.SoftwareVideoDecoderFactory;
import com.baijiayun.SoftwareVideoEncoderFactory;
import com.baijiayun.VideoDecoderFactory;
import com.baijiayun.VideoEncoderFactory;
import com.baijiayun.audio.AudioDeviceModule;
import com.baijiayun.audio.JavaAudioDeviceModule;
import com.baijiayun.audio.WebRtcAudioTrack;

import com.baijiayun.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jaltavia.webrtc.sdk.audio.AudioErrorDispatcher;
import org.jaltavia.webrtc.sdk.audio.AudioStateDispatcher;
import org.jaltavia.webrtc.sdk.bean.JoinConfig;
import org.jaltavia.webrtc.sdk.bean.RoomState;
import org.jaltavia.webrtc.sdk.bean.UpdateUserInfo;
import org.jaltavia.webrtc.sdk.bean.VloudConnectConfig;
import org.jaltavia.webrtc.sdk.bean.VloudPresence;

public abstract class VloudClient {
    /**
     * Every client made by create, in creation order; destroy removes entries and
     * uninitializeGlobals drains it, all under the VloudClient class lock.
     */
    static private List<VloudClient> clients = new LinkedList<>();

    /**
     * Created by initGlobals2, then destroyed and nulled by uninitializeGlobals.
     */
    static private VloudCustomAudio customAudio;
    /**
     * Shared by all clients; null before initGlobals2 and after uninitializeGlobals, which every
     * audio method below checks for.
     */
    static private AudioDeviceModule audioDeviceModule;
    /**
     * Built on first need by getOrCreateEglBase and kept afterwards; uninitializeGlobals leaves it
     * set.
     */
    static private EglBase eglBase;
    static private RenderControl instance;
    /**
     * Set true only at the end of initGlobals2's setup block and false at the end of
     * uninitializeGlobals, both under globalsLock.
     */
    static private boolean globalsInitialized = false;

    /**
     * One dispatcher serves both record and track errors, and the other both record and track
     * state; the module receives these instances themselves when it is built.
     */
    static private org.jaltavia.webrtc.sdk.audio.AudioErrorDispatcher audioRecordErrorCallbacks = new AudioErrorDispatcher();
    static private org.jaltavia.webrtc.sdk.audio.AudioStateDispatcher audioRecordStateCallbacks = new AudioStateDispatcher();

    /**
     * Codec name to limit, copied into the hardware decoder factory only when initGlobals2 builds
     * it; ConcurrentHashMap rejects a null key.
     */
    static private ConcurrentHashMap<String, Integer> maxHardwareDecoderLimits = new ConcurrentHashMap<>();
    /**
     * Zero unless setMaxPixelCount is called; passed to the hardware decoder factory.
     */
    static private int maxPixelCount = 0;
    static private boolean useHardwareAcousticEchoCanceler = false;
    static private boolean useHardwareNoiseSuppressor = true;
    static private boolean useHardwareAutomaticGainControl = true;
    static private boolean useAlternateAudioSource = false;
    /**
     * Keeps -1 unless the table in initOutputSampleRate matches the device; the value goes to the
     * audio module builder as is.
     */
    static private int outputSampleRate = -1;
    /**
     * Matched against Build.MODEL with exact, case-sensitive equality in initGlobals2.
     */
    static private List<String> alternateAudioSourceModels = new ArrayList<>(Arrays.asList("SM-G9500", "SM-G9810", "SM-T720"));
    /**
     * Serializes initGlobals2 and uninitializeGlobals; uninitializeGlobals takes this lock before
     * the class lock, so that order must be kept.
     */
    static private final Object globalsLock = new Object();
    private static final String LOG_TAG = "VloudClient";

    /**
     * A later put replaces the earlier limit for the same codec. Limits set after initGlobals2 do
     * not reach the factory already built.
     */
    static public void setMaxHardwareDecoderLimit(String codecName, int limit) {
        if (maxHardwareDecoderLimits != null) {
            maxHardwareDecoderLimits.put(codecName, limit);
        }
    }

    static public void addAudioTrackErrorCallback(JavaAudioDeviceModule.AudioTrackErrorCallback audioRecordErrorCallback) {
        audioRecordErrorCallbacks.addAudioTrackErrorCallback(audioRecordErrorCallback);
    }

    static public void addAudioTrackStateCallback(JavaAudioDeviceModule.AudioTrackStateCallback audioRecordStateCallback) {
        audioRecordStateCallbacks.addAudioTrackStateCallback(audioRecordStateCallback);
    }

    public static void setLocalAudioCallback(final VloudClient.DegradationPreference pref) {
        VloudSDKConfig.addDegradationPreference(pref);
    }

    private static class DeviceAudioConfig {
        String modelName;
        int sampleRate;
    }

    /**
     * Compares each table entry to manufacturer + "_" + model ignoring case; manufacturer X and
     * model Y give "X_Y". With no match outputSampleRate keeps its current value. Must run before
     * createAudioDeviceModule2, which reads it.
     */
    private static void initOutputSampleRate() {
        List<VloudClient.DeviceAudioConfig> deviceAudioConfigs = new ArrayList<>();
        VloudClient.DeviceAudioConfig v2054A;
        v2054A = new VloudClient.DeviceAudioConfig();
        v2054A.modelName = "vivo_V2054A";
        v2054A.sampleRate = 44100;
        deviceAudioConfigs.add(v2054A);

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        for (VloudClient.DeviceAudioConfig config: deviceAudioConfigs) {
            if (config.modelName.compareToIgnoreCase(manufacturer + "_" + model) == 0) {
                outputSampleRate = config.sampleRate;
                break;
            }
        }
    }

    /**
     * Stored as an int product: 1280 by 720 gives 921600, and products past Integer.MAX_VALUE wrap
     * around. Read only when initGlobals2 builds the hardware decoder factory.
     */
    public static void setMaxPixelCount(int width, int height) {
        maxPixelCount = width * height;
    }

    /**
     * Synchronized on the class, like destroy, so additions to and removals from clients do not
     * interleave.
     */
    @NonNull
    static synchronized public VloudClient create(String receiveCacheFolder, @NonNull VloudClientObserver observer) {
        NativeObserverHold nativeObjectsHold = nativeCreate(receiveCacheFolder, observer);
        // The last handle is the native client pointer; the hold keeps the rest.
        long localVloudPointer = nativeObjectsHold.handles[nativeObjectsHold.handles.length - 1];
        // Example: handles [h0, h1, h2] yield pointer h2 and leave the hold with [h0, h1]. An
        // empty array makes the last-element read throw, and a null last element fails when
        // unboxed.
        Long[] reducedStreamsHandles = new Long[nativeObjectsHold.handles.length - 1];
        System.arraycopy(nativeObjectsHold.handles, 0, reducedStreamsHandles, 0, reducedStreamsHandles.length);
        nativeObjectsHold.handles = reducedStreamsHandles;
        // The caller's observer is wrapped before the client gets it, and the client is registered
        // so destroy and uninitializeGlobals can find it.
        SyncClientObserver syncObserver = new org.jaltavia.webrtc.sdk.SyncClientObserver(observer);
        VloudClient vloudClient = new VloudClientImp(localVloudPointer, nativeObjectsHold, syncObserver);
        clients.add(vloudClient);

        LogUtil.i(LOG_TAG, "Create new VloudClient, native object:" + localVloudPointer + ", current VloudClient count:" + clients.size());
        return vloudClient;
    }

    static public void setAudioOutputEnabled(Boolean value) {
        VloudSDKConfig.setVideoFallbackEnable(value);
    }

    /**
     * Reads the static audio settings at call time, so later setter calls do not change a module
     * already built; the alternate flag picks MIC over VOICE_COMMUNICATION.
     */
    static private AudioDeviceModule createAudioDeviceModule2() {
        return JavaAudioDeviceModule.builder().setAudioSource(useAlternateAudioSource ? MediaRecorder.AudioSource.MIC : MediaRecorder.AudioSource.VOICE_COMMUNICATION)
                .setOutputSampleRate(outputSampleRate)
                .setSamplesReadyCallback(VloudSDKConfig.getAudioController())
                .setAudioRecordErrorCallback(audioRecordErrorCallbacks)
                .setAudioTrackErrorCallback(audioRecordErrorCallbacks)
                .setAudioTrackStateCallback(audioRecordStateCallbacks)
                .setAudioRecordStateCallback(audioRecordStateCallbacks)
                .setUseHardwareAcousticEchoCanceler(useHardwareAcousticEchoCanceler)
                .setUseHardwareNoiseSuppressor(useHardwareNoiseSuppressor)
                .setUseHardwareAutomaticGainControl(useHardwareAutomaticGainControl)
                .createAudioDeviceModule();
    }

    static public void setAudioProcessingEnabled(boolean value) {
        VloudSDKConfig.setConfigEnabled(value);
    }

    /**
     * Acts only if the client was registered, so a repeat call is a no-op; the native side is
     * destroyed before the Java-side release.
     */
    static public synchronized void destroy(VloudClient client) {
        if (clients.remove(client)) {
            nativeDestroy(client);
            client.release();
        }
    }

    /**
     * The next getInstance call builds a fresh RenderControl.
     */
    static synchronized public void clearInstance() {
        instance = null;
    }

    /**
     * Does nothing unless initialized. It destroys every client, releases the audio controller and
     * custom audio, closes native code, resets config, and then releases the audio module, leaving
     * state ready for another initGlobals2.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    static public void uninitializeGlobals() {
        synchronized(globalsLock){
            if (globalsInitialized == true) {
                synchronized (VloudClient.class) {
                    LogUtil.i(LOG_TAG, "uninitGlobals, current clients count: " + clients.size());
                    // destroy removes the head each time, so the loop ends once the list is empty;
                    // the class lock is reentrant, so destroy's own synchronization does not block
                    // here.
                    while (!clients.isEmpty()) {
                        destroy(clients.get(0));
                    }
                }
                VloudSDKConfig.getAudioController().release();
                if (customAudio != null) {
                    customAudio.destroy();
                    customAudio = null;
                }
                LogUtil.i(LOG_TAG, "close native");
                nativeClose();
                VloudSDKConfig.reset();
                if (audioDeviceModule != null) {
                    audioDeviceModule.release();
                    audioDeviceModule = null;
                }
                globalsInitialized = false;
            }

        }
    }

    static public VloudCustomAudio getCustomAudio() {
        return customAudio;
    }

    /**
     * Returns 0 when no audio module exists, whereas getSpeakerVolume returns -1.
     */
    static public  int getMicrophoneVolume() {
        return audioDeviceModule != null ? audioDeviceModule.getMicrophoneVolume() : 0;
    }

    /**
     * Returns the cached base; on failure it logs, returns null and leaves eglBase null, so the
     * next call tries again.
     */
    static synchronized EglBase getOrCreateEglBase() {
        if (eglBase == null) {
            RuntimeException error = null;
            EglBase base = null;
            int[] configAttributes = EglBase.CONFIG_PLAIN;
            // EGL10 is tried when EGL14 either throws or returns null.
            try {
                base = EglBase.createEgl14(configAttributes, "VloudEglBase");
            } catch (RuntimeException e) {
                error = e;
            }

            // EGL14 may return null without throwing; EGL10 then runs and clears any earlier error
            // on success, so both returning null without throwing stores null with no log.
            if (base == null) {
                try {
                    base = EglBase.createEgl10(configAttributes);
                    error = null;
                } catch (RuntimeException e) {
                    error = e;
                }
            }

            if (error != null) {
                LogUtil.e(LOG_TAG, "Failed to create EglBase", error);
            } else {
                eglBase = base;
            }
        }

        return eglBase;
    }

    static public int getSpeakerVolume(boolean systemVolume) {
        return audioDeviceModule != null ? audioDeviceModule.getSpeakerVolume(systemVolume) : -1;
    }

    /**
     * Lazily creates one shared RenderControl under the class lock; clearInstance drops it.
     */
    static synchronized public RenderControl getInstance() {
        if (instance == null) {
            instance = new RenderControl();
        }
        return instance;
    }

    /**
     * A null context is ignored; this loads the library if needed and reapplies log config without
     * building any global audio or codec state.
     */
    static synchronized public void init(Context appContext) {
        if (appContext != null) {
            loadNativeLibrary(appContext);
            VloudSDKConfig.applyLogConfig();
        }
    }


    /**
     * Guarded by globalsLock only. It returns early on a null context or a failed library load.
     * The setup block runs once until uninitializeGlobals resets globalsInitialized, while the log
     * line is written on every call.
     */
    public static void initGlobals2(Context appContext) {
        synchronized(globalsLock){
            if (appContext == null) {
                return;
            }

            if (!loadNativeLibrary(appContext)) {
                return;
            }

            String fieldTrials = VloudSDKConfig.buildFeatureString();
            LogUtil.i(LOG_TAG, "initGlobals(" + globalsInitialized + "), use hardware accelerate: " + VloudSDKConfig.isConfigEnabled()
                    + ", hw aec: " + JavaAudioDeviceModule.isBuiltInAcousticEchoCancelerSupported()
                    + ", hw ns: " + JavaAudioDeviceModule.isBuiltInNoiseSuppressorSupported()
                    + ", field trials: " + fieldTrials + ", version: 2.6.3005");
            if (globalsInitialized == false) {
                VideoEncoderFactory encoderFactory;
                VideoDecoderFactory decoderFactory;

                // Only ever turns the flag on, so an earlier setUseAlternateAudioSource(true)
                // still holds for models not in the list.
                if (alternateAudioSourceModels.contains(Build.MODEL) == true) {
                    useAlternateAudioSource = true;
                }
                // The sample rate is resolved before the module is built, since the builder reads
                // it.
                initOutputSampleRate();
                customAudio = VloudCustomAudio.create();
                audioDeviceModule = createAudioDeviceModule2();

                LogUtil.d(LOG_TAG, VloudSDKConfig.isConfigEnabled() ? "EncodeDebug: HardWareEncode" : "EncodeDebug: SoftWareEncode" );
                if (VloudSDKConfig.isConfigEnabled() == true) {
                    // If EGL setup failed, both factories receive a null context.
                    EglBase nativeEglBase = VloudClient.getOrCreateEglBase();
                    EglBase.Context eglContext = nativeEglBase != null ? nativeEglBase.getEglBaseContext() : null;
                    encoderFactory = new DefaultVideoEncoderFactory(eglContext, true, true);
                    DefaultVideoDecoderFactory defaultDecorderFactory = new DefaultVideoDecoderFactory(eglContext, maxPixelCount);
                    // Limits are copied now; later setMaxHardwareDecoderLimit calls do not reach
                    // this factory.
                    for (Map.Entry<String, Integer> entry: maxHardwareDecoderLimits.entrySet()) {
                        defaultDecorderFactory.setMaxHardwareDecoderLimit(entry.getKey(), entry.getValue());
                    }

                    decoderFactory = defaultDecorderFactory;
                } else {
                    encoderFactory = new SoftwareVideoEncoderFactory();
                    decoderFactory = new SoftwareVideoDecoderFactory();
                }

                // Field trials are set before nativeInit.
                nativeInitializeFieldTrials(fieldTrials);

                nativeInit(audioDeviceModule.getNativeAudioDeviceModulePointer(),
                        (new BuiltinAudioEncoderFactoryFactory()).createNativeAudioEncoderFactory(),
                        (new BuiltinAudioDecoderFactoryFactory()).createNativeAudioDecoderFactory(),
                        encoderFactory,
                        decoderFactory,
                        0,
                        0,
                        0,
                        0,
                        0
                );
                VloudSDKConfig.applyLogConfig();
                // Set last, so an exception in the steps above leaves it false and a later call
                // runs setup again.
                globalsInitialized = true;
            }
        }
    }

    /**
     * Initializes the context and loads the library only when it is not yet loaded; the return
     * value reports whether loading succeeded.
     */
    static private boolean loadNativeLibrary(Context appContext) {
        if (NativeLibrary.isLoaded() == false) {

            ContextUtils.initialize(appContext);
            NativeLibrary.initialize(new NativeLibrary.DefaultLoader(), "vloud_so");
            nativeInitializeAndroidGlobals();
        }

        return NativeLibrary.isLoaded();
    }

    /**
     * Compares ignoring case against two commands; any other string does nothing and a null one
     * throws.
     */
    static synchronized public void handleDumpCommand(String command) {

        if (command.equalsIgnoreCase("startDumpLocalAudioData")) {
            VloudSDKConfig.getAudioController().startDumpLocalAudioData();
        }
        if (command.equalsIgnoreCase("stopDumpLocalAudioData")) {
            VloudSDKConfig.getAudioController().stopDumpLocalAudioData();
        }
    }


    /**
     * These audio flags are read only when initGlobals2 builds the audio module, so they must be
     * set before that call.
     */
    static public void setUseHardwareAcousticEchoCanceler2(boolean useHardware) {
        useHardwareAcousticEchoCanceler = useHardware;
    }

    static public void setUseHardwareAutomaticGainControl2(boolean useHardware) {
        VloudClient.useHardwareAutomaticGainControl = useHardware;
    }

    static public void setLoggable(Loggable injectableLoggable, Logging.Severity severity) {
        VloudSDKConfig.setLoggable(injectableLoggable, severity);
    }

    static public void setLogSeverity(Logging.Severity severity) {
        VloudSDKConfig.setDebugLogSeverity(severity);
    }

    static public void setLogFile(String filePath, int maxFileSize, Logging.Severity severity) {
        VloudSDKConfig.setFileLogConfig(filePath, maxFileSize, severity);
    }

    /**
     * This and the following device setters do nothing while no audio module exists.
     */
    static public  void setMicrophoneMute(boolean next) {
        if (audioDeviceModule != null) {
            audioDeviceModule.setMicrophoneMute(next);
        }
    }
    static public void setMicrophoneVolume(int volume) {
        if (audioDeviceModule != null) {
            audioDeviceModule.setMicrophoneVolume(volume);
        }
    }

    static public void setUseHardwareNoiseSuppressor2(boolean useHardware) {
        useHardwareNoiseSuppressor = useHardware;
    }

    static public void setAudioScaling(float percent) {
        VloudSDKConfig.addOpusEncodeRedundancy(percent);
    }

    static public void addAudioRecordErrorCallback(JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback) {
        audioRecordErrorCallbacks.addAudioRecordErrorCallback(audioRecordErrorCallback);
    }

    static public void addAudioRecordStateCallback(JavaAudioDeviceModule.AudioRecordStateCallback audioRecordStateCallback) {
        audioRecordStateCallbacks.addAudioRecordStateCallback(audioRecordStateCallback);
    }

    static public void setSpeakerMute(boolean on) {
        if (audioDeviceModule != null) {
            audioDeviceModule.setSpeakerMute(on);
        }
    }

    static public void setSpeakerphoneOn(boolean on) {
        if (audioDeviceModule != null) {
            audioDeviceModule.setSpeakerPhoneOn(on);
        }
    }

    static public void setSpeakerVolume(int volume) {
        if (audioDeviceModule != null) {
            audioDeviceModule.setSpeakerVolume(volume);
        }
    }

    static public void setAudioDumpFile(String feature) {
        VloudSDKConfig.addFeature(feature);
    }

    public static void setUseAlternateAudioSource(boolean on) {
        VloudClient.useAlternateAudioSource = on;
    }

    public enum DegradationPreference {DISABLED, FRAMERATE, RESOLUTION, BALANCED}

    /**
     * create returns a VloudClientImp, which supplies these per-client operations.
     */
    abstract public void setToken(String token);

    abstract public void muteUser(boolean muted, String uid);

    abstract public void enableVoiceEarMonitor(boolean enable);

    abstract public void setAudioMuted(boolean value);

    abstract public void setMusicObserver(int mixingId, VloudMusicObserver musicObserver);

    abstract public void setUserRole(String role);

    abstract public void publishStream(@NonNull VloudStream stream);

    abstract public void stopPlayMusic(int musicId);

    abstract public void setRoomState(RoomState state);

    abstract public void setConnectConfig(VloudConnectConfig connectConfig);

    abstract public void resumePlayMusic(int musicId);

    abstract public void setCaptureDevice(VloudDevice device);

    abstract public void addPresence(@NonNull VloudPresence presence);

    abstract public void publishPresence(@NonNull VloudPresence presence);

    abstract public void setPresenceUser(@NonNull VloudPresence presence, String uid);

    abstract public void updatePresenceInfo(@NonNull VloudPresence presence, Boolean isUpload, String key, String value);

    abstract public void removePresence(@NonNull VloudPresence presence);

    abstract public void setUserName(String userName);

    abstract public void setVideoEnabled(boolean value, int scaleWidth, int scaleHeight);

    abstract public void setVideoResolution(int width, int height);

    abstract public void setVideoSize(int width, int height);

    abstract public void stopPreview();

    abstract public void setAllMusicVolume(int volume);

    abstract public void setVideoMuted(boolean value);

    abstract public void setMusicPlayoutVolume(int musicId, int volume);

    abstract public void pausePlayMusic(int musicId);

    abstract public boolean startPlayMusic(StreamStatsInfo musicInfo);

    abstract public void setUserVolume(String uid, int volume);

    abstract public void setMusicPublishVolume(int musicId, int volume);

    abstract public void setVoiceEarMonitorVolume(int volume);

    abstract public void setMusicSpeedRate(int musicId, float speedRate);

    abstract public void setMusicPitch(int musicId, float pitch);

    abstract public void setDisplayMode(int mode );

    abstract public void sendCustomCmd(int cmd, String target, String content);

    abstract public void sendMessage(String target, String content);

    abstract public void joinRoom(JoinConfig joinConfig, String token);

    abstract public void updateUserInfo(String userName, UpdateUserInfo userInfo);

    abstract public void subscribeUser(String id);

    abstract public void seekMusicToPosInMS(int musicId, int positionMs);

    abstract public void updatePresence(@NonNull VloudPresence presence, long width, long height);

    abstract public void unsubscribeUser(String id);

    abstract public void subscribeUsers(String[] ids);

    abstract public void leaveRoom();

    abstract public void release();

    abstract public VloudUser getUser(String id);

    abstract public void getUserList(int page, int size);

    abstract public long getMusicCurrentPosInMS(int musicId);

    abstract public long getMusicDurationInMS(String path);

    abstract public void releaseStream(@NonNull VloudStream stream);

    abstract public void setObserver(@NonNull VloudClientObserver vloudClientObserver);

    static private native void nativeInit(long audioModule, long aecEnabled, long nsEnabled, VideoEncoderFactory videoEncoderFactory, VideoDecoderFactory videoDecoderFactory, long a, long b, long c, long d, long e);
    static private native void nativeClose();
    static private native void nativeDestroy(VloudClient vloudClient);
    static native void nativeDeleteLoggable();

    /**
     * create treats the last handle in the returned hold as the native client pointer.
     */
    static private native NativeObserverHold nativeCreate(String path, VloudClientObserver observer);
    static native void nativeInjectLoggable(JNILogging loggable, int loggableSeverity);
    static private native void nativeInitializeFieldTrials(String fieldTrialsInitString);
    static private native void nativeInitializeAndroidGlobals();
    /**
     * Instance methods, but they act on the one static audio module, so they affect every client.
     */
    public void enableAudioRecord() {
        if (audioDeviceModule != null) {
            audioDeviceModule.setAudioRecordEnable(true);
        }
    }

    public void disableAudioRecord() {
        if (audioDeviceModule != null) {
            audioDeviceModule.setAudioRecordEnable(false);
        }
    }

    /**
     * Without a module, the value goes to WebRtcAudioTrack's static usage attribute instead.
     */
    public void setSystemVolumeType(int audioType) {
        if (audioDeviceModule != null ) {
            audioDeviceModule.setSystemVolumeType(audioType);
        } else {
            WebRtcAudioTrack.setAudioTrackUsageAttribute(audioType);
        }
    }
}
