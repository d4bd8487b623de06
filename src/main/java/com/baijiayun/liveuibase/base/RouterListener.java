package com.baijiayun.liveuibase.base;

import androidx.lifecycle.LifecycleOwner;

import com.baijiayun.livecore.context.LiveRoom;

/**
 * The room screen as its windows see it: the room, its lifecycle, and the windows it closes for them.
 */
public interface RouterListener extends LifecycleOwner {
    LiveRoom getLiveRoom();

    void onDismissSetting();

    void onDismissAnswerer();
}
