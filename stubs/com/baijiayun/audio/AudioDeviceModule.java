/*
 * Declares the microphone, speaker and native handle controls of a module.
 */
package com.baijiayun.audio;

/**
 * Stand-in for the WebRTC fork's AudioDeviceModule: microphone and speaker controls.
 */
public interface AudioDeviceModule {
    long getNativeAudioDeviceModulePointer();

    void release();

    void setMicrophoneMute(boolean mute);

    void setSpeakerMute(boolean mute);

    int getMicrophoneVolume();

    void setMicrophoneVolume(int volume);

    int getSpeakerVolume(boolean systemVolume);

    void setSpeakerVolume(int volume);

    void setSpeakerPhoneOn(boolean on);

    void setAudioRecordEnable(boolean enable);

    void setSystemVolumeType(int type);
}
