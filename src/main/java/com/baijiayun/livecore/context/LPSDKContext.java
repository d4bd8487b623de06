/*
 * Lists what a room's view models read from the entered room: the Android context, the room, chat
 * and web server clients, the audio-video manager, the parts of the enter reply, the room-server
 * login and the current user's role. In LPSDKContextImpl the room-based getters read the enter
 * reply, so they work only after the room is entered. getRoomLoginModel is set only once the
 * room-server login succeeds, and the role checks on the current user are the only derived values.
 */
package com.baijiayun.livecore.context;

import android.content.Context;

import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.launch.LPPartnerConfig;
import com.baijiayun.livecore.models.launch.LPRoomInfo;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.network.LPChatServer;
import com.baijiayun.livecore.network.LPRoomServer;
import com.baijiayun.livecore.network.LPWebServer;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.wrapper.LPAVManager;

/**
 * What a room's view models share: the entered room, its users and its server clients.
 */
public interface LPSDKContext {

    Context getContext();

    LPRoomServer getRoomServer();

    LPChatServer getChatServer();

    LPWebServer getWebServer();

    LPAVManager getAVManager();

    LPRoomInfo getRoomInfo();

    LPPartnerConfig getPartnerConfig();

    LPEnterRoomNative getEnterRoomConfig();

    LPResRoomLoginModel getRoomLoginModel();

    LPUserModel getCurrentUser();

    LPUserModel getTeacherUser();

    String getRoomToken();

    String getPartnerId();

    /**
     * The current user's group; in LPSDKContextImpl, 0 means the whole room, and the two
     * teacher-or-assistant checks split on it.
     */
    int getGroupId();

    OnLiveRoomListener getRoomErrorListener();

    SpeakQueueVM getSpeakQueueVM();

    void setBroadcastRoomId(String broadcastRoomId);

    boolean isTeacherOrAssistant();

    boolean isGroupTeacherOrAssistant();

    /**
     * LPSDKContextImpl answers false until the speak queue is set, which happens after the room
     * login.
     */
    boolean isPresenter();

    boolean isDualTeacher();

    boolean isAudition();

    /**
     * What the audition end tells the user: [0] the message, [1] where to go next.
     */
    String[] getAuditionEndInfo();
}
