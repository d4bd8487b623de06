package com.nj.baijiayun.module_common.base;

/**
 * Gives screens whose work is done by other presenters a presenter that does nothing beyond
 * holding the view.
 */
public final class NullPresenterProvider {

    private NullPresenterProvider() {
    }

    public static BasePresenter create() {
        return new BasePresenter() {
        };
    }
}
