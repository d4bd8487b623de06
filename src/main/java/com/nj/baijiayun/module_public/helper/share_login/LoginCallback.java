/*
 * Delivers a third-party login outcome: user data, success flag and message.
 */
package com.nj.baijiayun.module_public.helper.share_login;

public interface LoginCallback {
    void onAuthResult(LoginUserBean bean, boolean isSuccess, String message);
}
