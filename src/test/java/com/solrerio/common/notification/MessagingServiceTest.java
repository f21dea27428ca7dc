/*
 * Checks that a push message becomes a notification, and that the notification is cleared when its
 * screen opens. A local HTTP server, started before each test and stopped after it, serves the app
 * icon as the message's image. The receive helper builds each message and passes it straight to
 * the service. Robolectric's shadow notification manager then shows what was posted, or that
 * nothing was.
 */
package com.solrerio.common.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.evlaria.wearables.watchfaces.R;
import com.google.firebase.messaging.c_2;
import com.solrerio.common.notification.handlers.BigTextMainActivity;
import com.solrerio.common.notification.handlers.MessagingService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Push news of new faces (job 15): message → notification with picture and download action. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    /**
     * Local image server; it is created in setUp and must be stopped in tearDown so its thread and
     * port are released.
     */
    private HttpServer server;
    private MessagingService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Real PNG bytes read from the app's resources, relative to the module directory the tests
        // run in, so the service gets a decodable image.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/app_icon.png"));
        // Port 0 lets the OS pick a free port; the test reads it back with getAddress().getPort()
        // to build the image URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request gets the whole PNG with a 200 status and an exact Content-Length, then the
        // exchange is closed so the client sees the end of the body.
        server.createContext("/dials.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        // setupService runs the service's creation lifecycle, so onMessageReceived can be called
        // directly without a real push.
        service = Robolectric.setupService(MessagingService.class);
        notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Builds the message bundle; a null device or image leaves that key out entirely rather than
     * sending an empty value.
     */
    private void receive(String device, String image) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/rich_updates");
        bundle.putString("message", "Three new dials");
        if (device != null) bundle.putString("device", device);
        if (image != null) bundle.putString("image", image);
        service.onMessageReceived(new c_2(bundle));
    }

    @Test
    public void messagePostsNotificationThatBigTextScreenClears() {
        // Build.DEVICE is used as the target, so the message addresses the device the test runs on
        // and passes the device check.
        receive(Build.DEVICE, "http://127.0.0.1:" + server.getAddress().getPort() + "/dials.png");

        Notification n = notifications.getNotification(BigTextMainActivity.NOTIFICATION_ID);
        assertEquals("NEW DIALS", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Three new dials", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
        // The test expects the downloaded picture to come out 48 px wide, whatever the size of the
        // file the server sends.
        assertEquals(48, picture.getWidth());
        assertEquals(R.drawable.ic_file_download, n.getSmallIcon().getResId());
        assertEquals("Download", n.actions[0].title.toString());
        assertTrue(n.actions[0].actionIntent.isActivity());

        // Its tap opens the news screen, which clears it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(BigTextMainActivity.class.getName(), tap.getComponent().getClassName());
        // Creating the activity from the saved tap intent is enough to cancel the notification, so
        // the manager ends up holding none.
        Robolectric.buildActivity(BigTextMainActivity.class, tap).setup();
        assertEquals(0, notifications.size());
    }

    @Test
    public void messageForAnotherDeviceIsDropped() {
        // A device value that differs from this one means nothing is posted.
        receive("other-watch", null);
        assertEquals(0, notifications.size());
    }

    @Test
    public void messageWithoutImageStillPosts() {
        // With no device key the message is still treated as addressed here, and a missing image
        // still posts a notification, only without a picture.
        receive(null, null);
        Notification n = notifications.getNotification(BigTextMainActivity.NOTIFICATION_ID);
        assertNotNull(n);
        assertNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
    }
}
