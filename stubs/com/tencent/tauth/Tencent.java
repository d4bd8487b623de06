/*
 * Stand-in for the QQ connect SDK's entry point (not served).
 */
package com.tencent.tauth;

/**
 * Stand-in for the QQ connect SDK's entry point (not served): only the privacy-consent switch the
 * app sets. QQ sign-in and sharing are not available in this build.
 */
public class Tencent {
    private static boolean permissionGranted;

    /** Records whether the user agreed to the privacy policy. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
