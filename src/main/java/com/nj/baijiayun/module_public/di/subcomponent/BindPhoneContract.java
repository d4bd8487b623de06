/*
 * Pairs the phone-binding view with its presenter. The view supplies the phone and code and can
 * stop its countdown; the presenter submits the binding and sends codes. LoginPresenter extends
 * this Presenter.
 */
package com.nj.baijiayun.module_public.di.subcomponent;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;

public interface BindPhoneContract {

    interface View2 extends BaseView {
        String getPhone();

        String getCode();

        void stopCountDown();
    }

    abstract class Presenter extends BasePresenter<View2> {
        public abstract void submit();

        public abstract void sendCode();
    }
}
