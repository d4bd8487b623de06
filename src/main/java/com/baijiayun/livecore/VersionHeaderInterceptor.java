/*
 * OkHttp interceptor that rebuilds every outgoing request with three headers. They are the core
 * version from the app's manifest meta-data, BuildInfo.BUILD_DATE as VERSION-CODE, and a
 * User-Agent made of the http.agent system property, a "|" and the SDK version. The version is
 * looked up once in the constructor and cached in versionName, which intercept reads directly.
 */
package com.baijiayun.livecore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baijiayun.livecore.utils.LPSdkVersionUtils;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class VersionHeaderInterceptor implements Interceptor {

    public Context context;

    public String versionName;

    public VersionHeaderInterceptor(Context context) {
        this.context = context;
        this.versionName = getVersionName();
    }

    /**
     * Queries the PackageManager only while versionName is empty, so a non-empty name is fetched
     * once. An empty result repeats the lookup on each call.
     */
    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            try {
                // Only NameNotFoundException is caught. In that case versionName stays null, and
                // intercept sends it as it is. No meta-data, or none under the key, gives "".
                Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                versionName = metaData == null ? "" : metaData.getString("BJHLLivePlayerCoreVersion", "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("version", versionName)
                .header("VERSION-CODE", String.valueOf(BuildInfo.BUILD_DATE))
                // 添加User-Agent
                .header("User-Agent", System.getProperty("http.agent") + "|" + LPSdkVersionUtils.getSdkVersion())
                .build());
    }

}
