package com.nj.baijiayun.module_common.base;

import com.nj.baijiayun.basic.rxbus.RxBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one {code, msg, data} response. Code 200 goes to onSuccess; 202 to 205 mean the
 * session is no longer valid, so the response is posted on RxBus for the session's holder
 * (UserManager) to end it and open the login screen, and the request fails with the server's
 * message; any other code and any transport error fail too. onFail, onFailure and
 * onError(Exception) are one callback under three names: override whichever one.
 */
public abstract class ApiObserver<T extends BaseResponse> implements Observer<T> {

    public abstract void onSuccess(T t);

    /**
     * Called when the request is subscribed, before anything is sent.
     */
    public void onPreRequest() {
    }

    public void onFail(Exception e) {
        onFailure(e);
    }

    public void onFailure(Exception e) {
        onError(e);
    }

    public void onError(Exception e) {
    }

    /**
     * Called once the request has ended, whether it succeeded or failed.
     */
    public void onFinish() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        onPreRequest();
    }

    @Override
    public void onNext(T t) {
        if (t.isSuccess()) {
            onSuccess(t);
        } else {
            if (t.isNeedLogin()) {
                RxBus.getInstance().post(t);
            }
            onFail(new Exception(t.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail(e instanceof Exception ? (Exception) e : new Exception(e));
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
