/*
 * Implements every BRTCListener callback by writing one warning to the Android log and otherwise
 * doing nothing: no argument is read, no state is kept and nothing is rethrown. Each message is
 * the runtime class name from getClass().getName(), so a subclass that overrides only some
 * callbacks logs its own fully qualified name from the ones it inherits. Because every callback
 * writes identical text under the same tag, the log shows that an event arrived but not which one.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import org.jaltavia.core.BRTCListener;
import org.jaltavia.core.BrtcTypes;
import org.jaltavia.b.stats.RtcStatistics;

public class NullBRTCListener implements BRTCListener
{
    /**
     * Shared by every callback below, including those a subclass inherits, since it is a static
     * constant and not read from the runtime class.
     */
    private static final String LOG_TAG = "NullBRTCListener";

    @Override
    public void onLocalAudioMuted(boolean value)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onLocalVideoMuted(boolean value)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onUserMuteChanged(String uid, boolean mute)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onConnectionLost()
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onConnectionRecovery()
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onEnterRoom(long elapsed)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    /**
     * The error code, message and extras Bundle are dropped unread, so an error reaching this
     * listener leaves only the generic warning.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extInfo)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onExitRoom(int rsn)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onFirstAudioFrame(String userId)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    /**
     * Stream type and frame size are not read.
     */
    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    /**
     * Neither the command id, sequence number nor payload bytes are read.
     */
    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] message)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onRemoteUserEnterRoom(String uid)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onRemoteUserLeaveRoom(String uid, int reason)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onScreenCapturePaused()
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onScreenCaptureResumed()
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onScreenCaptureStarted()
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onScreenCaptureStoped(int reason)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onSendFirstLocalAudioFrame()
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    /**
     * The statistics object is neither read nor kept.
     */
    @Override
    public void onStatistics(RtcStatistics statistics)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onSwitchRole(int errCode, String errMsg)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onTryToReconnect()
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }

    /**
     * The volumes list is neither read nor modified, and totalVolume is ignored.
     */
    @Override
    public void onUserVoiceVolume(ArrayList<BrtcTypes.StringIntPair> volumes, int totalVolume)
    {
        Log.w(LOG_TAG, this.getClass().getName());
    }
}
