/*
 * Declares the contract of a playback room: entering and quitting it, reading its id, token,
 * template and record types, and its teacher, presenter and current user. It binds video players
 * and exposes the chat, toolbox, online-user, document and shape view models. Announcement, custom
 * broadcast, presenter, media-play and video-status changes are published through getters that
 * return b0 values.
 */
package com.baijiayun.playback;

import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.bean.models.LPJsonModel;
import com.baijiayun.playback.bean.models.imodels.IAnnouncementModel;
import com.baijiayun.playback.bean.models.imodels.IUserModel;
import com.baijiayun.playback.context.OnLiveRoomListener;
import com.baijiayun.playback.context.PBConstants;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.viewmodel.ChatVM;
import com.baijiayun.playback.viewmodel.DocListVM;
import com.baijiayun.playback.viewmodel.OnlineUserVM;
import com.baijiayun.playback.viewmodel.ShapeVM;
import com.baijiayun.playback.viewmodel.ToolBoxVM;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.PartnerConfig;
import com.baijiayun.videoplayer.listeners.OnSwitchPlaybackListener;

import f.a.b0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface PBRoom {

    /**
     * 进入房间
     *
     * @param listener     创建房间的监听。
     */
    void enterRoom(LPLaunchListener listener);

    /**
     * 获取房间Id
     */
    long getRoomId();


    /**
     * 获取教师用户模型，
     */
    IUserModel getTeacherUser();

    /**
     * 返回当前主讲
     */
    IUserModel getCurrentPresenter();

    /**
     * 返回当前用户
     */
    IUserModel getCurrentUser();


    /**
     * 退出房间
     */
    void quitRoom();


    /**
     * Returns the primary picture host as a String, while getBackupPicHosts below returns a list
     * of further hosts.
     */
    String getDefaultPicHost();

    List<String> getBackupPicHosts();

    //呼唤公告
    void requestAnnouncement();

    //是否离线回放
    boolean isPlaybackOffline();

    //播放器绑定
    void bindPlayer(IBJYVideoPlayer bjyVideoPlayer);

    //白板互动录制模式
    int getRecordType();

    //云课堂播放器绑定
    void bindCloudVideoPlayer(IBJYVideoPlayer bjyVideoPlayer);

    //是否视频在主窗口播放
    boolean isVideoMain();

    /**
     * Returns the room's token as a String, alongside the numeric id from getRoomId.
     */
    String getRoomToken();

    //是否小班课回放
    boolean isSmallCourseSignalPlayback();

    //小班课黑板页码
    int getSmallCourseBlackboardPage();

    //小班课白板互动录制模式
    int getSmallCourseRecordType();


    //设置是否只显示助教消息
    void setMessageModeTAOnly(boolean taOnly);

    //设置聊天组，用于过滤某种身份的人员
    void setMessageGroup(int mode);

    //通过本地信息,尝试推送ppt
    HashMap<String, String> tryLocalPPTFile();

    //获取模板类型
    PBConstants.TemplateType getTemplateType();
    /**
     * Returns an IBJYVideoPlayer, the same type that bindPlayer and bindCloudVideoPlayer accept.
     */
    IBJYVideoPlayer getPlayer();

    String getPackageSignalFile();

    PartnerConfig getPartnerConfig();

    /**
     * Takes one OnSwitchPlaybackListener through a setter, rather than returning a b0 value like
     * the change getters below.
     */
    void setOnSwitchPlaybackListener(OnSwitchPlaybackListener listener);

    ChatVM getChatVM();

    ToolBoxVM getToolBoxVM();

    OnlineUserVM getOnlineUserVM();

    DocListVM getDocListVM();

    /**
     * Unlike the get-prefixed view model accessors, this takes an LPShapeReceiverListener argument
     * and is named as a factory for a ShapeVM.
     */
    ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener shapeReceiverListener);

    b0<IAnnouncementModel> getObservableOfAnnouncementChange();

    b0<LPJsonModel> getObservableOfCustomBroadcast();

    b0<IUserModel> getObservableOfPresenterChange();

    b0<Boolean> getObservableOfPlayMedia();

    b0<Boolean> getObservableOfVideoStatus();

    String getAudioUrl();

    String getWhiteboardUrl();

    OnLiveRoomListener getPBRoomListener();

    /**
     * Returns a Map from String keys to PBRoomData.UserVideo values.
     */
    Map<String, PBRoomData.UserVideo> getUserVideoInfo();
}
