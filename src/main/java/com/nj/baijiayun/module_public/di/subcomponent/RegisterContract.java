/*
 * Register screen contract. The view supplies the phone, code, password and its confirmation, and
 * through CountDown it can start and end a code countdown. The presenter submits the form and
 * sends codes.
 */
package com.nj.baijiayun.module_public.di.subcomponent;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;

public interface RegisterContract {

    interface View2 extends BaseView, CountDown {
        String getPhone();

        String getCode();

        String getPwd();

        String getConfirmPwd();
    }

    abstract class Presenter extends BasePresenter<View2> {
        public abstract void submit();

        public abstract void sendCode();
    }

}
