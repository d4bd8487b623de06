package com.baijiayun.livecore.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/**
 * Observable.create whose source may fail after its observer has gone: such a failure is dropped
 * instead of reaching RxJava's global error handler (which ends the app).
 */
public class LPObservable {

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return Observable.create(emitter -> {
            try {
                source.subscribe(emitter);
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }
}
