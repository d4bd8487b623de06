/*
 * A started service that, on Android 10 and above, registers a notification channel and moves
 * itself to the foreground with a screen-sharing notification as soon as it is created. On older
 * versions it runs without a foreground notification. Binding throws, so the service must be
 * started rather than bound.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.jaltavia.R;

public class MediaService extends Service {
    /**
     * The notification builder and the channel created in startForegroundNotification use this
     * same id, which the notification needs in order to post on that channel.
     */
    private final String channelId = "com.baijiayun.brtc.apiexample.MediaService";
    private final String channelName = "com.example.brtc.apiexample.channel_name";
    private final String channelDescription = "com.example.brtc.apiexample.channel_desc";

    public MediaService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
    }

    //Android 10 及以上，创建通知渠道并以前台服务方式运行
    public void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent notificationIntent = new Intent(MediaService.this, MediaService.class);
            // Tapping the notification targets this same service; Android 12 and later require
            // PendingIntents to declare mutability, hence FLAG_IMMUTABLE.
            PendingIntent pendingIntent =
                    PendingIntent.getService(MediaService.this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            Notification notification = new NotificationCompat.Builder(MediaService.this, channelId)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_foreground))
                    .setSmallIcon(R.drawable.ic_launcher_foreground)
                    .setContentTitle("屏幕共享进行中")
                    .setContentText("屏幕共享进行中")
                    .setContentIntent(pendingIntent)
                    .build();
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // The channel must exist before startForeground posts a notification on it; id 1
            // identifies the foreground notification.
            notificationManager.createNotificationChannel(channel);
            startForeground(1, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
