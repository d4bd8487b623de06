/*
 * Drives SMS-code login for a view that is also a Fragment. sendCode() requests a code for the
 * typed phone and stops the view's countdown if the phone is empty or the request fails.
 * loginWithCode() checks phone and code, logs in with a stored device token, stores the result in
 * UserManager and finishes the host activity. For a new user it then opens the set-password route.
 * showPwdLogin() starts a LoginByPwdFragment, which needs the host activity to be a LoginActivity.
 */
package com.nj.baijiayun.module_public.di.request;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.nj.baijiayun.basic.utils.AppUtils;
import com.nj.baijiayun.basic.utils.StringUtils2;
import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.bean.response.LoginRes;
import com.nj.baijiayun.module_public.di.subcomponent.LoginContract;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.loginui.LoginByPwdFragment;
import com.nj.baijiayun.module_public.service.ApiService;
import com.nj.baijiayun.module_public.ui.LoginActivity;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SmsLoginPresenter extends LoginContract.SmsLoginPresenter {
    /**
     * Set after construction by SmsLoginPresenterMembersInjector and null until then, so no
     * request method may run before injection.
     */
    @Inject
    ApiService apiService;

    @Inject
    public SmsLoginPresenter() {

    }

    @Override
    public void loginWithCode() {
        if (StringUtils2.isEmpty(mView.getPhone())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            return;
        }
        if (StringUtils2.isEmpty(mView.getCode())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_code));
            return;
        }
        // When nothing is stored under deviceToken, the same fixed default as in password login is
        // sent. The third login argument is always 2 on this path.
        String deviceToken = new SharePreferenceUtil(AppUtils.getContext()).getStringValue("deviceToken", "123456");
        mView.showLoadV();
        request(apiService.loginByCode(mView.getPhone(), mView.getCode(),
                2, deviceToken), new ApiObserver<LoginRes>() {
            @Override
            public void onSuccess(LoginRes res) {
                mView.closeLoadV();
                // UserManager must receive the data before the new-user check below, because that
                // check reads current() from it.
                UserManager.getInstance().submit(res.getData());
                ((Fragment) mView).getActivity().finish();
                // For a new user, navigation to the set-password route comes after the login
                // activity is told to finish. It passes the code just typed and sets
                // isFromAppInner to false.
                if (UserManager.getInstance().current().isNewUser()) {
                    ARouter.getInstance().build("/public/set_pwd")
                            .withBoolean("isFromAppInner", false)
                            .withString("smsCode", mView.getCode())
                            .navigation();
                }
            }

            @Override
            public void onFailure(Exception e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onPreRequest() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Both casts must hold: the view must be a Fragment whose host activity is a LoginActivity, or
     * this throws ClassCastException.
     */
    @Override
    public void showPwdLogin() {
        ((LoginActivity) ((Fragment) mView).getActivity()).start(new LoginByPwdFragment());
    }

    @Override
    public void sendCode() {
        // Besides the toast, stopCountDown is called so the view's countdown ends even though no
        // request is sent.
        if (StringUtils2.isEmpty(mView.getPhone())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            mView.stopCountDown();
            return;
        }
        request(apiService.sendSmsCode(mView.getPhone(), "login"), new ApiObserver<BaseResponse>() {
            // Nothing happens on success, and the countdown is left running as the view set it.
            @Override
            public void onSuccess(BaseResponse res) {

            }

            @Override
            public void onFailure(Exception e) {
                mView.showToastMsg(e.getMessage());
                mView.stopCountDown();
            }

            // A response that is not successful is reported as a failure
            @Override
            public void onNext(BaseResponse res) {
                // For example, a response with isSuccess() false and the message "expired" becomes
                // onFailure(new Exception("expired")). The user then sees "expired" and the
                // countdown stops.
                if (res.isSuccess()) {
                    onSuccess(res);
                } else {
                    onFailure(new Exception(res.getMsg()));
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onPreRequest() {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
