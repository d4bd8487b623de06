/*
 * Handles the password-change screen through two operations. submit() asks ApiService to send an
 * SMS code to the view's phone with the purpose "login", and reacts only to failure by showing the
 * error and ending the view's countdown. sendCode() checks the new password, its confirmation and
 * the code. It then calls changePassword with the mobile of the user currently held by
 * UserManager, not a typed phone, so a current user must exist. On success it finishes the view,
 * which must be an Activity for that cast to work.
 */
package com.nj.baijiayun.module_public.di.request;

import android.app.Activity;

import com.nj.baijiayun.basic.utils.StringUtils2;
import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.di.subcomponent.RegisterContract;
import com.nj.baijiayun.module_public.helper.ClickUtils;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.service.ApiService;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ResetPwdPresenter extends RegisterContract.Presenter {
    @Inject
    ApiService apiService;

    @Inject
    public ResetPwdPresenter() {
    }

    @Override
    public void submit() {
        // Nothing happens on success. Only a failure shows the error and calls endCountDown.
        request(apiService.sendSmsCode(mView.getPhone(), "login"), new ApiObserver<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse res) {

            }

            @Override
            public void onFailure(Exception e) {
                mView.showToastMsg(e.getMessage());
                mView.endCountDown();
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

    @Override
    public void sendCode() {
        // The call is dropped, with no message, when ClickUtils reports a fast repeat click.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (StringUtils2.isEmpty(mView.getPwd())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_pwd));
            return;
        }
        // This check runs only after the password is known to be non-empty. A confirmation that
        // differs in any character, including case, stops here with a mismatch toast.
        if (!mView.getPwd().equals(mView.getConfirmPwd())) {
            mView.showToastMsg("两次密码不一致");
            return;
        }
        if (StringUtils2.isEmpty(mView.getCode())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_code));
            return;
        }
        mView.showLoadV();
        // The phone comes from UserManager.current(), so this line needs a logged-in user. The
        // view's own phone field is not used here.
        request(apiService.changePassword(UserManager.getInstance().current().getMobile(), mView.getPwd(),
                mView.getCode()), new ApiObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                mView.closeLoadV();
                mView.showToastMsg("设置密码成功");
                ((Activity) mView).finish();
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
