/*
 * Reads device facts through static calls, each computed afresh on every call with nothing cached.
 * The network type is one of the NETWORK_ constants, chosen by the first matching transport in the
 * order Wi-Fi, cellular, ethernet.
 */
package org.jaltavia.webrtc.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Device facts reported with statistics and to the media core: memory in use, CPU load and cores, network type and
 * a device level.
 */
public class DeviceUtils {
    /**
     * Codes returned by getNetworkType; NETWORK_OTHER covers an active network with none of the
     * three checked transports.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_CELLULAR = 2;
    public static final int NETWORK_ETHERNET = 3;
    public static final int NETWORK_OTHER = 4;

    /**
     * Memory used by this process, in KB.
     */
    public static long getMemory(Context context) {
        Runtime runtime = Runtime.getRuntime();
        // Heap in use is allocated minus free, and dividing by 1024 turns bytes into KB: 64 MiB
        // total with 16 MiB free gives 49152.
        return (runtime.totalMemory() - runtime.freeMemory()) / 1024;
    }

    /**
     * System load as a percentage of the cores (0 when unknown).
     */
    public static int getSystemCpu() {
        double load = java.lang.management.ManagementFactory.getOperatingSystemMXBean().getSystemLoadAverage();
        // A negative load means unavailable and gives 0. Otherwise the load is spread over the
        // cores and capped at 100: a load of 2.0 on 8 cores gives 25, and 12.0 on 8 cores gives
        // 100.
        return load < 0 ? 0 : (int) Math.min(100, load * 100 / getCpuCoreCount());
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 1 low, 2 middle, 3 high: by cores and memory.
     */
    public static int getDeviceLevel() {
        int cores = getCpuCoreCount();
        long maxMemoryMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        // Level 3 needs both conditions: 8 cores with a 256 MB heap limit falls to level 2 on
        // cores alone.
        if (cores >= 8 && maxMemoryMb >= 512) {
            return 3;
        }
        return cores >= 4 ? 2 : 1;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager, or when it reports no capabilities, the result is
        // NETWORK_NONE.
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return NETWORK_NONE;
        }
        // A network with several transports reports the first match in this order, so Wi-Fi wins
        // over cellular.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NETWORK_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NETWORK_CELLULAR;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NETWORK_ETHERNET;
        }
        return NETWORK_OTHER;
    }

    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Total device RAM in bytes as ActivityManager reports it, unlike getMemory, which gives
        // the process heap in KB.
        return info.totalMem;
    }
}
