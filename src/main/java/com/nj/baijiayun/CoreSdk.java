package com.nj.baijiayun;

import com.nj.baijiayun.logger.log.Logger;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * App-wide setup run once from BjyApp.initSdk().
 */
public final class CoreSdk {

    private CoreSdk() {
    }

    /**
     * Routes RxJava errors that no observer can take any more (a request failing after its screen
     * was closed) to the log instead of the default handler, which would crash the app.
     */
    public static void init() {
        RxJavaPlugins.setErrorHandler(e -> Logger.error(e));
    }
}
