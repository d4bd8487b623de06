package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.uber.autodispose.AutoDispose;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * The room's online users over the room server: those its login reply names, then each user in,
 * out and update; the users on stage follow the speak queue's answers; the current user hears its
 * own kick-out (a "logout" command) as the room-wide view model tells it, an LPError.
 */
public class LPOnlineUserViewModel extends LPBaseViewModel implements OnlineUserVM {

    /** Online users by user id, the current user among them. */
    private final Map<String, LPUserModel> users = new LinkedHashMap<>();
    private final Map<Integer, LPGroupItem> groups = new LinkedHashMap<>();
    private final Map<String, IUserModel> activeUsers = new LinkedHashMap<>();
    private final PublishSubject<List<IUserModel>> onlineUsers = PublishSubject.create();
    private final PublishSubject<Integer> onlineUserCount = PublishSubject.create();
    private final PublishSubject<IUserModel> userOut = PublishSubject.create();
    private final PublishSubject<IUserModel> userUpdate = PublishSubject.create();
    private final PublishSubject<LPGroupItem> groupItem = PublishSubject.create();
    private final PublishSubject<LPError> kickOut = PublishSubject.create();
    private final PublishSubject<LPMediaModel> activeUserAdd = PublishSubject.create();
    private final PublishSubject<LPMediaModel> activeUserRemove = PublishSubject.create();
    private final LPSpeakQueueViewModel speakQueue;
    private int allCount;

    /**
     * @param kickOut the room's kick-outs of the current user (the room-wide view model's)
     */
    public LPOnlineUserViewModel(LPSDKContext sdkContext, LPSpeakQueueViewModel speakQueue, Observable<LPError> kickOut) {
        super(sdkContext);
        this.speakQueue = speakQueue;
        addUser(sdkContext.getCurrentUser());
        LPResRoomLoginModel login = sdkContext.getRoomLoginModel();
        if (login.userList != null) {
            for (LPUserModel user : login.userList) {
                addUser(user);
            }
        }
        allCount = Math.max(login.userCount, users.size());
        sdkContext.getRoomServer().getObservableOfUserIn()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(userIn -> {
                    if (addUser(userIn.getUser())) {
                        allCount++;
                    }
                    notifyUsersChanged();
                });
        sdkContext.getRoomServer().getObservableOfUserOut()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(out -> {
                    LPUserModel user = users.remove(out.userId);
                    if (user != null) {
                        allCount--;
                        removeFromGroup(user);
                    } else {
                        user = new LPUserModel();
                        user.userId = out.userId;
                    }
                    removeActiveUser(out.userId);
                    userOut.onNext(user);
                    notifyUsersChanged();
                });
        sdkContext.getRoomServer().getObservableOfUserUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(update -> {
                    addUser(update.getUser());
                    userUpdate.onNext(update.getUser());
                });
        kickOut.as(AutoDispose.autoDisposable(this)).subscribe(this.kickOut::onNext);
        speakQueue.getObservableOfActiveUsers()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onActiveUsers);
        onActiveUsers(speakQueue.getActiveUsers());
    }

    /**
     * Adds or replaces the user; true when it was not online before.
     */
    private boolean addUser(LPUserModel user) {
        LPUserModel before = users.put(user.getUserId(), user);
        removeFromGroup(before);
        if (user.groupItem != null) {
            LPGroupItem group = groups.get(user.groupItem.id);
            if (group == null) {
                group = new LPGroupItem();
                group.id = user.groupItem.id;
                group.name = user.groupItem.name;
                group.color = user.groupItem.color;
                group.groupItemModel = user.groupItem;
                group.userModelList = new ArrayList<>();
                groups.put(group.id, group);
            }
            group.userModelList.add(user);
            groupItem.onNext(group);
        }
        return before == null;
    }

    private void removeFromGroup(LPUserModel user) {
        if (user != null && user.groupItem != null && groups.containsKey(user.groupItem.id)) {
            groups.get(user.groupItem.id).userModelList.remove(user);
        }
    }

    private void notifyUsersChanged() {
        onlineUsers.onNext(getOnlineUsers());
        onlineUserCount.onNext(allCount);
    }

    private void onActiveUsers(List<IMediaModel> speakers) {
        List<String> speakerIds = new ArrayList<>();
        for (IMediaModel speaker : speakers) {
            speakerIds.add(speaker.getUser().getUserId());
            if (!activeUsers.containsKey(speaker.getUser().getUserId())) {
                activeUsers.put(speaker.getUser().getUserId(), speaker.getUser());
                activeUserAdd.onNext((LPMediaModel) speaker);
            }
        }
        for (String userId : new ArrayList<>(activeUsers.keySet())) {
            if (!speakerIds.contains(userId)) {
                removeActiveUser(userId);
            }
        }
    }

    private void removeActiveUser(String userId) {
        IUserModel removed = activeUsers.remove(userId);
        if (removed != null) {
            activeUserRemove.onNext(new LPMediaModel((LPUserModel) removed, LPMediaModel.SPEAK_END, false, false));
        }
    }

    @Override
    public int getAllCount() {
        return allCount;
    }

    @Override
    public List<IUserModel> getStudentList() {
        List<IUserModel> students = new ArrayList<>();
        for (LPUserModel user : users.values()) {
            if (user.getType() == LPConstants.LPUserType.Student) {
                students.add(user);
            }
        }
        return students;
    }

    /**
     * Everyone online now, the current user among them.
     */
    public List<IUserModel> getOnlineUsers() {
        return new ArrayList<>(users.values());
    }

    @Override
    public List<LPGroupItem> getGroupList() {
        return new ArrayList<>(groups.values());
    }

    @Override
    public List<IUserModel> getActiveUserList() {
        return new ArrayList<>(activeUsers.values());
    }

    /**
     * The online user with this number, or null.
     */
    @Override
    public IUserModel getUserByNumber(String number) {
        for (LPUserModel user : users.values()) {
            if (user.getNumber().equals(number)) {
                return user;
            }
        }
        return null;
    }

    @Override
    public boolean isActiveUser(IUserModel user) {
        return user != null && activeUsers.containsKey(user.getUserId());
    }

    /**
     * The users of a group see each other's video in a group room.
     */
    @Override
    public boolean enableGroupUserPublic() {
        return getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup;
    }

    @Override
    public boolean enableMyGroupUsersPublish() {
        return enableGroupUserPublic() && getLPSDKContext().getGroupId() != 0;
    }

    @Override
    public boolean enable1v1TeacherOffStage() {
        return getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.OneOnOne;
    }

    /**
     * Takes the user off the stage: the speak queue ends its speaking.
     */
    @Override
    public void requestRemoveActiveUser(IUserModel user) {
        speakQueue.controlRemoteSpeak(user.getUserId(), false, false);
    }

    /**
     * Tells everyone the current user's media state (audio_state, video_state).
     */
    @Override
    public void updateMediaState() {
        getLPSDKContext().getRoomServer().requestUserUpdate(getLPSDKContext().getCurrentUser());
    }

    /**
     * Sets the current user's media state (audio_state, video_state) and tells everyone.
     */
    @Override
    public void updateMediaState(LPConstants.MediaState audioState, LPConstants.MediaState videoState) {
        getLPSDKContext().getCurrentUser().audioState = audioState;
        getLPSDKContext().getCurrentUser().videoState = videoState;
        updateMediaState();
    }

    @Override
    public Observable<List<IUserModel>> getObservableOfOnlineUser() {
        return onlineUsers;
    }

    @Override
    public Observable<Integer> getObservableOfOnLineUserCount() {
        return onlineUserCount;
    }

    @Override
    public Observable<IUserModel> getObservableOfUserOut() {
        return userOut;
    }

    @Override
    public Observable<IUserModel> getObservableOfUserUpdate() {
        return userUpdate;
    }

    @Override
    public Observable<LPGroupItem> getObservableOfOnGroupItem() {
        return groupItem;
    }

    @Override
    public Observable<LPError> getObservableOfKickOut() {
        return kickOut;
    }

    @Override
    public PublishSubject<LPMediaModel> getPublishSubjectOfActiveUserAdd() {
        return activeUserAdd;
    }

    @Override
    public PublishSubject<LPMediaModel> getPublishSubjectOfActiveUserRemove() {
        return activeUserRemove;
    }
}
