/*
 * Stand-in for the Xiaomi push channel registrar (not served).
 */
package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push channel registrar (not served). The push service is not available
 * in this build, so registering does nothing.
 */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
