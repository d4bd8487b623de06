/*
 * Binds a phone number to an external login. submit checks the view's inputs, sends the phone,
 * code, injected openId and loginType to the API, saves the returned user data and closes the
 * screens on success; sendCode asks for an SMS code. Both requests go through submitRequest with
 * an observer whose onSubscribe hands the subscription to this presenter's addSubscribe.
 */
package com.nj.baijiayun.module_public.di.request;

import android.app.Activity;

import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.nj.baijiayun.basic.manager.AppManager;
import com.nj.baijiayun.basic.utils.AppUtils;
import com.nj.baijiayun.basic.utils.StringUtils2;
import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.bean.response.LoginRes;
import com.nj.baijiayun.module_public.di.subcomponent.BindPhoneContract;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.service.ApiService;
import com.nj.baijiayun.module_public.ui.LoginActivity;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class LoginPresenter extends BindPhoneContract.Presenter {
    @Inject
    ApiService publicService;
    /**
     * openId and loginType come from outside bindings and are sent with every submit; loginType
     * arrives as a boxed Integer and is stored as an int.
     */
    @Inject
    String openId;
    @Inject
    int loginType;


    @Inject
    LoginPresenter() {
    }

    @Override
    public void submit() {
        // The phone is checked before the code; the first empty one is reported and nothing is
        // sent.
        if (StringUtils2.isEmpty(view.getPhone())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            return;
        }

        if (StringUtils2.isEmpty(view.getCode())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_code));
            return;
        }

        view.showLoadV();
        // The device token is read from shared preferences, with a fixed literal used when none is
        // stored; the same literal is also passed as the fifth login argument.
        String deviceToken = new SharePreferenceUtil(AppUtils.getContext()).getStringValue("deviceToken", "123456");
        submitRequest(publicService.loginWithOpenId(view.getPhone(), view.getCode(), openId, loginType, "123456", deviceToken), new ApiObserver<LoginRes>() {
            @Override
            public void onFail(Exception e) {
                view.closeLoadV();
                view.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                LoginPresenter.this.addSubscribe(d);
            }

            @Override
            public void onPreRequest() {

            }

            @Override
            public void onSuccess(LoginRes loginRes) {
                view.closeLoadV();
                // view is cast to Activity here and again below, so the view behind this presenter
                // must be an Activity, or success ends in a ClassCastException.
                view.showToastMsg(((Activity) view).getString(R.string.public_bind_phone_success));
                UserManager.getInstance().submit(loginRes.getData());
                // the user is logged in now, so the login screen below is closed as well
                if (AppManager.getAppManager().hasActivity(LoginActivity.class)) {
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                }
                ((Activity) view).finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void sendCode() {
        if (StringUtils2.isEmpty(view.getPhone())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            // The countdown is stopped here and in onFail so the user can ask for a code again; a
            // successful send leaves it running.
            view.stopCountDown();
            return;
        }
        // This purpose argument differs from the one the reset-password flow sends.
        submitRequest(publicService.sendSmsCode(view.getPhone(), "loginOauth"), new ApiObserver<BaseResponse>() {
            @Override
            public void onFail(Exception e) {
                view.showToastMsg(e.getMessage());
                view.stopCountDown();
            }

            @Override
            public void onSubscribe(Disposable d) {
                LoginPresenter.this.addSubscribe(d);
            }

            @Override
            public void onPreRequest() {

            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {

            }

            @Override
            public void onComplete() {

            }
        });

    }


}
