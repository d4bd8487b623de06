package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The room's online users: lists, counts, groups and active (on stage) users.
 */
public interface OnlineUserVM {

    int getAllCount();

    List<IUserModel> getStudentList();

    List<LPGroupItem> getGroupList();

    List<IUserModel> getActiveUserList();

    IUserModel getUserByNumber(String number);

    boolean isActiveUser(IUserModel user);

    boolean enableGroupUserPublic();

    boolean enableMyGroupUsersPublish();

    /**
     * Whether the teacher may leave the stage (one-on-one rooms).
     */
    boolean enable1v1TeacherOffStage();

    void requestRemoveActiveUser(IUserModel user);

    void updateMediaState();

    /**
     * Sets the current user's audio and video states (e.g. the permission denied) and tells everyone.
     */
    void updateMediaState(LPConstants.MediaState audioState, LPConstants.MediaState videoState);

    Observable<List<IUserModel>> getObservableOfOnlineUser();

    Observable<Integer> getObservableOfOnLineUserCount();

    /**
     * A user who left (a user not known here: its user id alone).
     */
    Observable<IUserModel> getObservableOfUserOut();

    Observable<IUserModel> getObservableOfUserUpdate();

    Observable<LPGroupItem> getObservableOfOnGroupItem();

    /**
     * The current user's kick-out: the error says how (-21 kicked out, -62 for now, ...).
     */
    Observable<LPError> getObservableOfKickOut();

    /**
     * A user come on stage (its media state as the speak queue has it).
     */
    PublishSubject<LPMediaModel> getPublishSubjectOfActiveUserAdd();

    /**
     * A user gone off stage.
     */
    PublishSubject<LPMediaModel> getPublishSubjectOfActiveUserRemove();
}
