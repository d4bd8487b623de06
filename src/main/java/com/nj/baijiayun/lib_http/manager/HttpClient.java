package com.nj.baijiayun.lib_http.manager;

import retrofit2.Retrofit;

/**
 * Makes API services, the interfaces with Retrofit annotations, on the shared Retrofit.
 */
public class HttpClient {
    private final Retrofit retrofit;

    HttpClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The same as create.
     */
    public <T> T createService(Class<T> service) {
        return create(service);
    }
}
