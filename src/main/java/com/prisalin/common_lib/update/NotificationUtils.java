package com.prisalin.common_lib.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * 下载进度通知：8.0起先建通知渠道，通知带进度条
 */
public class NotificationUtils extends ContextWrapper {

    private static final String CHANNEL_ID = "app_update";
    private static final String CHANNEL_NAME = "应用更新";
    /**
     * UpdateFragment 以 id 1 发出进度通知
     */
    private static final int NOTIFICATION_ID = 1;

    private NotificationManager mManager;
    private int mFlags;

    public NotificationUtils(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 进度每次都会刷新，用低级别渠道避免反复响铃
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            getManager().createNotificationChannel(channel);
        }
    }

    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * 附加到每条通知上的flags，如 Notification.FLAG_AUTO_CANCEL
     */
    public void setFlags(int flags) {
        this.mFlags = flags;
    }

    public void clearNotification() {
        getManager().cancel(NOTIFICATION_ID);
    }

    public Notification getNotification(String title, String content, int smallIcon, int progress) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        Notification notification = builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .build();
        notification.flags |= mFlags;
        return notification;
    }
}
