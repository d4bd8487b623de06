/*
 * Carries the parameters for joining a room as public mutable fields, which native code reads
 * through annotated getters. Callers set the fields directly, and each getter returns its field
 * unchanged, so native code sees the values present when it reads. Unset fields keep Java defaults
 * (null, 0, false), except enableLogReport, which starts true. create is a boxed Boolean, so it
 * can stay null as a separate case from false.
 */
package org.jaltavia.webrtc.sdk.bean;

import androidx.annotation.Nullable;

import com.baijiayun.CalledByNative;

public class JoinConfig {
    public String roomId;
    public String uSig;
    public String userId;
    public String nickName;
    public String platform;
    public String device;
    public String version;
    public String customInfo;
    /**
     * Boxed so that null, meaning unset, can be passed to native code apart from true and false.
     */
    public Boolean create;
    public String extendInfo;
    public String errorReportUrl;
    public int retryTimes;
    public int retryInterval;
    public String roomPassword;
    public int videoFrameRate;
    public String customToken;
    public long timestampDiff;
    public int audioInterval;
    public int videoInterval;
    public int audioLoss;
    public int videoLoss;
    public int downAudioLoss;
    public int downVideoLoss;
    public String proxiesInfo;
    public int roomType;
    /**
     * Defaults to true, so log reporting stays on unless a caller clears it.
     */
    public boolean enableLogReport = true;
    public boolean isSilence;
    public boolean isSpeedConnect;

    /**
     * Each annotated getter is looked up by native code by name and signature, so renaming one or
     * changing its return type breaks that lookup.
     */
    @CalledByNative
    public int getAudioInterval() {
        return audioInterval;
    }

    @CalledByNative
    public int getAudioLoss() {
        return audioLoss;
    }

    @Nullable
    @CalledByNative
    public String getCustomInfo() {
        return customInfo;
    }

    @Nullable
    @CalledByNative
    public String getCustomToken() {
        return customToken;
    }

    @Nullable
    @CalledByNative
    public String getDevice() {
        return device;
    }

    @CalledByNative
    public int getDownAudioLoss() {
        return downAudioLoss;
    }

    @CalledByNative
    public int getDownVideoLoss() {
        return downVideoLoss;
    }

    @CalledByNative
    public String getErrorReportUrl() {
        return errorReportUrl;
    }

    @Nullable
    @CalledByNative
    public String getExtendInfo() {
        return extendInfo;
    }

    @Nullable
    @CalledByNative
    public String getNickName() {
        return nickName;
    }

    @Nullable
    @CalledByNative
    public String getPlatform() {
        return platform;
    }

    @CalledByNative
    public String getProxiesInfo() {
        return proxiesInfo;
    }

    @CalledByNative
    public int getRetryInterval() {
        return retryInterval;
    }

    @CalledByNative
    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * Package-private, like getRoomPassword and getUserId; code outside this package sets the
     * public field instead.
     */
    @Nullable
    @CalledByNative
    String getRoomId() {
        return roomId;
    }

    @Nullable
    @CalledByNative
    String getRoomPassword() {
        return roomPassword;
    }

    @CalledByNative
    public int getRoomType() {
        return roomType;
    }

    @CalledByNative
    public long getTimestampDiff() {
        return timestampDiff;
    }

    @CalledByNative
    public String getUSig() {
        return uSig;
    }

    @Nullable
    @CalledByNative
    String getUserId() {
        return userId;
    }

    @Nullable
    @CalledByNative
    public String getVersion() {
        return version;
    }

    @CalledByNative
    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    @CalledByNative
    public int getVideoInterval() {
        return videoInterval;
    }

    @CalledByNative
    public int getVideoLoss() {
        return videoLoss;
    }

    @CalledByNative
    public boolean isSilence() {
        return isSilence;
    }

    /**
     * May return null when create was never set.
     */
    @Nullable
    @CalledByNative
    public Boolean isCreate() {
        return create;
    }

    @CalledByNative
    public boolean isEnableLogReport() {
        return enableLogReport;
    }

    @CalledByNative
    public boolean isSpeedConnect() {
        return isSpeedConnect;
    }
}
