/*
 * A retry policy for RxJava retryWhen. Each upstream error is mapped to a 2-second timer whose
 * emission resubscribes the source, until five retries are used; the next error is passed
 * downstream. The count is kept in the instance and only grows, so one instance gives one budget
 * of five retries.
 */
package com.nj.baijiayun.module_public.helper;

import com.nj.baijiayun.logger.core.Logger;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class FixedRetryHandler implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    private final int maxRetries = 5;
    private final int retryDelayMillis = 2000;
    private int retryCount;

    public FixedRetryHandler() {
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return observable.flatMap(throwable -> retry(throwable));
    }

    private ObservableSource retry(Throwable throwable) throws Exception {
        Logger.log("retryCount--->" + retryCount + "------" + maxRetries);
        // Pre-increment: errors 1 to 5 each get a 2000 ms timer, and error 6 ends the chain. That
        // is about 10 s of waiting before the failure reaches the observer.
        if (++retryCount <= maxRetries) {
            return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
        }
        return Observable.error(throwable);
    }
}
