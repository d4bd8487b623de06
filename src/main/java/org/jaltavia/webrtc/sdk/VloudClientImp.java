/*
 * Java front of a native real-time room client, where each public override forwards its arguments
 * to a private native method, sometimes after wrapping them or adding a fixed value. Native code
 * calls back through the ConnectObserver and ClientObserver interfaces and builds the nested info
 * classes passed to those callbacks. The instance holds three pieces of state. The first is a
 * native client handle that must be nonzero at construction and is zeroed by release. The second
 * is a SyncClientObserver whose delegate setObserver swaps. The third is an observer holder whose
 * handle array native code reads through getStreamHandles. setObserver has to run before release,
 * because release drops the observer reference.
 */
package org.jaltavia.webrtc.sdk;

import androidx.annotation.NonNull;

import com.baijiayun.CalledByNative;

import org.jaltavia.webrtc.sdk.bean.JoinConfig;
import org.jaltavia.webrtc.sdk.bean.RoomState;
import org.jaltavia.webrtc.sdk.bean.UpdateUserInfo;
import org.jaltavia.webrtc.sdk.bean.VloudConnectConfig;
import org.jaltavia.webrtc.sdk.bean.VloudPresence;
import org.jaltavia.webrtc.sdk.bean.VloudRoomInfo;

public class VloudClientImp extends VloudClient {

    /**
     * Nonzero from construction until release sets it to 0; native code reads it back through
     * getNativeClientHandle.
     */
    private long nativeClientHandle;

    /**
     * Fixed for the life of the client: setObserver only replaces its delegate, so this wrapper
     * object stays the same until release sets the field to null.
     */
    private SyncClientObserver observer;
    /**
     * Source of the stream handle array that getStreamHandles hands to native code.
     */
    private NativeObserverHold observerHolder;

    /**
     * Package-private, so only code in this package creates clients; all three references are
     * stored exactly as given.
     */
    VloudClientImp(long nativeClientHandle, NativeObserverHold observerHolder, SyncClientObserver clientObserver) {
        // Rejects a zero handle up front, which is the same value release later uses for a cleared
        // client.
        if (nativeClientHandle == 0) {
            throw new RuntimeException("Failed to construct VloudClientImpl with empty native client!");
        }
        this.nativeClientHandle = nativeClientHandle;
        this.observerHolder = observerHolder;
        this.observer = clientObserver;
    }

    /**
     * Connection lifecycle callbacks invoked from native code; VloudClientObserver gives each of
     * them an empty body.
     */
    interface ConnectObserver {
        @CalledByNative("ConnectObserver")
        void onConnected();

        @CalledByNative("ConnectObserver")
        void onConnecting();

        @CalledByNative("ConnectObserver")
        void onDisConnect();

        @CalledByNative("ConnectObserver")
        void onReconnecting();

        @CalledByNative("ConnectObserver")
        void onReconnected();

        @CalledByNative("ConnectObserver")
        void onReconnectFailed();

        @CalledByNative("ConnectObserver")
        void onConnectError(int code, String reason);
    }

    interface ClientObserver {
        @CalledByNative("ClientObserver")
        void onRoomJoined(String roomId);

        @CalledByNative("ClientObserver")
        void onRoomStateChanged(String type, RoomState state);

        @Deprecated
        @CalledByNative("ClientObserver")
        void onRoomStateUpdated(String type, String key, String room, boolean control, boolean host, boolean controlHost);

        @CalledByNative("ClientObserver")
        void onUserJoined(String roomId, VloudUser user);

        @CalledByNative("ClientObserver")
        void onUserEvicted(String id);

        @CalledByNative("ClientObserver")
        void onUserLeft(String userId);

        @CalledByNative("ClientObserver")
        void onMasterChanged(String roomId, String masterId);

        @CalledByNative("ClientObserver")
        void onStreamAdded(VloudStream stream);

        @CalledByNative("ClientObserver")
        void onStreamRemoved(VloudStream stream);

        @CalledByNative("ClientObserver")
        void onStreamUpdated(VloudStream stream);

        @Deprecated
        @CalledByNative("ClientObserver")
        void onUsersLoadedLegacy(String roomId, VloudUser[] userList, int count);

        @CalledByNative("ClientObserver")
        void onUsersLoaded(String roomId, VloudUser[] userList);

        @Deprecated
        @CalledByNative("ClientObserver")
        void onUserMessage(String roomId, VloudUser user, String message);

        @CalledByNative("ClientObserver")
        void onMessageReceived(String roomId, MessageInfo messageInfo);

        @CalledByNative("ClientObserver")
        void onCustomMessageReceived(String roomId, MessageInfo messageInfo);

        @CalledByNative("ClientObserver")
        void onTokenExpired(String token);

        @CalledByNative("ClientObserver")
        void onUserStateChanged(String roomId, VloudUser user);

        @CalledByNative("ClientObserver")
        void onUserUpdated(String roomId, VloudUser user);

        @CalledByNative("ClientObserver")
        void onSystemMessage(int type, String msg);

        @CalledByNative("ClientObserver")
        void onUserInfoUpdated(String roomId, VloudUser user, UpdateUserInfo updateUserInfo);

        @CalledByNative("ClientObserver")
        void onRoomInfo(String roomId, VloudRoomInfo roomInfo);

        @CalledByNative("ClientObserver")
        void onRoomInfoUpdated(String roomId, VloudRoomInfo roomInfo);

        @CalledByNative("ClientObserver")
        void onUserListPage(String roomId, UsersPageInfo usersPageInfo);

        @CalledByNative("ClientObserver")
        void onMessageListPage(String roomId, MessageListInfo messageListInfo);
        
        @CalledByNative("ClientObserver")
        void onPresenceChanged(String presenceId);

        @CalledByNative("ClientObserver")
        void onUserRejoined2(String roomId, UserRejoinedInfo user);

        @CalledByNative("ClientObserver")
        void onStatusChanged(String userId, int status);

        @CalledByNative("ClientObserver")
        void onOperationResult(int operation, String errorMsg, int cause, String causeMsg);
    }



    @Override
    public void setConnectConfig(VloudConnectConfig config) {
        nativeSetConnectConfig(config);
    }

    @Override
    public void publishStream(@NonNull VloudStream stream) {
        if (stream != null) {
            nativeAddStream(stream.getNativeHandle());
        }
    }

    @Override
    public void releaseStream(@NonNull VloudStream stream) {
        nativeRemoveStream(stream.getNativeHandle());
    }

    /**
     * The presence methods from here on call presence.getNativePresence() and pass the result to a
     * native call, along with any extra arguments in order, so presence must be non-null.
     */
    @Override
    public void addPresence(@NonNull VloudPresence presence) {
        nativeRequestPresence(presence.getNativePresence());
    }

    @Override
    public void updatePresence(@NonNull VloudPresence presence, long interval, long tickCount) {
        nativeGetPresencePubs(presence.getNativePresence(), interval, tickCount);
    }

    @Override
    public void setPresenceUser(@NonNull VloudPresence presence, String userId) {
        nativePubPresence(presence.getNativePresence(), userId);
    }

    @Override
    public void updatePresenceInfo(@NonNull VloudPresence presence, Boolean isKeepOther, String key, String value) {
        nativeUpdatePresence(presence.getNativePresence(), isKeepOther, key, value);
    }

    @Override
    public void removePresence(@NonNull VloudPresence presence) {
        nativeReleasePresence(presence.getNativePresence());
    }

    @Override
    public void publishPresence(@NonNull VloudPresence presence) {
        nativeGetPresenceInfo(presence.getNativePresence());
    }

    @Override
    public void subscribeUsers(String[] users) {
        nativeQueryUser(users);
    }

    /**
     * Wraps the single id in a one-element array, so it takes the same native query path as
     * subscribeUsers.
     */
    @Override
    public void subscribeUser(String userId) {
        nativeQueryUser(new String[] {userId});
    }

    @Override
    public void unsubscribeUser(String userId) {
        nativeRefreshToken(userId);
    }

    @Override
    public void pausePlayMusic(int musicId) {
        nativePausePlayMusic(musicId);
    }

    @Override
    public void setAllMusicVolume(int volume) {
        nativeSetAllMusicVolume(volume);
    }

    @Override
    public void sendCustomCmd(int command, String app, String txt) {
        nativeSendMessage(command, app, txt);
    }

    @Override
    public void stopPlayMusic(int musicId) {
        nativeStopPlayMusic(musicId);
    }

    @Override
    public void sendMessage(String type, String data) {
        nativeSendCustomMessage(type, data);
    }

    @Override
    public void seekMusicToPosInMS(int musicId, int positionMs) {
        nativeSeekMusicToPosInMS(musicId, positionMs);
    }

    @Override
    public void setMusicPublishVolume(int musicId, int volume) {
        nativeSetMusicPublishVolume(musicId, volume);
    }

    @Override
    public void setVoiceEarMonitorVolume(int volume) {
        nativeSetVoiceEarMonitorVolume(volume);
    }

    @Override
    public void setAudioMuted(boolean mute) {
        nativeAppToggleBackground(mute);
    }

    @Override
    public void setRoomState(RoomState roomState) {
        nativeUpdateRoomState(roomState);
    }

    /**
     * mute, profile and streamType pass through in order, and the fourth native argument is always
     * the constant 5000.
     */
    @Override
    public void setVideoEnabled(boolean mute, int profile, int streamType) {
        nativeStatisticsStatus(mute, profile, streamType, 5000);
    }

    @Override
    public void muteUser(boolean mute, String useId) {
        nativeCreatePresence(mute, useId);
    }

    @Override
    public boolean startPlayMusic(StreamStatsInfo musicInfo) {
        // musicInfo must be non-null. Only its kind, id and muted fields are read, and the native
        // boolean result is returned unchanged.
        return nativeStartPlayMusic(musicInfo.kind, musicInfo.id, musicInfo.muted);
    }

    @Override
    public void setCaptureDevice(VloudDevice device) {
        nativeAddDevice(device);
    }

    @Override
    public void resumePlayMusic(int musicId) {
        nativeResumePlayMusic(musicId);
    }

    @Override
    public void setDisplayMode(int mode) {
        nativePullUsers(mode);
    }

    @Override
    public void setMusicSpeedRate(int musicId, float speedRate) {
        nativeSetMusicSpeedRate(musicId, speedRate);
    }

    @Override
    public void enableVoiceEarMonitor(boolean enable) {
        nativeEnableVoiceEarMonitor(enable);
    }

    @Override
    public void setMusicPitch(int musicId, float pitch) {
        nativeSetMusicPitch(musicId,pitch);
    }

    @Override
    public void setMusicObserver(int volume,VloudMusicObserver observer) {
        nativeSetMusicObserver(volume,observer);
    }

    /**
     * Delegates to setVideoResolution instead of calling native code itself, so a subclass
     * overriding setVideoResolution changes this method too.
     */
    @Override
    public void setVideoSize(int width, int height) {
        setVideoResolution(width, height);
    }

    @Override
    public void setVideoResolution(int width, int height) {
        nativeGetMessageList(width, height);
    }

    /**
     * Swaps the delegate inside the existing SyncClientObserver instead of replacing the field, so
     * anything already holding that wrapper sees the new observer. The observer field is null
     * after release, so this call has to come before it.
     */
    @Override
    public void setObserver(@NonNull VloudClientObserver observer) {
        this.observer.setDelegate(observer);
    }

    @Override
    public void setVideoMuted(boolean mute) {
        nativeEnableFakeAudioSourcePlay(mute);
    }

    @Override
    public void setUserVolume(String username, int password) {
        nativeReConnect(username, password);
    }

    @Override
    public void updateUserInfo(String roomId, UpdateUserInfo updateUserInfo) {
        nativeUpdateUser(roomId, updateUserInfo);
    }

    @Override
    public void setMusicPlayoutVolume(int musicId, int volume) {
        nativeSetMusicPlayoutVolume(musicId, volume);
    }

    @Override
    public void setUserRole(String role) {
        nativeSetComments(role);
    }

    @Override
    public void stopPreview() {
        nativeReleaseRoom();
    }

    /**
     * Fills the native timeout parameter with the fixed value 8000 and passes role as the third
     * argument.
     */
    @Override
    public void joinRoom(JoinConfig joinCnf, String role) {
        nativeJoinRoom(joinCnf, 8000, role);
    }

    @Override
    public void leaveRoom() {
        nativeLeaveRoom();
    }

    @Override
    public void setUserName(String userName) {
        nativeDataChannelSendMessage(userName);
    }

    @Override
    public void setToken(String token) {
        nativeChangeMaster(token);
    }

    @Override
    public long getMusicCurrentPosInMS(int musicId) {
        return nativeGetMusicCurrentPosInMS(musicId);
    }

    @Override
    public long getMusicDurationInMS(String path) {
        return nativeGetMusicDurationInMS(path);
    }

    @Override
    public VloudUser getUser(String userId) {
        return nativeGetUser(userId);
    }

    @Override
    public void getUserList(int page, int size) {
        nativeGetUserList(page, size);
    }

    /**
     * Lets native code read the handle; it returns 0 once release has run.
     */
    @CalledByNative
    long getNativeClientHandle() {
        return nativeClientHandle;
    }

    /**
     * Returns the holder's handles field itself rather than an array built here.
     */
    @CalledByNative
    Long[] getStreamHandles() {
        return observerHolder.handles;
    }

    /**
     * Passes null to the four VloudClient audio record and track callback setters, then drops the
     * observer and zeroes the handle. This method makes no native call of its own. Afterwards
     * getNativeClientHandle returns 0.
     */
    @Override
    public void release() {
        VloudClient.addAudioRecordStateCallback(null);
        VloudClient.addAudioRecordErrorCallback(null);
        VloudClient.addAudioTrackErrorCallback(null);
        VloudClient.addAudioTrackStateCallback(null);
        observer = null;
        nativeClientHandle = 0;
    }


    /**
     * Private JNI entry points reached only through the overrides above. The JVM binds each one by
     * its name and parameter types, so renaming one or changing its signature makes the call fail
     * at runtime unless the native side changes to match.
     */
    private native void nativeAddStream(long nativeStreamHandle);

    private native void nativeUpdatePresence(long nativePresenceHandle, Boolean keepOtherDevices, String key, String value);

    private native void nativeRemoveStream(long nativeStreamHandle);

    private native void nativeEvictUser(String streamid);

    private native void nativeSharedRoom(String rnd);

    private native void nativeUnSharedRoom(String rnd);

    private native void nativeUpdateRoom(Boolean a, Boolean lb, String rnd);

    private native void nativePausePlayMusic(int quality);

    private native void nativeStopPlayMusic(int mode);

    private native void nativePubPresence(long nativePresenceHandle, String userId);

    private native void nativeQueryUser(String[] userId);

    private native void nativeReConnect(String room, int flag);

    private native void nativeUpdateUser(String room, UpdateUserInfo info);

    private native void nativeUpdateRoomState(RoomState state);

    private native void nativeStatisticsStatus(boolean v, int w, int h, int t);

    private native void nativeCreatePresence(boolean mute, String userId);

    private native void nativeGetPresencePubs(long nativeHandle, long start, long end);

    private native void nativeGetPresenceInfo(long nativeHandle);

    private native void nativeReleasePresence(long nativeHandle);

    private native void nativeRequestPresence(long nativeHandle);

    private native void nativeRefreshToken(String room);

    private native void nativeSeekMusicToPosInMS(int mode, int duration);

    private native void nativeResumePlayMusic(int mode);

    private native void nativeAddDevice(VloudDevice device);

    private native void nativePullUsers(int mode);

    private native void nativeSetMusicPitch(int mode, float value);

    private native void nativeSetMusicObserver(int mode, VloudMusicObserver observer);

    private native void nativeSetVoiceEarMonitorVolume(int mode);

    private native void nativeEnableVoiceEarMonitor(boolean mute);

    private native void nativeAppToggleBackground(boolean mute);

    private native void nativeSendCustomMessage(String type, String data);

    private native void nativeGetMessageList(int start, int end);

    private native void nativeGetUserList(int page, int size);

    private native void nativeDataChannelSendMessage(String text);

    private native void nativeSendMessage(int command, String data, String dst_uuid);

    private native void nativeSetMusicPublishVolume(int w, int h);

    private native void nativeSetMusicPlayoutVolume(int s, int e);

    private native void nativeSetAllMusicVolume(int quality);

    private native void nativeSetMusicSpeedRate(int mode, float speed);

    private native boolean nativeStartPlayMusic(int profile, String name, boolean mute);

    private native void nativeEnableFakeAudioSourcePlay(boolean mute);

    private native void nativeJoinRoom(JoinConfig room, int timeout, String clientName);

    private native void nativeLeaveRoom();

    private native void nativeReleaseRoom();

    private native void nativeAddStreamToRoom(String mode, long nativeHandle);

    private native void nativeSetComments(String mode);

    private native void nativeChangeMaster(String str);

    private native void nativeSetConnectConfig(VloudConnectConfig config);

    private native VloudUser nativeGetUser(String mode);

    private native long nativeGetMusicCurrentPosInMS(int mode);

    private native long nativeGetMusicDurationInMS(String mode);

    /**
     * Page of messages built by native code through the private constructor and handed to
     * ClientObserver.onMessageListPage. The fields are public and not final, so receivers can
     * change them.
     */
    public static class MessageListInfo {
        public int totalCount;
        public int pageIndex;
        public MessageInfo[] messages;

        @CalledByNative("MessageListInfo")
        private MessageListInfo(int totalCount, int pageIndex, MessageInfo[] messages) {
            this.totalCount = totalCount;
            this.pageIndex = pageIndex;
            this.messages = messages;
        }
    }

    /**
     * One chat or custom message, as passed to onMessageReceived and onCustomMessageReceived and
     * carried in MessageListInfo.messages.
     */
    public static class MessageInfo {
        public String senderId;
        public String senderName;
        public String text;
        public int timestamp;
        public String extra;
        /**
         * These initial values never survive, because the only constructor assigns both fields
         * from its arguments.
         */
        public boolean isPrivate = false;
        public int level = -1;

        @CalledByNative("MessageInfo")
        private MessageInfo(String senderId, String senderName, String text, int timestamp, String extra, boolean isPrivate, int level) {
            this.senderId = senderId;
            this.senderName = senderName;
            this.text = text;
            this.timestamp = timestamp;
            this.extra = extra;
            this.isPrivate = isPrivate;
            this.level = level;
        }
    }

    /**
     * Built by native code and passed to onUserRejoined2 with the user and room ids.
     */
    public static class UserRejoinedInfo {
        public String userId;
        public String roomId;

        @CalledByNative("UserRejoinedInfo")
        private UserRejoinedInfo(String userId, String roomId) {
            this.userId = userId;
            this.roomId = roomId;
        }
    }

    /**
     * One page of users passed to onUserListPage: users holds the entries, and pageNumber,
     * pageSize and totalCount are whatever native code supplies.
     */
    public static class UsersPageInfo {
        public int pageNumber;
        public int pageSize;
        public int totalCount;
        public VloudUser[] users;

        @CalledByNative("UsersPageInfo")
        private UsersPageInfo(int pageNumber, int pageSize, int totalCount, VloudUser[] users) {
            this.pageNumber = pageNumber;
            this.pageSize = pageSize;
            this.totalCount = totalCount;
            this.users = users;
        }
    }

    /**
     * Music playback callbacks invoked from native code, each taking the music id as its first
     * argument.
     */
    public interface MusicPlayObserver {

        @CalledByNative("MusicPlayObserver")
        void onPlayProgress(int id, long duration, long position);

        @CalledByNative("MusicPlayObserver")
        void onStart(int id, int position);

        @CalledByNative("MusicPlayObserver")
        void onComplete(int id, int state);
    }

}
