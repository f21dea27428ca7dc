/*
 * Shows a layout and, when created, cancels the notification posted under NOTIFICATION_ID, so
 * opening this screen from that notification removes it.
 */
package com.solrerio.common.notification.handlers;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.solrerio.common.R;

public class BigTextMainActivity extends Activity {
    /**
     * MessagingService posts its notifications with this same value, so changing it here changes
     * which notification both classes refer to.
     */
    public static final int NOTIFICATION_ID = 888;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_text_main);

        // Dismiss the notification
        NotificationManager notificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
