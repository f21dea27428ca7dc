package com.solrerio.common.notification.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.solrerio.common.R;

/**
 * Notification channel for the push news of new faces.
 */
public class NotificationUtil {

    public static final String CHANNEL_ID = "new_dials";

    /**
     * Creates the channel on Android O and later (creating it again changes nothing) and returns its id.
     */
    public static String createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return CHANNEL_ID;
    }
}
