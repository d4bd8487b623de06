/*
 * Drives password login for a view that is also a Fragment. loginWithPwd checks that phone and
 * password are non-empty, sends them with a stored device token to ApiService, and on success
 * hands the returned data to UserManager and finishes the host activity. forgotPassword opens the
 * forget-password route and passes along the phone typed so far. The view must be attached to an
 * activity when a login succeeds, because the success path casts mView to Fragment and calls
 * getActivity().
 */
package com.nj.baijiayun.module_public.di.request;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.nj.baijiayun.basic.utils.AppUtils;
import com.nj.baijiayun.basic.utils.StringUtils2;
import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.bean.response.LoginRes;
import com.nj.baijiayun.module_public.di.subcomponent.LoginContract;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.service.ApiService;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class PwdLoginPresenter extends LoginContract.PwdLoginPresenter {
    /**
     * Set after construction by PwdLoginPresenterMembersInjector and null until then, so
     * loginWithPwd must not run before injection.
     */
    @Inject
    ApiService apiService;

    @Inject
    public PwdLoginPresenter() {
    }


    @Override
    public void forgotPassword() {
        ARouter.getInstance().build("/public/forget_pwd")
                .withString("phone", mView.getPhone())
                .navigation();
    }


    @Override
    public void loginWithPwd() {
        if (StringUtils2.isEmpty(mView.getPhone())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            return;
        }
        if (StringUtils2.isEmpty(mView.getPwd())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_pwd));
            return;
        }
        // When nothing is stored under deviceToken, the fixed default given here is sent instead.
        String deviceToken = new SharePreferenceUtil(AppUtils.getContext()).getStringValue("deviceToken", "123456");
        mView.showLoadV();

        // The disposable goes to addDisposable in onSubscribe, and the loading view shown above is
        // closed in both onSuccess and onFailure. The third argument is always 1 on this path.
        request(apiService.loginByPassword(mView.getPhone(), mView.getPwd(), 1, deviceToken), new ApiObserver<LoginRes>() {
            @Override
            public void onSuccess(LoginRes res) {
                mView.closeLoadV();
                UserManager.getInstance().submit(res.getData());
                ((Fragment) mView).getActivity().finish();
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
}
