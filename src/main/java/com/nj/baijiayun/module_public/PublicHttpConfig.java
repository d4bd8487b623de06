/*
 * HTTP settings for the public module: a debug flag fixed at construction, a base address a system
 * property can override, and an interceptor. The interceptor decodes each response through
 * ResponseDecoder and rewrites each request with login and device headers and a default page size.
 */
package com.nj.baijiayun.module_public;

import com.nj.baijiayun.lib_http.config.HttpConfig;
import com.nj.baijiayun.lib_http.config.HttpInterceptor;
import com.nj.baijiayun.module_common.http.ResponseDecoder;
import com.nj.baijiayun.module_public.helper.UserManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class PublicHttpConfig extends HttpConfig {

    /**
     * Set once in the constructor and returned unchanged by isDebug.
     */
    private boolean debugEnabled;

    public PublicHttpConfig(boolean debugEnable) {
        this.debugEnabled = debugEnable;
    }

    @Override
    public HttpInterceptor getInterceptor() {
        return new HttpInterceptor() {
            @Override
            public Response onResponse(Response response, Interceptor.Chain chain) throws IOException {
                return ResponseDecoder.decode(response);
            }

            @Override
            public Request onRequest(Request request, Interceptor.Chain chain) {
                // The token is read from UserManager on each request, so a login or logout affects
                // the next call. A URL that already has a limit query parameter is kept; otherwise
                // limit=10 is appended, e.g. /courses?page=2 becomes /courses?page=2&limit=10.
                return chain.request()
                        .newBuilder()
                        .addHeader("Authorization", new StringBuffer("Bearer ").append(UserManager.getInstance().getToken()).toString())
                        .addHeader("DeviceType", "ANDROID")
                        .url(chain.request().url().queryParameter("limit") != null
                                ? chain.request().url()
                                : chain.request().url().newBuilder().addQueryParameter("limit", String.valueOf(10)).build())
                        .build();
            }
        };
    }

    @Override
    public boolean isDebug() {
        return debugEnabled;
    }

    /**
     * The property is read on each call here, and the admin address is the fallback when it is
     * unset.
     */
    @Override
    public String getBaseUrl() {
        // school.api.baseUrl points the app at another server, e.g. the stand-in in stubs/schoolapi
        return System.getProperty("school.api.baseUrl", "http://admin.school.example/");
    }

    @Override
    public int getConfigType() {
        return 1;
    }
}
