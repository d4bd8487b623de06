/*
 * Stand-in for the OPPO push channel registrar (not served).
 */
package org.android.agoo.oppo;

import android.content.Context;

/**
 * Stand-in for the OPPO push channel registrar (not served). The push service is not available
 * in this build, so registering does nothing.
 */
public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
