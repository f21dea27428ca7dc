/*
 * Turns each incoming push message into a system notification. onMessageReceived builds and caches
 * a string map from the message, drops messages meant for another device, downloads the optional
 * image with getBitmapfromUrl, and passes title, body and bitmap to sendNotification.
 * sendNotification picks a large icon from the package name and gets a channel ID from
 * NotificationUtil. It hands its builder to GlobalNotificationBuilder and posts under the ID that
 * BigTextMainActivity cancels when it opens.
 */
package com.solrerio.common.notification.handlers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.solrerio.common.R;
import com.solrerio.common.notification.GlobalNotificationBuilder;
import com.solrerio.common.notification.util.NotificationUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.c_2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Service for receiving push notification messages from Firebase.
 */
public class MessagingService extends FirebaseMessagingService {

    private static final String TAG = "MessagingService";

    /**
     * Never reassigned here, so every notification is posted under BigTextMainActivity's ID (which
     * that activity clears) and replaces the previous one.
     */
    private int NOTIFICATION_ID = BigTextMainActivity.NOTIFICATION_ID;
    /**
     * Looks up the label of this app's own package; if the lookup throws NameNotFoundException,
     * applicationInfo stays null and "(unknown)" is returned instead.
     */
    private String getApplicationName() {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException ignored) {
        }
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
    }

    /**
     * Holds the bitmap from the latest onMessageReceived call; it is null when the message had no
     * image or the download failed.
     */
    Bitmap bitmap;

    @Override
    public void onMessageReceived(c_2 remoteMessage) {
        // Build the data map lazily from the raw message bundle, skipping reserved keys
        if (remoteMessage.b == null) {
            // The map is built only on first use, because later calls on the same message find b
            // non-null and reuse it. Only String values are kept, so for example
            // {"title":"Hi","gcm.x":"1","count":5} yields just {"title":"Hi"}.
            remoteMessage.b = new ArrayMap<>();
            for (String key : remoteMessage.a.keySet()) {
                Object value = remoteMessage.a.get(key);
                if (value instanceof String) {
                    String stringValue = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        remoteMessage.b.put(key, stringValue);
                    }
                }
            }
        }
        Map<String, String> data = remoteMessage.b;

        Log.i(TAG, "onMessageReceived: message received");

        // Drop messages not intended for this device
        String device = data.get("device");
        // A missing or empty "device" value lets every device show the message. Otherwise it must
        // match Build.DEVICE ignoring case, so "Foo" matches "foo"; any other device logs and
        // returns without posting anything.
        if (device != null && !device.isEmpty() && !Build.DEVICE.equalsIgnoreCase(device)) {
            Log.i(TAG, "- Unintended: "+Build.DEVICE+" receives msg for "+device);
            return;
        }

        // Each of these is null when its key was not sent: a missing title is defaulted in
        // sendNotification, and a missing image leads to a null bitmap.
        String message;
        String image;
        String title;

        /// Capture message, image and title
        message = data.get("message");
        image = data.get("image");
        title = data.get("title");

        // Convert image URL to bitmap
        bitmap = getBitmapfromUrl(image);

        // Send the notification
        sendNotification(title, message, bitmap);
    }

    /**
     * Send a notification to the system to be post, with an image to display
     * in the notification.
     *
     * The notification icon is changed here.
     */
    private void sendNotification(String messageTitle, String messageBody, Bitmap image) {

        Log.i(TAG, "sendNotification: "+messageTitle+": "+messageBody);

        //
        // Default if title message missing (update notification)
        //
        if (messageTitle==null || messageTitle.isEmpty()) {
            messageTitle = "NEW DIALS";
        }

        //
        // Icon selection based on package name
        //
        int smallicon;
        // Debug and release builds of one app share an icon. The drawable chosen here is used only
        // as the large icon, while the small icon is always ic_file_download.
        switch (getPackageName()) {

            // Debug and release package names
            case "com.solrerio.wearables.mk.debug":
            case "com.solrerio.wearables.mk":
                smallicon = R.drawable.mk_small;
                break;

            // Debug and release package names
            case "com.solrerio.wearables.watchfaces.debug":
            case "com.solrerio.wearables.watchfaces":
                smallicon = R.drawable.app_icon;
                break;

            case "com.solrerio.wearables.ea.debug":
            case "com.solrerio.wearables.ea":
                smallicon = R.drawable.emporio_armani;
                break;

            case "com.solrerio.wearables.ds.debug":
            case "com.solrerio.wearables.ds":
                smallicon = R.drawable.dieselon;
                break;

            // Default to dot
            default:
                smallicon = R.drawable.ic_n_white_48dp;
                break;
        }

        //
        // Create notification channel (mandatory on O)
        //
        String NOTIFICATION_CHANNEL_ID = NotificationUtil.createNotificationChannel(this);

        //
        // Set up an intent that opens this app's store listing:
        //
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        // The store intent backs only the Download action; tapping the notification body opens
        // BigTextMainActivity through the content intent set below.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        //
        // Create an action to handle downloads
        //
        NotificationCompat.Action downloadAction = new NotificationCompat.Action.Builder(R.drawable.ic_file_download,
                "Download", pendingIntent).build();

        //
        // Create the notification builder, style, and context
        //
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID);
        // Hands this builder to GlobalNotificationBuilder before the calls below configure the
        // same object.
        GlobalNotificationBuilder.setNotificationCompatBuilderInstance(notification);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap mlargeicon = BitmapFactory.decodeResource(getResources(), smallicon);
        notification.setLargeIcon(mlargeicon);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(image);
        bigPictureStyle.bigLargeIcon(BitmapFactory.decodeResource(getResources(), smallicon));
        notification
            .setContentText(messageBody)
            .setSmallIcon(R.drawable.ic_file_download)
            .setContentTitle(messageTitle)
            .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, BigTextMainActivity.class), 0))
            .setStyle(bigPictureStyle
                    .setBigContentTitle(messageTitle)
                    .setSummaryText(messageBody))
            .setSound(defaultSoundUri)
            .addAction( downloadAction );

        //
        // Post the notification
        //
        Notification buildnotification = notification.build();
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, buildnotification);
    }

    /**
     * Opens a connection to the URL and decodes the response body as a bitmap. Any exception
     * becomes a printed stack trace and a null result; this includes the MalformedURLException
     * from a null or bad URL and a failed cast for a non-HTTP scheme. A body that BitmapFactory
     * cannot decode also yields null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                // The inner finally closes the stream before the outer finally disconnects, and it
                // swallows close errors so they cannot replace the decoded bitmap.
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }



    /**
     * Android needs a public no-argument constructor to create the service.
     */
    public MessagingService() {}
}
