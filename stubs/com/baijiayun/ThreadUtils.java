package com.baijiayun;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the WebRTC fork's ThreadUtils: run a call on a handler's thread (ahead of what is queued) and wait
 * for its result; run on the main thread.
 */
public class ThreadUtils {
    public static <V> V invokeAtFrontUninterruptibly(Handler handler, Callable<V> callable) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        final Object[] result = new Object[1];
        final Exception[] failure = new Exception[1];
        final CountDownLatch done = new CountDownLatch(1);
        handler.postAtFrontOfQueue(() -> {
            try {
                result[0] = callable.call();
            } catch (Exception e) {
                failure[0] = e;
            }
            done.countDown();
        });
        boolean interrupted = false;
        while (true) {
            try {
                done.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        // The callable's exception is wrapped as it is; WebRTC's version also joins the calling
        // thread's stack trace onto the thrown exception.
        if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
        @SuppressWarnings("unchecked")
        V value = (V) result[0];
        return value;
    }

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
