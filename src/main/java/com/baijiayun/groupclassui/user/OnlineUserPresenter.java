/*
 * Keeps the user list's data for a view: the raised hands and the online users, first copied from
 * the room's SpeakQueueVM and OnlineUserVM, then kept current by subscriptions. The view reads
 * rows by position and count and is told of each change through IUserInteractionListener callbacks
 * on the main thread. setRouter must come before subscribe, because every room access goes through
 * the router's LiveRoom. Agreeing to an apply first checks the seat limit; when the seats are
 * full, the user is published on EventCode.UserWhenFullActiveAdd instead of being agreed.
 */
package com.baijiayun.groupclassui.user;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The user list's presenter over the room's OnlineUserVM (who is online, the count, groups) and
 * SpeakQueueVM (the raised hands, agreed or denied). An agreed hand while the students on stage
 * fill the room's seats (LPRoomInfo.maxActiveUsers) waits for the user to replace: the user goes
 * out as EventCode.UserWhenFullActiveAdd and the view hears notifyCurrentSeatFull.
 */
public class OnlineUserPresenter implements BasePresenter {
    private final IUserInteractionListener view;
    /**
     * Kept in arrival order; a user appears at most once, because a new apply removes the user's
     * older entry first.
     */
    private final List<IUserModel> handsUpUsers = new ArrayList<>();
    /**
     * A copy of the room's online list, replaced whole on each update.
     */
    private final List<IUserModel> onlineUsers = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Used only through getLiveRoom and the subjects; null until setRouter.
     */
    private IRouter iRouter;

    public OnlineUserPresenter(IUserInteractionListener view) {
        this.view = view;
    }

    @Override
    public void setRouter(IRouter router) {
        this.iRouter = router;
    }

    private LiveRoom getLiveRoom() {
        return iRouter.getLiveRoom();
    }

    @Override
    public void subscribe() {
        // Seeds both lists with the room's current state, because the subscriptions below report
        // only later changes.
        for (IMediaModel apply : getLiveRoom().getSpeakQueueVM().getApplyList()) {
            handsUpUsers.add(apply.getUser());
        }
        onlineUsers.addAll(getLiveRoom().getOnlineUserVM().getOnlineUsers());
        compositeDisposable.add(getLiveRoom().getSpeakQueueVM().getObservableOfSpeakApply()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apply -> {
                    // Removing before adding moves a user who applies again to the end of the list
                    // instead of listing the user twice.
                    removeHandsUpUser(apply.getUser().getUserId());
                    handsUpUsers.add(apply.getUser());
                    view.notifyHandsUpUserDataSetChange();
                }));
        compositeDisposable.add(getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Agreed or denied, the apply is answered, so it leaves the list; active users
                    // are refreshed as well, since an agreed user goes on stage.
                    removeHandsUpUser(response.getUser().getUserId());
                    view.notifyHandsUpUserDataSetChange();
                    view.notifyActiveUserDataChange();
                }));
        compositeDisposable.add(getLiveRoom().getOnlineUserVM().getObservableOfOnlineUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(users -> {
                    // Clearing before adding makes the list match the latest emission exactly.
                    onlineUsers.clear();
                    onlineUsers.addAll(users);
                    view.notifyOnlineUserDataSetChange();
                }));
        compositeDisposable.add(getLiveRoom().getOnlineUserVM().getObservableOfOnLineUserCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> view.notifyOnlineUserCountChange()));
        compositeDisposable.add(getLiveRoom().getObservableOfForbidRaiseHand()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::notifyForbidHandUp));
    }

    private void removeHandsUpUser(String userId) {
        // Matches by user id, so different model objects of the same user are removed too.
        handsUpUsers.removeIf(user -> user.getUserId().equals(userId));
    }

    public int getAllUserCount() {
        // The room's own total, which can differ from getOnlineUserCount, the size of the local
        // list.
        return getLiveRoom().getOnlineUserVM().getAllCount();
    }

    public int getOnlineUserCount() {
        return onlineUsers.size();
    }

    public IUserModel getOnlineUser(int position) {
        // Positions at or past the end give null; the position must not be negative.
        return position < onlineUsers.size() ? onlineUsers.get(position) : null;
    }

    public int getHandsUpUserCount() {
        return handsUpUsers.size();
    }

    public IUserModel getHandsUpUser(int position) {
        return position < handsUpUsers.size() ? handsUpUsers.get(position) : null;
    }

    public LPGroupItem getGroupItem(int groupId) {
        // A linear search over the room's groups; an unknown id gives null.
        for (LPGroupItem group : getLiveRoom().getOnlineUserVM().getGroupList()) {
            if (group.id == groupId) {
                return group;
            }
        }
        return null;
    }

    public void requestForbidRaiseHand(boolean forbid) {
        getLiveRoom().requestForbidRaiseHand(forbid);
    }

    /**
     * The room's forbid state, told to the view.
     */
    public void getForbidRaiseHandUp() {
        view.notifyForbidHandUp(getLiveRoom().getForbidRaiseHandStatus());
    }

    public void agreeSpeakApply(IUserModel user) {
        // When the seats are full the apply is not agreed and stays in the hands-up list; the
        // view's listeners pick the user to replace.
        if (isSeatFull()) {
            iRouter.getPublishSubjectByKey(EventCode.UserWhenFullActiveAdd).onNext(new ReplaceUserWithStatus(user, UserStatus.HandsupList));
            view.notifyCurrentSeatFull();
        } else {
            getLiveRoom().getSpeakQueueVM().agreeSpeakApply(user.getUserId());
        }
    }

    public void disagreeSpeakApply(String userId) {
        getLiveRoom().getSpeakQueueVM().disagreeSpeakApply(userId);
    }

    private boolean isSeatFull() {
        // Only students count against maxActiveUsers, so teachers and assistants on stage take no
        // seat; for example, with maxActiveUsers 6 and six active students it is full, and a limit
        // of 0 or less is never full.
        int seats = getLiveRoom().getRoomInfo().maxActiveUsers;
        int students = 0;
        for (IUserModel user : getLiveRoom().getOnlineUserVM().getActiveUserList()) {
            if (user.getType() == LPConstants.LPUserType.Student) {
                students++;
            }
        }
        return seats > 0 && students >= seats;
    }

    public void closeWindow() {
        // DisplayUserList is a BehaviorSubject, so Close stays as its last value for later
        // subscribers.
        iRouter.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.Close);
    }

    @Override
    public void destroy() {
        // clear disposes the subscriptions but keeps the composite usable; the lists keep their
        // contents.
        compositeDisposable.clear();
    }
}
