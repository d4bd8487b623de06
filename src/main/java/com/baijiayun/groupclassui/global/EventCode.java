package com.baijiayun.groupclassui.global;

/**
 * The router's one-off events (no kept value): turn the microphone / camera on or off, a full seat
 * row, a user picked to be replaced while it is full, publishing the default stream again.
 */
public enum EventCode {
    AttachAudio, AttachVideo, NotifyCurrentSeatFull, PublishDefaultStream, UserWhenFullActiveAdd
}
