package org.jaltavia.webrtc.sdk;

/**
 * Receives the media core's music playback events for one piece of music (by id): started, progress, finished.
 */
public abstract class VloudMusicObserver implements VloudClientImp.MusicPlayObserver {
}
