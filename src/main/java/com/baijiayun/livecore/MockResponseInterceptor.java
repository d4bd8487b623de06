/*
 * Intercepts OkHttp calls and answers requests whose Mock header is "true" locally, with a 200
 * JSON response whose body is read from the mock_response.json asset. Any other request continues
 * down the chain unchanged. intercept calls readAssetText with the Context given to the
 * constructor, so that context must be usable before any mocked request runs.
 */
package com.baijiayun.livecore;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * interceptor用于拦截并替换返回数据，方便MOCK数据使用
 */
public class MockResponseInterceptor implements Interceptor {

    /**
     * Used to reach the app's assets when a mock response is built.
     */
    public Context context;

    public MockResponseInterceptor(Context context) {
        this.context = context;
    }

    public final String readAssetText(Context context, String assetFileName) throws IOException {

        InputStream is = context.getAssets().open(assetFileName);
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuilder = new StringBuilder();

            String line = null;
            // readLine strips line terminators and none are added back, so a two-line file holding
            // "{" and "}" yields "{}".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            String text = stringBuilder.toString();
            return text;
        } finally {
            // Closes the asset stream whether reading succeeds or throws an IOException.
            is.close();
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        // Only when request.header("Mock") is exactly "true" is a 200 JSON response built from the
        // asset, and chain.proceed is never called.
        if ("true".equals(request.header("Mock"))) {
            String json = readAssetText(context, "mock_response.json");

            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), json))
                    .build();
        }
        return chain.proceed(request);
    }
}
