/*
 * Keeps one app-wide configuration bean. It reads the bean as JSON from shared preferences, caches
 * the first successful parse, and otherwise falls back to an empty default bean, so getConfig
 * never returns null. fetchConfig asks the server for a fresh config through a retrying request
 * and saves the result. It then schedules itself again through refreshHandler one hour later,
 * which makes an hourly loop that runs while requests succeed. A request that still fails after
 * the retries clears any pending refresh. The reminder flag lives in the same preference file
 * under its own key.
 */
package com.nj.baijiayun.module_public.helper;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.nj.baijiayun.basic.utils.SpUtils;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.base.ResponseObserver;
import com.nj.baijiayun.module_common.helper.GsonHelper;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.bean.AppConfigBean;
import com.nj.baijiayun.module_public.bean.response.AppConfigResponse;
import com.nj.baijiayun.module_public.service.ApiService;

import io.reactivex.schedulers.Schedulers;

/**
 * 初始化即可获得默认配置，无需担心出现真空期
 */

public class AppConfigManager {
    /**
     * Preference file that holds both the config JSON and the reminder flag.
     */
    private final static String APP_CONFIG_PREF = "app_config";
    private final static String CONFIG_KEY = "key";
    private final static String REMINDER_KEY = "reminder_key";
    private final static int ONE_HOUR_MILLIS = 60 * 60 * 1000;
    private final static int MAX_RETRY = 10;
    private final static int MSG_REFRESH = 1;
    private  int refreshIntervalMillis = ONE_HOUR_MILLIS;

    /**
     * 默认配置，本地没有保存配置时使用
     */
    private AppConfigBean defaultConfig = new AppConfigBean();
    /**
     * Set by the first successful parse and not replaced by later saves, so a config fetched after
     * that point is only read back by a new process.
     */
    private AppConfigBean cachedConfig;

    /**
     * Returns the cached bean, otherwise the stored bean, otherwise the default.
     */
    public static AppConfigBean getConfig() {
        return getInstance().loadConfig();
    }


    private AppConfigBean loadConfig() {
        if (cachedConfig != null) {
            return cachedConfig;
        }
        // When nothing usable is stored, appConfig stays null and the default is returned without
        // being cached, so the next call reads preferences again.
        final String configStr = SpUtils.getString2(BaseApp.getInstance(), APP_CONFIG_PREF, CONFIG_KEY, "");
        AppConfigBean appConfig = null;
        try {
            appConfig = GsonHelper.getGson().fromJson(configStr, AppConfigBean.class);
            if (appConfig != null) {
                cachedConfig = appConfig;
            }
        } catch (Exception e) {
            // A parse failure is only printed, and the caller gets the default bean.
            e.printStackTrace();
        }

        return appConfig == null ? defaultConfig : appConfig;
    }

    /**
     * Holder idiom: class initialization creates the single instance on the first call, exactly
     * once.
     */
    public static AppConfigManager getInstance() {
        return AppConfigHolder.instance;
    }

    private static class AppConfigHolder {
        static AppConfigManager instance = new AppConfigManager();
    }

    /**
     * Created with the looper of the thread that first calls getInstance. A delayed MSG_REFRESH
     * calls fetchConfig, and on success fetchConfig posts the next one.
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                fetchConfig();
            }
        }
    };

    public void fetchConfig() {
        // 通过重试机制获取网络配置
        HttpManager.getInstance().getClient().create(ApiService.class).getAppConfig()
                .retryWhen(new FixedRetryHandler())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<AppConfigResponse>() {
                    // Runs once FixedRetryHandler has used its retries. Removing the pending
                    // message stops the hourly loop until fetchConfig is called again.
                    @Override
                    public void onFail(Exception e) {
                        //请求失败，取消刷新
                        cancelRefresh();
                    }

                    @Override
                    public void onNext(AppConfigResponse appConfigResponse) {
                        if (appConfigResponse.isSuccess()) {
                            onSuccess(appConfigResponse);
                        }
                    }

                    @Override
                    public void onSuccess(AppConfigResponse appConfigResponse) {
                        saveConfig(appConfigResponse.getData());
                        //成功后取消刷新
                        cancelRefresh();
                        // One hour, 60 × 60 × 1000 = 3,600,000 ms.
                        refreshIntervalMillis = ONE_HOUR_MILLIS;
                        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH,refreshIntervalMillis);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void cancelRefresh(){
        refreshHandler.removeMessages(MSG_REFRESH);
    }

    private static void saveConfig(AppConfigBean appConfigBean) {
        SpUtils.putString(BaseApp.getInstance(), APP_CONFIG_PREF, CONFIG_KEY, GsonHelper.getGson().toJson(appConfigBean));
    }

    /**
     * The flag reads false until disableReminder stores true, so a fresh install shows the
     * reminder.
     */
    public static boolean shouldShowReminder() {
        return !SpUtils.getBoolean2(BaseApp.getInstance(), APP_CONFIG_PREF, REMINDER_KEY, false);
    }

    public static void disableReminder() {
        SpUtils.putBoolean(BaseApp.getInstance(), APP_CONFIG_PREF, REMINDER_KEY, true);
    }
}
