package com.nj.baijiayun.lib_http.config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An OkHttp interceptor in two halves: onRequest gives the request that is sent, onResponse the
 * response the caller gets.
 */
public abstract class HttpInterceptor implements Interceptor {

    public abstract Request onRequest(Request request, Interceptor.Chain chain) throws IOException;

    public abstract Response onResponse(Response response, Interceptor.Chain chain) throws IOException;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = onRequest(chain.request(), chain);
        return onResponse(chain.proceed(request), chain);
    }
}
