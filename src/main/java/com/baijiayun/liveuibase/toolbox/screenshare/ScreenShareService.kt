/*
 * When the service is created, it registers its notification channel where the platform has
 * channels and makes itself a foreground service with an ongoing notification. It offers no
 * binding, so it only runs as a started service.
 */
package com.baijiayun.liveuibase.toolbox.screenshare

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.baijiayun.liveuibase.R

/**
 * Keeps the app in the foreground while the screen is shared (started and stopped by
 * ScreenShareHelper): a notification on its own channel.
 */
class ScreenShareService : Service() {
    companion object {
        private const val CHANNEL_ID = "screen_share"
        private const val NOTIFICATION_ID = 66
    }

    override fun onCreate() {
        super.onCreate()
        // Channels exist from Android 8 on, and there the notification below must name a
        // registered channel; low importance shows it without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.bjy_base_toolbox_screen_share), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.base_ic_screen_share)
            .setContentTitle(getString(R.string.bjy_base_toolbox_screen_share))
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
