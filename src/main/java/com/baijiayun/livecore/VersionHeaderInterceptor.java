package com.baijiayun.livecore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.h0;

import com.baijiayun.livecore.utils.LPSdkVersionUtils;

import i.g0;

import java.io.IOException;

public class VersionHeaderInterceptor implements i.x {

    public Context context;

    public String versionName;

    public VersionHeaderInterceptor(Context context) {
        this.context = context;
        // versionName is still null at this point, so the meta-data lookup always runs once during
        // construction.
        this.versionName = getVersionName();
    }

    public String getVersionName() {
        // The lookup repeats only while the value is null or empty.
        if (TextUtils.isEmpty(versionName)) {
            try {
                // Only NameNotFoundException is caught. In that case versionName stays null, and
                // intercept sends it as it is.
                versionName = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("BJHLLivePlayerCoreVersion");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    @h0
    @Override
    public g0 intercept(@h0 i.x.a_2 chain) throws IOException {
        // User-Agent joins the system "http.agent" property and the SDK version with "|".
        return chain.c(chain.S().n()
                .n("version", versionName)
                .n("VERSION-CODE", String.valueOf(BuildInfo.BUILD_DATE))
                // 添加User-Agent
                .n("User-Agent", System.getProperty("http.agent") + "|" + LPSdkVersionUtils.getSdkVersion())
                .b());
    }

}
