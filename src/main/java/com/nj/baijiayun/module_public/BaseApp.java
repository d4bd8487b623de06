package com.nj.baijiayun.module_public;

import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.manager.AppManager;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_common.sdk.CommonSdk;
import com.tencent.smtt.sdk.QbSdk;

import dagger.android.DaggerApplication;

import java.lang.reflect.Method;

/**
 * Application base of the app: sets up HTTP, routing and the common SDK at start, then the
 * subclass hooks initSdk and initAppHelpers. The subclass supplies the Dagger injector.
 */
public abstract class BaseApp extends DaggerApplication {

    private static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // every service is created from this client, so the config goes in first
        HttpManager.getInstance().init(new PublicHttpConfig(isDebug()));
        if (isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        registerRouteTables();
        ARouter.init(this);
        CommonSdk.getInstance().init(this, isDebug());
        initSdk();
        initAppHelpers();
    }

    /**
     * ARouter finds its generated route tables by scanning the app's dex files, or through the calls its
     * build plugin injects; neither exists in this build, so the tables are registered by name, as the
     * plugin's calls do, before init.
     */
    private static void registerRouteTables() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : new String[]{"Root$$arouterapi", "Providers$$arouterapi",
                    "Root$$app", "Providers$$app", "Interceptors$$app"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isDebug() {
        return PublicBuildConfig.debug;
    }

    /**
     * Third-party SDKs; subclasses add theirs after calling super.
     */
    public void initSdk() {
    }

    /**
     * App-wide helpers. AppManager starts tracking activities here, before the first one opens.
     */
    protected void initAppHelpers() {
        AppManager.getAppManager();
    }

    /**
     * Starts loading the X5 web core; the result is only logged.
     */
    protected void initX5() {
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Logger.info("x5 view init finished, x5 core: " + isX5Core);
            }
        });
    }
}
