package org.jaltavia.sdk.adapter.worker;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The engine's one worker thread and its handler, shared by the facade and the backends.
 */
public class WorkerThreadHolder {
    private static final WorkerThreadHolder INSTANCE = new WorkerThreadHolder();
    private final HandlerThread thread;
    private final Handler handler;

    private WorkerThreadHolder() {
        thread = new HandlerThread("BRTCWorker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static WorkerThreadHolder getInstance() {
        return INSTANCE;
    }

    public HandlerThread getThread() {
        return thread;
    }

    public Handler getHandler() {
        return handler;
    }
}
