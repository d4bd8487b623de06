package com.nj.baijiayun.module_common.mvp;

/**
 * What every presenter may ask of its view: short messages and a blocking loading indicator.
 */
public interface BaseView {

    void showToastMsg(String msg);

    void showToastMsg(int resId);

    /**
     * Shows the loading dialog; closeLoadV hides it again.
     */
    void showLoadV();

    void closeLoadV();
}
