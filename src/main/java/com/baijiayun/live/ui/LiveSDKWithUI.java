package com.baijiayun.live.ui;

/**
 * The live room screens' shared settings.
 */
public class LiveSDKWithUI {

    /**
     * Whether the room's audio keeps playing while the screen is in the background (the settings'
     * background-audio switch).
     */
    public static boolean isAudioBackOpen;
}
