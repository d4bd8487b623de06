/*
 * Reset-password contract. The view gives the phone, code string, new password and its repeat, and
 * it takes CountDown calls. ResetPasswordPresenter extends this presenter and drives submit and
 * sendCode.
 */
package com.nj.baijiayun.module_public.di.subcomponent;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;

public interface ResetPasswordContract {

    interface View2 extends BaseView, CountDown {
        String getPhone();

        String getNewPwd();

        String getNewPwdAgain();

        String getCodeStr();
    }

    abstract class Presenter extends BasePresenter<View2> {
        public abstract void submit();

        public abstract void sendCode();
    }
}
