package com.baijiayun.liveuibase.speaklist;

import android.view.View;

/**
 * An item that can move between the speaker list, the main video area and full screen.
 */
public interface Switchable {
    View getView();

    String getIdentity();

    SwitchableType getSwitchableType();

    SwitchableStatus getSwitchableStatus();

    void setSwitchableStatus(SwitchableStatus status);

    /**
     * True for the main video area's stand-in shown while no one's video is there.
     */
    boolean isPlaceholderItem();

    /**
     * Takes the main video area from {@code target} (the item shown there now, or null).
     */
    void replaceVideoSync(Switchable target);

    void switchToMaxScreen();

    void switchToFullScreen(boolean fullScreen);
}
