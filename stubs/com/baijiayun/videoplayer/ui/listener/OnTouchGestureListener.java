/*
 * Stand-in for the video player SDK's touch gesture listener (the SDK is not available).
 */
package com.baijiayun.videoplayer.ui.listener;

/**
 * Stand-in for the video player SDK's touch gesture listener (the SDK is not available). The
 * float controller component declares it without overriding anything, and this stand-in player
 * detects no gestures, so it has no members.
 */
public interface OnTouchGestureListener {
}
