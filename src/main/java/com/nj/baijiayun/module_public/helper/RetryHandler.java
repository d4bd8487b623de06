/*
 * A configurable retry policy for RxJava retryWhen. Each upstream error becomes a timer of
 * retryDelayMillis that resubscribes the source, until maxRetries is used up; then the error goes
 * downstream. retryCount lives in the instance and only grows, so the budget is per instance
 * rather than per subscription.
 */
package com.nj.baijiayun.module_public.helper;

import com.nj.baijiayun.logger.core.Logger;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryHandler implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final int retryDelayMillis;
    private int retryCount;

    /**
     * The delay is in milliseconds.
     */
    public RetryHandler(int maxRetries, int retryDelayMills) {
        this.maxRetries = maxRetries;
        retryDelayMillis = retryDelayMills;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return observable.flatMap(throwable -> retry(throwable));
    }

    private ObservableSource retry(Throwable throwable) throws Exception {
        Logger.log("retryCount--->" + retryCount + "------" + maxRetries);
        // With maxRetries 3 and a delay of 1000, errors 1 to 3 each wait 1 s and retry, and error
        // 4 reaches the observer. With maxRetries 0 the first error fails at once.
        if (++retryCount <= maxRetries) {
            return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
        }
        return Observable.error(throwable);
    }
}
