package com.baijiayun.bjyrtcsdk.Stream;

/**
 * What a stream's quality checks report: its tracks changed, its video froze (or recovered), a layer switch.
 */
public interface StreamQualityEvents {
    void onMediaChanged(boolean hasAudio, boolean hasVideo);

    void onVideoFreeze(String userId, String senseType);

    void onVideoFreeze(String userId, String senseType, boolean isFrozen);

    void onSetSwitchCount(int tier, String reason);
}
