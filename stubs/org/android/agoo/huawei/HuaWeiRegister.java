/*
 * Stand-in for the Huawei push channel registrar (not served).
 */
package org.android.agoo.huawei;

import android.app.Application;

/**
 * Stand-in for the Huawei push channel registrar (not served). The push service is not available
 * in this build, so registering does nothing.
 */
public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
