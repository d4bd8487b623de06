/*
 * Holds the signed-in user as a static bean mirrored in shared preferences as JSON. Construction
 * reads it back. select pushes the bean to RxHelper.get(UserInfoBean.class), saves it and
 * re-parses it, and stop clears all three. A user counts as logged in while the bean has a login
 * token. submit stores a new user and calls start, which fetches VIP fields and the avatar and
 * saves the merged bean through select. Responses that require login, posted on RxBus, end an
 * active session or send a guest to the login screen.
 */
package com.nj.baijiayun.module_public.helper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.rxbus.RxBus;
import com.nj.baijiayun.basic.utils.ContextHolder;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.SpUtils;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_common.base.ResponseObserver;
import com.nj.baijiayun.module_common.helper.GsonHelper;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.bean.response.UserInfoRes;
import com.nj.baijiayun.module_public.service.ApiService;

import io.reactivex.schedulers.Schedulers;

/**
 * 管理当前用户信息
 */


public class UserManager implements Session<UserInfoBean> {
    private final static String SAVE_KEY = "save_user_login";
    /**
     * Static, so current, getToken and isActive all read the one user that the last select, next
     * or stop left behind.
     */
    private static UserInfoBean user;


    public UserManager() {
        // Reading the stored user first lets isActive reflect the saved login before any RxBus
        // event is handled.
        next();
        // ApiObserver posts each response that asks for a login: a session ends as at log-out, a guest is sent to log in
        RxBus.getInstance().subscribe(this, BaseResponse.class, refused -> {
            if (isActive()) {
                reset();
            } else {
                ARouter.getInstance().build("/public/login").navigation();
            }
        });
    }

    public static UserManager getInstance() {
        return UserManagerHolder.instance;
    }

    /**
     * A parse failure is printed and leaves user unchanged; a null parse result replaces it with
     * null.
     */
    private void parseUser(String userJson) {
        try {
            user = GsonHelper.getGson().fromJson(userJson, UserInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void persistUserJson(String userJson) {
        // The same constant names both the preference file and the key.
        SpUtils.putString(ContextHolder.getContext(), SAVE_KEY, SAVE_KEY, userJson);
    }

    @Override
    public void reset() {
        // whoever notices the end first ends the session; the login screen opens once
        if (!isActive()) {
            return;
        }
        stop();
        ARouter.getInstance().build("/public/login").navigation();
    }

    /**
     * 重新设置为同一用户时刷新数据
     * <p>
     * 暂停时存储用户到本地，后续从本地恢复用户
     */
    @Override
    public void pause() {
        // Writes the current bean to preferences again through select, so it can be restored later
        // by next().
        select(current());
    }

    /**
     * 用来判断用户是否处于登录状态
     */
    @Override
    public boolean isActive() {
        // A bean without a token counts as logged out, the same as having no bean.
        return user != null && user.getLoginToken() != null;
    }

    /**
     * 保存传入的用户，然后从网络刷新用户信息，并通知登录状态变化
     */
    @Override
    public void submit(Object iUser) {
        // Any other input, including null, skips select but still triggers start and the status
        // post.
        if (iUser instanceof UserInfoBean) {
            select((UserInfoBean) iUser);
        }
        start();
        LiveDataBus.get().with("login_status_change").postValue(true);
    }

    /**
     * 从网络获取用户信息，更新当前用户的会员信息和头像
     */
    @Override
    public void start() {
        // Runs on the io scheduler. onSuccess copies only the VIP fields and the avatar onto the
        // current bean, so fields such as the token are kept.
        HttpManager.getInstance().getClient().create(ApiService.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<UserInfoRes>() {
                    @Override
                    public void onNext(UserInfoRes userInfoRes) {
                        if (userInfoRes.isSuccess()) {
                            onSuccess(userInfoRes);
                        }
                    }

                    @Override
                    public void onSuccess(UserInfoRes baseResponse) {
                        UserInfoBean userInfoBean = UserManager.getInstance().current();
                        // If the user logged out before the response arrived, the response is
                        // dropped instead of recreating a user.
                        if (userInfoBean != null){
                            userInfoBean.setIsVip(baseResponse.getData().getIsVip());
                            userInfoBean.setVipEndAt(baseResponse.getData().getVipEndAt());
                            userInfoBean.setVipCreateAt(baseResponse.getData().getVipCreateAt());
                            userInfoBean.setAvatar(baseResponse.getData().getAvatar());
                            UserManager.getInstance().select(userInfoBean);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }




    @Override
    public void stop() {
        // Clears the stream, the memory copy and preferences, in that order. Preferences get an
        // empty string in place of the user JSON.
        RxHelper.get(UserInfoBean.class).update(null);
        user = null;
        persistUserJson("");
        // The same value true is posted on login and on logout, so observers must check isActive
        // to learn the new state.
        LiveDataBus.get().with("login_status_change").postValue(true);
    }

    @Override
    public String getToken() {
        return user == null ? null : user.getLoginToken();
    }

    @Override
    public boolean isReady() {
        // A missing user counts as not VIP.
        return current()==null?false:current().isVip();
    }

    @Override
    public UserInfoBean current() {
        return user;
    }

    /**
     * 从本地SharedPreference读取数据，同时将数据返回
     */
    @Override
    public UserInfoBean next() {
        // Replaces the in-memory user with the stored one, so in-memory changes that were never
        // saved are lost.
        parseUser(SpUtils.getString2(ContextHolder.getContext(), SAVE_KEY, SAVE_KEY, ""));
        return user;
    }

    /**
     * 将用户设为当前用户，并保存到本地
     *
     * @param iUser 选定为当前用户
     */
    @Override
    public void select(UserInfoBean iUser) {
        // The stream gets the caller's object. user becomes a new bean parsed from the saved JSON,
        // so later changes to iUser are not seen by current().
        RxHelper.get(UserInfoBean.class).update(iUser);
        String userJson = GsonHelper.getGson().toJson(iUser);
        persistUserJson(userJson);
        parseUser(userJson);
    }

    /**
     * Holder idiom: the instance, and with it the RxBus subscription, is created on the first
     * getInstance call.
     */
    private static class UserManagerHolder {
        static UserManager instance = new UserManager();
    }
}
