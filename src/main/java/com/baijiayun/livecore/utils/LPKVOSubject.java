package com.baijiayun.livecore.utils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

/**
 * A value that can be observed: setParameter stores the value and tells the observers when it
 * differs from the stored one; setParameterWithoutNotify only stores it. Each observable made by
 * newObservableOfParameterChanged gets the changes made after it was subscribed (a null value is
 * stored but not emitted), and keeps the latest one when its subscriber is slower.
 */
public class LPKVOSubject<T> {

    private volatile T parameter;
    private final PublishSubject<T> changes = PublishSubject.create();

    public LPKVOSubject() {
    }

    public LPKVOSubject(T parameter) {
        this.parameter = parameter;
    }

    public T getParameter() {
        return parameter;
    }

    public void setParameter(T parameter) {
        T old = this.parameter;
        this.parameter = parameter;
        if (parameter != null && !parameter.equals(old)) {
            changes.onNext(parameter);
        }
    }

    public void setParameterWithoutNotify(T parameter) {
        this.parameter = parameter;
    }

    public Flowable<T> newObservableOfParameterChanged() {
        return changes.toFlowable(BackpressureStrategy.LATEST);
    }
}
