/*
 * Narrows ApiObserver to BaseResponse results and gives onComplete and onSubscribe empty bodies,
 * so subclasses need not write them.
 */
package com.nj.baijiayun.module_common.base;

import io.reactivex.disposables.Disposable;

public abstract class ResponseObserver<T extends BaseResponse> extends ApiObserver<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
    }
}
