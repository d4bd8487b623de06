package com.baijiayun.livecore.context;

import android.content.Context;

import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.launch.LPPartnerConfig;
import com.baijiayun.livecore.models.launch.LPRoomInfo;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.network.LPChatServer;
import com.baijiayun.livecore.network.LPChatServerImpl;
import com.baijiayun.livecore.network.LPRoomServer;
import com.baijiayun.livecore.network.LPRoomServerImpl;
import com.baijiayun.livecore.network.LPRoomSocket;
import com.baijiayun.livecore.network.LPWebServerImpl;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.wrapper.LPAVManager;
import com.baijiayun.livecore.wrapper.impl.LPAVManagerImpl;

import io.reactivex.Single;

/**
 * The context of one entered room: what the enter reply gave (room, users, partner config,
 * token), the room-server login and the server clients.
 */
public class LPSDKContextImpl implements LPSDKContextInternal {

    private final Context context;
    private final LPWebServerImpl webServer;
    private final OnLiveRoomListener roomErrorListener;
    private final LPAVManagerImpl avManager = new LPAVManagerImpl(this);
    private LPEnterRoomNative enterRoom;
    private LPResRoomLoginModel roomLoginModel;
    private LPRoomServer roomServer;
    private LPChatServer chatServer;
    private String broadcastRoomId;
    private SpeakQueueVM speakQueueVM;
    /**
     * Whether a teacher or assistant is in class; null when not known.
     */
    private Boolean inClass;

    public LPSDKContextImpl(Context context, OnLiveRoomListener roomErrorListener) {
        this.context = context.getApplicationContext();
        this.roomErrorListener = roomErrorListener;
        webServer = new LPWebServerImpl(this.context);
    }

    void onEnterRoom(LPEnterRoomNative enterRoom) {
        this.enterRoom = enterRoom;
    }

    /**
     * Logs in to the room server at the address the enter reply gave, with the room token; the
     * chat client shares its socket unless the chat server is elsewhere. The login reply becomes
     * the room login.
     */
    Single<LPResRoomLoginModel> loginRoomServer() {
        LPRoomSocket roomSocket = new LPRoomSocket(enterRoom.roomServer, enterRoom.token);
        roomSocket.setCheckUnique(LiveSDK.checkTeacherUnique);
        boolean chatElsewhere = enterRoom.chatServer != null && !enterRoom.chatServer.isEmpty()
                && !enterRoom.chatServer.equals(enterRoom.roomServer);
        LPRoomSocket chatSocket = chatElsewhere ? new LPRoomSocket(enterRoom.chatServer, enterRoom.token) : roomSocket;
        roomServer = new LPRoomServerImpl(roomSocket);
        chatServer = new LPChatServerImpl(chatSocket);
        Single<LPResRoomLoginModel> login = roomSocket.login();
        if (chatElsewhere) {
            login = login.flatMap(reply -> chatSocket.login().map(chatReply -> reply));
        }
        return login.doOnSuccess(reply -> roomLoginModel = reply);
    }

    void disconnect() {
        avManager.destroy();
        if (roomServer != null) {
            roomServer.disconnect();
            chatServer.disconnect();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public LPRoomServer getRoomServer() {
        return roomServer;
    }

    @Override
    public LPChatServer getChatServer() {
        return chatServer;
    }

    @Override
    public LPWebServerImpl getWebServer() {
        return webServer;
    }

    @Override
    public LPAVManager getAVManager() {
        return avManager;
    }

    @Override
    public LPRoomInfo getRoomInfo() {
        return enterRoom.roomInfo;
    }

    @Override
    public LPPartnerConfig getPartnerConfig() {
        return enterRoom.partnerConfig;
    }

    @Override
    public LPEnterRoomNative getEnterRoomConfig() {
        return enterRoom;
    }

    @Override
    public LPResRoomLoginModel getRoomLoginModel() {
        return roomLoginModel;
    }

    @Override
    public LPUserModel getCurrentUser() {
        return enterRoom.userInfo;
    }

    @Override
    public LPUserModel getTeacherUser() {
        return enterRoom.teacher;
    }

    @Override
    public String getRoomToken() {
        return enterRoom.token;
    }

    @Override
    public String getPartnerId() {
        return enterRoom.partnerId;
    }

    @Override
    public int getGroupId() {
        return getCurrentUser().groupId;
    }

    @Override
    public OnLiveRoomListener getRoomErrorListener() {
        return roomErrorListener;
    }

    /**
     * The room's speak queue once the room is logged in (none before: its callers check).
     */
    @Override
    public SpeakQueueVM getSpeakQueueVM() {
        return speakQueueVM;
    }

    void setSpeakQueueVM(SpeakQueueVM speakQueueVM) {
        this.speakQueueVM = speakQueueVM;
    }

    @Override
    public void setBroadcastRoomId(String broadcastRoomId) {
        this.broadcastRoomId = broadcastRoomId;
    }

    private boolean isTeacherOrAssistantType() {
        LPConstants.LPUserType type = getCurrentUser().type;
        return type == LPConstants.LPUserType.Teacher || type == LPConstants.LPUserType.Assistant;
    }

    /**
     * A teacher or assistant of the whole room; one of a group is a group teacher or assistant.
     */
    @Override
    public boolean isTeacherOrAssistant() {
        return isTeacherOrAssistantType() && getCurrentUser().groupId == 0;
    }

    @Override
    public boolean isGroupTeacherOrAssistant() {
        return isTeacherOrAssistantType() && getCurrentUser().groupId != 0;
    }

    @Override
    public boolean isPresenter() {
        return speakQueueVM != null && speakQueueVM.isPresenterUser(getCurrentUser());
    }

    @Override
    public boolean isDualTeacher() {
        return getRoomInfo().roomType == LPConstants.LPRoomType.DoubleTeachers;
    }

    /**
     * Auditions (trial users with an end) come with the room server's commands: none before.
     */
    @Override
    public boolean isAudition() {
        return false;
    }

    @Override
    public String[] getAuditionEndInfo() {
        throw new UnsupportedOperationException("the audition end is not supported");
    }

    @Override
    public boolean isInClass() {
        return inClass != null && inClass;
    }

    @Override
    public void setInClass(boolean inClass) {
        this.inClass = inClass;
    }

    @Override
    public void clearInClass() {
        inClass = null;
    }

    /**
     * A room entered on its own (no parent room) keeps to its own class.
     */
    @Override
    public boolean isBoundToOwnClass() {
        return enterRoom.parentRoomInfo == null;
    }

    /**
     * The servers are left for the other class: the login is for this class only.
     */
    @Override
    public void prepareClassSwitch() {
        roomLoginModel = null;
    }
}
