package com.nj.baijiayun.module_common.base;

/**
 * The base presenter under its older name; it is the mvp BasePresenter.
 */
public abstract class BasePresenter<V extends com.nj.baijiayun.module_common.mvp.BaseView>
        extends com.nj.baijiayun.module_common.mvp.BasePresenter<V> {
}
