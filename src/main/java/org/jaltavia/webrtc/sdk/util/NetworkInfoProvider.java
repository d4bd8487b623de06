/*
 * A process-wide singleton holding a context, from which each call reads the current Wi-Fi RSSI or
 * battery level afresh. Both readings fall back to 0 when the system gives nothing usable.
 */
package org.jaltavia.webrtc.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

/**
 * Wi-Fi signal strength and battery level, as reported with statistics and to the media core.
 */
public class NetworkInfoProvider {
    private static NetworkInfoProvider instance;
    private final Context context;

    private NetworkInfoProvider(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to
        // the first caller's activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore
     * their context argument.
     */
    public static synchronized NetworkInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkInfoProvider(context);
        }
        return instance;
    }

    /**
     * The Wi-Fi RSSI in dBm, 0 without Wi-Fi.
     */
    public int getWifiStrength() {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return manager == null || manager.getConnectionInfo() == null ? 0 : manager.getConnectionInfo().getRssi();
    }

    /**
     * The battery level in percent, 0 when unknown.
     */
    public int getBatteryLevel() {
        // Registering a null receiver for the sticky battery broadcast returns its last value
        // without subscribing, so nothing needs unregistering.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The level is scaled to percent: level 45 of scale 50 gives 90. A missing extra (-1) or a
        // non-positive scale gives 0.
        return level < 0 || scale <= 0 ? 0 : level * 100 / scale;
    }
}
