package com.nj.baijiayun.module_common.sdk;

import android.app.Application;
import android.content.Context;

import com.nj.baijiayun.logger.log.Logger;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Start-up of the common layer, run once from the application.
 */
public class CommonSdk {
    private static final CommonSdk INSTANCE = new CommonSdk();

    private CommonSdk() {
    }

    public static CommonSdk getInstance() {
        return INSTANCE;
    }

    /**
     * A request whose screen has already dropped it can still fail; RxJava would then throw the
     * error on its own thread and end the app. Such errors are only logged.
     */
    public void init(Application application, boolean debug) {
        RxJavaPlugins.setErrorHandler(throwable -> Logger.error(throwable));
    }

    /**
     * Sets up the social platforms (share and sign-in) for the application's context; their keys
     * are given to PlatformConfig afterwards.
     */
    public static void initPlatform(Context context) {
        UMShareAPI.get(context.getApplicationContext());
    }
}
