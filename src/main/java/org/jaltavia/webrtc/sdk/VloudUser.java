/*
 * The Java side of a native user object. It holds the user id, the native handle and a UserInfo,
 * all supplied by native code through constructors marked @CalledByNative. Stream lookups go to
 * native code through the handle on every call. Equality and hashing depend only on the handle.
 * UserPermission stores permissions as a string of letters: the has methods test for a letter, and
 * the set methods edit the string through applyFlag.
 */
package org.jaltavia.webrtc.sdk;

import androidx.annotation.Nullable;

import com.baijiayun.CalledByNative;

public class VloudUser {
    @CalledByNative
    private VloudUser(String userId, long nativeUserId, UserInfo userInfo) {
        this.userId = userId;
        this.nativeHandle = nativeUserId;
        this.userInfo = userInfo;
    }

    @Deprecated
    private UserInfo getInfoInternal() {
        // Reads a fresh UserInfo from native code, whereas the userInfo field holds the value
        // passed at construction.
        return nativeGetInfo(nativeHandle);
    }

    public VloudStream getStreamById(String streamId) {
        // Each call queries native code through the handle; no stream is cached on this object.
        return nativeGetStreamById(nativeHandle, streamId);
    }

    public VloudStream[] getStreams() {
        return nativeGetStreams(nativeHandle);
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two users are equal when they share a native handle, whatever their userId. A null
        // argument fails the instanceof test and gives false.
        return obj instanceof VloudUser && ((VloudUser) obj).nativeHandle == nativeHandle;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, the same formula Long.hashCode uses. For
        // example, handle 0x1_00000002 gives 0x1_00000003, which casts to 3. Equal handles always
        // produce equal hashes, matching equals.
        return (int) (nativeHandle ^ (nativeHandle >>> 32));
    }

    @Override
    public String toString() {
        // Dereferences userInfo and its permission, so both must be non-null for this to work.
        return "VloudUser(" + userId + "){" +
                "nickName:" + userInfo.nickName +
                ", permission:" + userInfo.permission.getFlags() +
                ", info:" + userInfo.info +
                ", extInfo:" + userInfo.extInfo +
                "}";
    }

    private native UserInfo nativeGetInfo(long nativeHandle);

    private native VloudStream[] nativeGetStreams(long nativeHandle);

    private native VloudStream nativeGetStreamById(long nativeHandle, String streamId);

    private String userId;
    private long nativeHandle;
    private UserInfo userInfo;

    public static class UserInfo {
        /**
         * Built by native code; the raw permission string is wrapped in a new UserPermission.
         */
        @CalledByNative("UserInfo")
        private UserInfo(String nickName, String extInfo, String info, String permission) {
            this.nickName = nickName;
            this.extInfo = extInfo;
            this.info = info;
            this.permission = new UserPermission(permission);
        }

        public String getExtInfo() {
            return extInfo;
        }

        public String getInfo() {
            return info;
        }

        public String getNickName() {
            return nickName;
        }

        public UserPermission getPermission() {
            return permission;
        }

        public void setExtInfo(String extInfo) {
            this.extInfo = extInfo;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPermission(UserPermission permission) {
            // Replaces the whole permission object; any UserPermission reference taken earlier
            // keeps its own flags.
            this.permission = permission;
        }

        private String nickName;
        private String extInfo;
        private String info;
        private UserPermission permission;
    }

    public static class UserPermission {
        public UserPermission(String flags) {
            // flags must be non-null, because every has and set method calls indexOf or replace on
            // it.
            this.flags = flags;
        }

        // Adds the flag letter if missing; clearing replaces it with a space
        private void applyFlag(char flag, boolean set) {
            // For example, with flags "APS": setPublish(false) gives "A S", and then
            // setPublish(true) finds no 'P' and appends one, giving "A SP". The string never
            // shrinks.
            if (set) {
                if (flags.indexOf(flag) == -1) {
                    flags += flag;
                }
            } else {
                // String.replace changes every occurrence, so duplicated letters are all cleared
                // at once.
                flags = flags.replace(flag, ' ');
            }
        }

        public String getFlags() {
            return flags;
        }

        public boolean hasAdmin() {
            // The check is case-sensitive and passes if the letter appears anywhere in the string;
            // spaces left by clearing are ignored.
            return flags.indexOf('A') != -1;
        }

        public boolean hasMute() {
            return flags.indexOf('M') != -1;
        }

        public boolean hasOwner() {
            return flags.indexOf('O') != -1;
        }

        public boolean hasPublish() {
            return flags.indexOf('P') != -1;
        }

        public boolean hasRecord() {
            return flags.indexOf('R') != -1;
        }

        public boolean hasSubscribe() {
            return flags.indexOf('S') != -1;
        }

        public boolean hasVideo() {
            return flags.indexOf('V') != -1;
        }

        public boolean hasWhiteboard() {
            return flags.indexOf('W') != -1;
        }

        public void setAdmin(boolean admin) {
            applyFlag('A', admin);
        }

        public void setMute(boolean mute) {
            applyFlag('M', mute);
        }

        public void setOwner(boolean owner) {
            applyFlag('O', owner);
        }

        public void setPublish(boolean publish) {
            applyFlag('P', publish);
        }

        public void setRecord(boolean record) {
            applyFlag('R', record);
        }

        public void setSubscribe(boolean subscribe) {
            applyFlag('S', subscribe);
        }

        public void setVideo(boolean video) {
            applyFlag('V', video);
        }

        public void setWhiteboard(boolean whiteboard) {
            applyFlag('W', whiteboard);
        }

        private String flags;
    }
}
