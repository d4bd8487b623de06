/*
 * Contracts for the login screens: a password view and an SMS view, each with its presenter, plus
 * a protocol view and presenter for the user agreement and privacy policy. The SMS view can stop
 * its own countdown. The protocol presenter's methods take the Activity they work from as an
 * argument.
 */
package com.nj.baijiayun.module_public.di.subcomponent;

import android.app.Activity;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;

public interface LoginContract {

    interface PwdLoginView extends BaseView {
        String getPhone();

        String getPwd();
    }

    interface SmsLoginView extends BaseView {
        String getPhone();

        String getCode();

        void stopCountDown();
    }

    interface ProtocolView extends BaseView {
        boolean checkAgreeProtocolPass();

    }


    abstract class PwdLoginPresenter extends BasePresenter<PwdLoginView> {
        public abstract void loginWithPwd();

        public abstract void forgotPassword();

    }

    abstract class ProtocolPresenter extends BasePresenter<ProtocolView> {

        public abstract void openUserProtocol(Activity activity);

        public abstract void openPrivacyPolicy(Activity activity);

    }

    abstract class SmsLoginPresenter extends BasePresenter<SmsLoginView> {
        public abstract void loginWithCode();

        public abstract void showPwdLogin();

        public abstract void sendCode();
    }

}
