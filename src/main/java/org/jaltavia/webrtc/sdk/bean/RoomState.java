package org.jaltavia.webrtc.sdk.bean;

/**
 * The room's shared state: title, notice, and whether audio, everyone's audio or chat are muted.
 */
public class RoomState {
    public String title;
    public String notice;
    public boolean mute;
    public boolean allMute;
    public boolean allMuteChat;

    public RoomState() {
    }

    public RoomState(String title, String notice, boolean mute, boolean allMute, boolean allMuteChat) {
        this.title = title;
        this.notice = notice;
        this.mute = mute;
        this.allMute = allMute;
        this.allMuteChat = allMuteChat;
    }
}
