package com.baijiayun.live.ui.activity;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.liveuibase.base.BaseWindow;

import android.view.View;

/**
 * The live room screen as its panels see it: the entered room, its document view and the local
 * media, which the screen shows and sends.
 */
public interface LiveRoomRouterListener {

    LiveRoom getLiveRoom();

    PPTView getPPTView();

    /**
     * Shows the documents animated or static; false when the view cannot.
     */
    boolean enableAnimPPTView(boolean enable);

    void setPPTShowType(LPConstants.LPPPTShowWay showWay);

    /**
     * Opens the writing-board pen's Bluetooth dialog.
     */
    void showBleDialog();

    void attachLocalAudio();

    void attachLocalVideo();

    void detachLocalVideo();

    int SPEAK_APPLY_NONE = 0;
    int SPEAK_APPLY_APPLYING = 1;
    int SPEAK_APPLY_AGREED = 2;

    /**
     * The current user's speak application: 0 none, 1 applying, 2 agreed (on stage).
     */
    int getSpeakApplyStatus();

    void setSpeakApplyStatus(int status);

    /**
     * Shows a tool's window over the room (in the tool layer) until it goes.
     */
    void showToolWindow(BaseWindow window);

    /**
     * The tool box's grid at the anchor: the tools the room and the role allow.
     */
    void showToolbox(View anchor);

    /**
     * The room's announcement (the last one sent), which a teacher or assistant edits.
     */
    void showAnnouncement();
}
