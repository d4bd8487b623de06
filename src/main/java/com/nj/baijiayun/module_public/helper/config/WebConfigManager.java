/*
 * Holds the app-wide system web config. A lazily created singleton owns a WebConfigCache, and
 * refresh fetches fresh config from ApiService on the io scheduler, retrying through
 * FixedRetryHandler. Each successful response becomes a SystemWebConfigBean, which is saved with
 * its raw JSON into the cache. The bean's mobile logo is then requested through Glide so that
 * later loads can hit Glide's cache. Both error handlers are empty, so a failed refresh leaves the
 * cached config as it was.
 */
package com.nj.baijiayun.module_public.helper.config;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.helper.GsonHelper;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.bean.SystemWebConfigBean;
import com.nj.baijiayun.module_public.bean.response.SystemWebConfigResponse;
import com.nj.baijiayun.module_public.helper.FixedRetryHandler;
import com.nj.baijiayun.module_public.service.ApiService;

import io.reactivex.schedulers.Schedulers;

public class WebConfigManager extends WebConfigProvider {

    private static WebConfigManager instance;

    /**
     * Double-checked locking creates the single instance on the first call.
     */
    public static WebConfigManager getInstance() {
        if (instance == null) {
            synchronized (WebConfigManager.class) {
                if (instance == null) {
                    instance = new WebConfigManager();
                }
            }
        }
        return instance;
    }

    private WebConfigCache cache;


    @Override
    public ConfigCache<SystemWebConfigBean> getCache() {
        // Created on first use; later calls return the same WebConfigCache.
        if (cache == null) {
            cache = new WebConfigCache();
        }
        return cache;
    }

    @SuppressLint("CheckResult")
    public void refresh() {
        HttpManager.getInstance().getClient().createService(ApiService.class).getSystemWebConfig()
                .subscribeOn(Schedulers.io())
                .retryWhen(new FixedRetryHandler())
                .doOnError(throwable -> {
                })
                .subscribe(this::onConfigResponse, throwable -> {
                });
    }

    private void onConfigResponse(SystemWebConfigResponse webConfigResponse) throws Exception {
        // Round-trips the data through Gson so the same text is parsed into the bean and stored
        // raw; null data becomes the JSON "null", which parses to a null bean that is still saved.
        String json = GsonHelper.getGson().toJson(webConfigResponse.getData());
        SystemWebConfigBean pageConfig = GsonHelper.getGson().fromJson(json, SystemWebConfigBean.class);
        getCache().save(pageConfig, json);
        if (pageConfig != null) {
            // preload the logo into Glide's cache
            Glide.with(BaseApp.getInstance())
                    .load(pageConfig.getMobileLogo())
                    .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                        // Both callbacks are empty; the drawable is not kept, only loaded.
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }


}
