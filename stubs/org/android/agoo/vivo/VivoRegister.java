/*
 * Stand-in for the vivo push channel registrar (not served).
 */
package org.android.agoo.vivo;

import android.content.Context;

/**
 * Stand-in for the vivo push channel registrar (not served). The push service is not available
 * in this build, so registering does nothing.
 */
public class VivoRegister {

    public static void register(Context context) {
    }
}
