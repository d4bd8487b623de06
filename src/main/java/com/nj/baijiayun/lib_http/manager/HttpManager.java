package com.nj.baijiayun.lib_http.manager;

import com.nj.baijiayun.lib_http.config.HttpConfig;
import com.nj.baijiayun.lib_http.config.HttpInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's one HTTP stack: an OkHttp client and a Retrofit (Gson bodies, RxJava 2 calls)
 * built from the HttpConfig given to init. They are built on first use after init.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    private HttpConfig config;
    private Retrofit retrofit;
    private HttpClient client;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the configuration; a client built before from another one is dropped.
     */
    public synchronized void init(HttpConfig config) {
        this.config = config;
        this.retrofit = null;
        this.client = null;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder okHttp = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS);
            HttpInterceptor interceptor = config.getInterceptor();
            if (interceptor != null) {
                okHttp.addInterceptor(interceptor);
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(config.getBaseUrl())
                    .client(okHttp.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public synchronized HttpClient getClient() {
        if (client == null) {
            client = new HttpClient(getRetrofit());
        }
        return client;
    }
}
