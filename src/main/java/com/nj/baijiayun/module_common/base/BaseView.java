package com.nj.baijiayun.module_common.base;

/**
 * The base view under its older name; it is the mvp BaseView.
 */
public interface BaseView extends com.nj.baijiayun.module_common.mvp.BaseView {
}
