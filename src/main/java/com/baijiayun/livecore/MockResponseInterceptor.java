package com.baijiayun.livecore;

import android.content.Context;

import i.d0;
import i.e0;
import i.g0;
import i.h0;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * interceptor用于拦截并替换返回数据，方便MOCK数据使用
 */
public class MockResponseInterceptor implements i.x {

    public Context context;

    public MockResponseInterceptor(Context context) {
        this.context = context;
    }

    public final String readAssetText(Context context, String assetFileName) throws IOException {

        InputStream is = context.getAssets().open(assetFileName);

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder stringBuilder = new StringBuilder();

        String line = null;
        // readLine drops line breaks, so the asset text is joined without newlines.
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
        }
        String text = stringBuilder.toString();
        return text;
    }

    @Override
    public g0 intercept(i.x.a_2 chain) throws IOException {

        e0 request = chain.S();
        // Only when request.i("Mock") is exactly "true" is a 200 JSON response built from the
        // asset, and chain.c is never called.
        if ("true".equals(request.i("Mock"))) {
            String json = readAssetText(context, "mock_response.json");

            return new g0.a_2()
                    .E(request)
                    .B(d0.HTTP_1_1)
                    .g(200)
                    .y("OK")
                    .b(h0.create(i.y.j("application/json"), json))
                    .c();
        }
        // All other requests go through unchanged.
        return chain.c(request);
    }
}
