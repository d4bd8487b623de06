/*
 * Resets a forgotten password. submit checks the view's inputs and sends the phone, new password
 * and code to the password change call; sendCode requests an SMS code for the phone. Requests go
 * through submitRequest, and each subscription is handed to this presenter's addSubscribe.
 */
package com.nj.baijiayun.module_public.di.request;

import android.app.Activity;

import com.nj.baijiayun.basic.utils.StringUtils2;
import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.di.subcomponent.ResetPasswordContract;
import com.nj.baijiayun.module_public.service.ApiService;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ResetPasswordPresenter extends ResetPasswordContract.Presenter {
    @Inject
    ApiService publicService;

    @Inject
    ResetPasswordPresenter() {
    }

    @Override
    public void submit() {
        // Checks run in order: phone, code, new password, its confirmation. The first that fails is
        // reported and nothing is sent.
        if (StringUtils2.isEmpty(view.getPhone())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            return;
        }

        if (StringUtils2.isEmpty(view.getCodeStr())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_code));
            return;
        }

        if (StringUtils2.isEmpty(view.getNewPwd())) {
            view.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_pwd));
            return;
        }

        // The comparison is exact and case-sensitive: "abc" against "ABC" fails, and so does a
        // blank confirmation against a filled-in password.
        if (!view.getNewPwd().equals(view.getNewPwdAgain())) {
            view.showToastMsg("两次密码不一致");
            return;
        }

        // The loading view appears only after every check passes, and both result paths below
        // close it.
        view.showLoadV();
        // The arguments go in the order phone, new password, then code, which is not the order in
        // which the view's getters are checked.
        submitRequest(publicService.changePassword(view.getPhone(), view.getNewPwd(), view.getCodeStr()), new ApiObserver<BaseResponse>() {
            @Override
            public void onFail(Exception e) {
                view.closeLoadV();
                view.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                ResetPasswordPresenter.this.addSubscribe(d);
            }

            @Override
            public void onPreRequest() {

            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                view.closeLoadV();
                // After the success message, view is cast to Activity and finished, so this
                // presenter's view must be an Activity.
                view.showToastMsg("找回密码成功");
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
            // The countdown is ended on the empty-phone check and in onFail so the user can ask
            // again; a successful send leaves it running.
            view.endCountDown();
            return;
        }
        // This purpose argument differs from the one the phone-binding login flow sends.
        submitRequest(publicService.sendSmsCode(view.getPhone(), "getPassword"), new ApiObserver<BaseResponse>() {
            @Override
            public void onFail(Exception e) {
                view.showToastMsg(e.getMessage());
                view.endCountDown();
            }

            @Override
            public void onSubscribe(Disposable d) {
                ResetPasswordPresenter.this.addSubscribe(d);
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
