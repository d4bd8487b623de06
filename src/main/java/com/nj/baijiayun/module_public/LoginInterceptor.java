/*
 * ARouter interceptor registered as "login" with priority 1. It keeps the context given at init
 * and logs a message each time a navigation passes through.
 */
package com.nj.baijiayun.module_public;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(name = "login", priority = 1)
public class LoginInterceptor implements IInterceptor {

    private static final String TAG = "LoginInterceptor";
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
        Log.i(TAG, "LoginInterceptor \u521d\u59cb\u5316");
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        postcard.getPath();

        Log.i(TAG, "LoginInterceptor \u5f00\u59cb\u6267\u884c");
        // Calling onContinue with the same postcard lets navigation proceed; no branch here ever
        // interrupts a route.
        callback.onContinue(postcard);
    }
}
