package com.nj.baijiayun.module_common.mvp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the attached view between takeView and dropView and the requests started for it; dropView
 * disposes every request still running.
 */
public abstract class BasePresenter<V extends BaseView> {
    /**
     * The attached view, null while detached. view and mView always hold the same instance.
     */
    protected V mView;
    protected V view;

    private CompositeDisposable disposables = new CompositeDisposable();

    public void takeView(V view) {
        this.mView = view;
        this.view = view;
    }

    public void dropView() {
        disposables.clear();
        this.mView = null;
        this.view = null;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * The same as addDisposable.
     */
    public void addSubscribe(Disposable disposable) {
        addDisposable(disposable);
    }

    /**
     * Runs the request on the io scheduler and delivers its result on the main thread.
     */
    public <T> void request(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The same as request.
     */
    public <T> void submitRequest(Observable<T> observable, Observer<T> observer) {
        request(observable, observer);
    }
}
