/*
 * Wraps a Context to register one notification channel and build notifications on it, on Android
 * 8.0 (API 26) and later only. The constructor registers the channel at once, so buildNotification
 * can rely on it existing. The NotificationManager is looked up once and cached.
 */
package com.prisalin.ydcabin.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.prisalin.ydcabin.R;

/**
 * Description : 创建定位通知渠道及通知
 */
public class NotificationUtils extends ContextWrapper {

    public NotificationManager notificationManager;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationUtils(Context context) {
        super(context);
        // 创建渠道
        createChannel();
    }

    // android 8.0以上
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel() {
        // 应用的通知渠道ID——不能重复的
        String id = "com.baidu.location";
        String name = "POSITION_YD";

        // 设置级别为根据实际情况进行选择
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);

        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        // Registering a channel id that already exists does not add a second channel, so
        // constructing this helper again does not multiply channels.
        getNotificationManager().createNotificationChannel(channel);
    }

    public final NotificationManager getNotificationManager() {
        // Lazy lookup; createChannel goes through this getter because the field is still null
        // while the constructor runs.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    // 使用上面创建的渠道构建通知
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildNotification(String title, String content) {
        // The channel id must match the one registered in createChannel, or Android will not
        // display the notification; auto-cancel removes it when the user taps it.
        return new Notification.Builder(getApplicationContext(), "com.baidu.location")
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
    }
}
