package com.baijiayun.livecore.network.alilog;

import android.util.Log;

/**
 * The live core's log: lines go to the device log under the tag "LiveCore" (no remote log
 * service is sent anything).
 */
public class AliYunLogHelper {

    private static final String TAG = "LiveCore";
    private static final AliYunLogHelper INSTANCE = new AliYunLogHelper();

    public static AliYunLogHelper getInstance() {
        return INSTANCE;
    }

    public void addVerboseLog(String message) {
        Log.v(TAG, message);
    }

    public void addDebugLog(String message) {
        Log.d(TAG, message);
    }

    public void addErrorLog(String message) {
        Log.e(TAG, message);
    }
}
