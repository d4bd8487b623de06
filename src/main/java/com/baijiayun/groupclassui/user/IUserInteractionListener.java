package com.baijiayun.groupclassui.user;

/**
 * What the user list's views hear from their OnlineUserPresenter (each view acts on those it
 * shows; each does nothing unless the view overrides it).
 */
public interface IUserInteractionListener {
    default void notifyHandsUpUserDataSetChange() {
    }

    default void showBlockedUserFreeAllUI() {
    }

    default void notifyForbidHandUp(boolean forbiddenRaiseHand) {
    }

    default void notifyUserDataChange() {
    }

    default void notifyOnlineUserDataSetChange() {
    }

    default void notifyActiveUserDataChange() {
    }

    default void notifyOnlineUserCountChange() {
    }

    default void notifySpeakApplyResult() {
    }

    /**
     * An agreed apply finds every seat taken (the user waits in EventCode.UserWhenFullActiveAdd).
     */
    default void notifyCurrentSeatFull() {
    }

    default void notifyForbidStatus() {
    }

    default void notifyStudyRoomSwitch() {
    }
}
