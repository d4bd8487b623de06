package com.baijiayun.groupclassui.user;

/**
 * The user list window (router key DisplayUserList): open on all users, open on the raised hands,
 * or closed.
 */
public enum UserStatus {
    UserList, HandsupList, Close
}
