package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_main.bean.wx.UserCenterBean;

/**
 * The mine tab: the user centre data of the signed-in user.
 */
public interface MineContract {

    interface View extends BaseView {
        void showUserCenterInfo(UserCenterBean info);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getUserCenterInfo();
    }
}
