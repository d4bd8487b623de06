/*
 * Wraps a client observer and forwards every client callback to it while holding a private lock.
 * Because of the lock, setDelegate cannot swap the target mid-call, and callbacks from different
 * threads are serialized. Connection, stream-lifecycle, token, rejoin, room-error and room-closed
 * callbacks also log a line through LogUtil before forwarding; a connect failure is logged as a
 * warning and the rest at debug level. Message, user-list and room-state callbacks forward without
 * logging. No callback checks the delegate for null, so it must always be set, as the @NonNull
 * annotations require.
 */
package org.jaltavia.webrtc.sdk;

import androidx.annotation.NonNull;

import com.baijiayun.utils.LogUtil;

import org.jaltavia.webrtc.sdk.bean.RoomState;
import org.jaltavia.webrtc.sdk.bean.UpdateUserInfo;
import org.jaltavia.webrtc.sdk.bean.VloudRoomInfo;

public class SyncClientObserver extends VloudClientObserver {

    /**
     * Every log line from this class uses this tag, so search the logs for this string rather than
     * the class name.
     */
    private static final String TAG = "DefaultClientObserver";
    /**
     * Dereferenced with no null check in every callback; a null value would make each dispatch
     * throw NullPointerException.
     */
    private VloudClientObserver delegate;
    private final Object lock = new Object();

    /**
     * Package-private. A delegate is required from construction because no callback has a fallback
     * for its absence.
     */
    SyncClientObserver(@NonNull VloudClientObserver delegate) {
        this.delegate = delegate;
    }

    /**
     * Takes the callback lock, so the swap waits until any callback running in the previous
     * delegate returns.
     */
    void setDelegate(@NonNull VloudClientObserver delegate) {
        synchronized (lock) {
            this.delegate = delegate;
        }
    }

    //连接断开
    @Override
    public void onDisConnect() {
        // Logging happens before the lock is taken, so the log line appears even while another
        // thread is blocked inside a delegate call.
        LogUtil.d(TAG, "onDisConnect(): [] ");
        synchronized (lock) {
            delegate.onDisConnect();
        }
    }

    @Override
    public void onConnectLost() {
        LogUtil.d(TAG, "onConnectLost(): [] ");
        synchronized (lock) {
            delegate.onConnectLost();
        }
    }

    @Override
    public void onTryToReConnect() {
        LogUtil.d(TAG, "onTryToReConnect(): [] ");
        synchronized (lock) {
            delegate.onTryToReConnect();
        }
    }

    @Override
    public void onConnectFailed(int errorCode, String errorMsg) {
        // Both the error code and the message go into a warning-level line; the other connection
        // callbacks here log at debug level.
        LogUtil.w(TAG, "onConnectFailed(): [code, msg] " + errorCode + " msg: " + errorMsg);
        synchronized (lock) {
            delegate.onConnectFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void onReConnectFailed() {
        LogUtil.d(TAG, "onReConnectFailed(): [] ");
        synchronized (lock) {
            delegate.onReConnectFailed();
        }
    }

    @Override
    public void onReConnect() {
        LogUtil.d(TAG, "onReConnect(): [] ");
        synchronized (lock) {
            delegate.onReConnect();
        }
    }

    @Override
    public void onConnect() {
        LogUtil.d(TAG, "onConnect(): [] ");
        synchronized (lock) {
            delegate.onConnect();
        }
    }

    //流生命周期
    @Override
    public void onStreamDisconnect(VloudStream stream) {
        // Only the method name is logged; the stream itself is not printed.
        LogUtil.d(TAG, "onStreamDisconnect(): [stream] ");
        synchronized (lock) {
            delegate.onStreamDisconnect(stream);
        }
    }

    @Override
    public void onStreamUnpublished(VloudStream stream) {
        LogUtil.d(TAG, "onStreamUnpublished(): [stream] ");
        synchronized (lock) {
            delegate.onStreamUnpublished(stream);
        }
    }

    @Override
    public void onStreamPublished(VloudStream stream) {
        LogUtil.d(TAG, "onStreamPublished(): [stream] ");
        synchronized (lock) {
            delegate.onStreamPublished(stream);
        }
    }

    @Override
    public void onStreamError(String error) {
        // The log text spells the name as OnStreamError with a capital O; match that when
        // searching the logs.
        LogUtil.d(TAG, "OnStreamError(): [error] ");
        synchronized (lock) {
            delegate.onStreamError(error);
        }
    }

    @Override
    public void onSystemMessage(int code, String message) {
        // No log line is written, so system message codes appear only in whatever the delegate
        // records.
        synchronized (lock) {
            delegate.onSystemMessage(code, message);
        }
    }

    @Override
    public void onTokenExpired(String roomId) {
        LogUtil.d(TAG, "onTokenWillExpire(): [roomId] ");
        synchronized (lock) {
            delegate.onTokenExpired(roomId);
        }
    }

    @Override
    public void onTokenWillExpire(String roomId, int seconds) {
        // Only the seconds value is logged; the room id is passed to the delegate but not printed.
        LogUtil.d(TAG, "onTokenWillExpire(): [roomId, seconds] " + seconds);
        synchronized (lock) {
            delegate.onTokenWillExpire(roomId, seconds);
        }
    }

    //房间消息
    @Override
    public void onMessageReceived(String room, VloudClientImp.MessageInfo messageInfo) {
        synchronized (lock) {
            delegate.onMessageReceived(room, messageInfo);
        }
    }

    @Override
    public void onMessageListPage(String room, VloudClientImp.MessageListInfo messageListInfo) {
        synchronized (lock) {
            delegate.onMessageListPage(room, messageListInfo);
        }
    }

    @Deprecated
    @Override
    public void onUserMessage(String room, VloudUser user, String s) {
        // A deprecated callback that is still forwarded, so delegates overriding it keep receiving
        // it.
        synchronized (lock) {
            delegate.onUserMessage(room, user, s);
        }
    }

    @Override
    public void onCustomMessageReceived(String room, VloudClientImp.MessageInfo messageInfo) {
        synchronized (lock) {
            delegate.onCustomMessageReceived(room, messageInfo);
        }
    }

    @Override
    public void onUserInfoUpdated(String room, VloudUser user, UpdateUserInfo updateUserInfo) {
        synchronized (lock) {
            delegate.onUserInfoUpdated(room, user, updateUserInfo);
        }
    }

    @Override
    public void onRoomJoined(String room) {
        synchronized (lock) {
            delegate.onRoomJoined(room);
        }
    }

    @Override
    public void onUserJoined(String room, VloudUser user) {
        synchronized (lock) {
            delegate.onUserJoined(room, user);
        }
    }

    @Override
    public void onUserUpdated(String room, VloudUser user) {
        synchronized (lock) {
            delegate.onUserUpdated(room, user);
        }
    }

    @Override
    public void onUserStateChanged(String room, VloudUser user) {
        synchronized (lock) {
            delegate.onUserStateChanged(room, user);
        }
    }

    @Override
    public void onUserRejoined(String room, VloudClientImp.UserRejoinedInfo userRejoinedInfo) {
        // The rejoin details are forwarded but not included in the log line.
        LogUtil.d(TAG, "onUserRejoined(): [roomId, info] ");
        synchronized (lock) {
            delegate.onUserRejoined(room, userRejoinedInfo);
        }
    }

    @Override
    public void onRoomError(String error) {
        LogUtil.d(TAG, "OnRoomError(): [error] ");
        synchronized (lock) {
            delegate.onRoomError(error);
        }
    }

    //用户列表
    @Override
    public void onUserListPage(String room, VloudClientImp.UsersPageInfo usersPageInfo) {
        synchronized (lock) {
            delegate.onUserListPage(room, usersPageInfo);
        }
    }

    @Override
    public void onUsersLoaded(String room, VloudUser[] userList) {
        synchronized (lock) {
            // The array reference is handed over unchanged, with no copy made.
            delegate.onUsersLoaded(room, userList);
        }
    }

    @Override
    @Deprecated
    public void onUsersLoadedLegacy(String room, VloudUser[] usersList, int count) {
        synchronized (lock) {
            // The count is forwarded as a separate argument and is not checked against the array
            // length.
            delegate.onUsersLoadedLegacy(room, usersList, count);
        }
    }

    //房间状态
    @Override
    public void onRoomInfo(String room, VloudRoomInfo roomInfo) {
        synchronized (lock) {
            delegate.onRoomInfo(room, roomInfo);
        }
    }

    @Override
    public void onRoomInfoUpdated(String room, VloudRoomInfo roomInfo) {
        synchronized (lock) {
            delegate.onRoomInfoUpdated(room, roomInfo);
        }
    }

    @Deprecated
    @Override
    public void onRoomStateUpdated(String room, String title, String notice, boolean isMute, boolean isAllMute, boolean isAllMuteChat) {
        synchronized (lock) {
            // The six state values are passed in the same order they arrive.
            delegate.onRoomStateUpdated(room, title, notice, isMute, isAllMute, isAllMuteChat);
        }
    }

    @Override
    public void onRoomStateChanged(String room, RoomState roomState) {
        synchronized (lock) {
            delegate.onRoomStateChanged(room, roomState);
        }
    }

    @Override
    public void onRoomClosed(String roomId) {
        LogUtil.d(TAG, "onRoomClosed(): [roomId] ");
        synchronized (lock) {
            delegate.onRoomClosed(roomId);
        }
    }

    @Override
    public void onOperationResult(int operationMsg, String room, int res, String reason) {
        synchronized (lock) {
            // The operation code, room, result and reason are forwarded together, unchanged, in
            // one call.
            delegate.onOperationResult(operationMsg, room, res, reason);
        }
    }

    @Override
    public void onMasterChanged(String room, String master) {
        synchronized (lock) {
            // The master value is a String, passed to the delegate as received.
            delegate.onMasterChanged(room, master);
        }
    }
}
