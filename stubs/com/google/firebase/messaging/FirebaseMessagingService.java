// Stand-in for Firebase's FirebaseMessagingService (com.google.firebase.messaging.FirebaseMessagingService), a
// Service. Firebase hands a push message over as an intent with action com.google.firebase.MESSAGING_EVENT (or
// com.google.android.c2dm.intent.RECEIVE) whose extras are the message; the service turns it into a RemoteMessage
// (c_2) and calls onMessageReceived on a worker thread, then stops. A test can also call onMessageReceived(new
// c_2(bundle)) directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(c_2 remoteMessage) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        String action = intent == null ? null : intent.getAction();
        if (!"com.google.firebase.MESSAGING_EVENT".equals(action)
                && !"com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            stopSelfResult(startId);
            return START_NOT_STICKY;
        }
        final Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String type = extras.getString("message_type");
                    if (type == null || "gcm".equals(type)) {
                        onMessageReceived(new c_2(extras));
                    }
                } finally {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            stopSelfResult(startId);
                        }
                    });
                }
            }
        }, "FirebaseMessagingService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
