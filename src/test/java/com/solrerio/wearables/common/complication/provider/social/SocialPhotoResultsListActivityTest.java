/*
 * Checks the photo list screen against a local social-photo server. A signed-in service's photos
 * are loaded a page at a time, with a footer row while more remain. Thumbnails load into the rows,
 * and tapping a photo finishes the screen with its two URLs. A refused token shows the server's
 * message in the empty view. The serve, stop and await helpers here are shared with the
 * settings-screen test.
 */
package com.solrerio.wearables.common.complication.provider.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrerio.socialserver.SocialPhotoServer;
import com.solrerio.wearables.R;
import com.solrerio.wearables.common.api.model.PhotoUrls;
import com.solrerio.wearables.common.dagger.DatastoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The photo list (job 19): pages of the user's photos, thumbnails shown, the tapped one returned. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DatastoreApplication.class)
public class SocialPhotoResultsListActivityTest {
    private SocialPhotoServer server;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8×8 PNG is enough here; only the loading of the images matters, not their
        // pixels.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        List<SocialPhotoServer.Photo> photos = new ArrayList<>();
        for (String id : new String[]{"p1", "p2", "p3"}) {
            // Three photos, p1 to p3, each using the same PNG bytes for both of its images.
            photos.add(new SocialPhotoServer.Photo(id, 150, png.toByteArray(), 1080, png.toByteArray()));
        }
        // A page size of 2 splits the three photos into two pages.
        server = serve(photos, 2);
    }

    @After
    public void tearDown() {
        stop(server);
    }

    /** Serves both services on this machine (code-1 signs in as token-1) and points the app at it. */
    static SocialPhotoServer serve(List<SocialPhotoServer.Photo> photos, int pageSize) throws IOException {
        // Port 0 lets the server take a free port, and the map holds the only sign-in code it
        // accepts.
        SocialPhotoServer server = new SocialPhotoServer(0, Collections.singletonMap("code-1", "token-1"), photos, pageSize);
        // The app reads its service base URLs from these system properties, so both services point
        // at the local server; the Facebook base has an extra path prefix.
        System.setProperty("datastore.instagram.url", server.url(""));
        System.setProperty("datastore.facebook.url", server.url("v3.1/"));
        return server;
    }

    /**
     * The properties are cleared so that later tests do not point at a server that has been
     * stopped.
     */
    static void stop(SocialPhotoServer server) {
        System.clearProperty("datastore.instagram.url");
        System.clearProperty("datastore.facebook.url");
        server.stop();
    }

    @Test
    public void facebookPhotosArePagedAndTheTappedOneIsReturned() throws Exception {
        SocialPhotoResultsListActivity activity = start("facebook", "token-1");
        ListView list = activity.findViewById(R.id.datastore_list);
        // The first page holds p1 and p2 and the footer is the third row, so the count of 3
        // includes the footer.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(1, list.getFooterViewsCount());
        // Loading thumbnails is asynchronous, so the test waits until row 0's ImageView has a
        // drawable.
        await(() -> ((ImageView) list.getAdapter().getView(0, null, list)).getDrawable() != null);

        // Position 2 is the footer; clicking it loads the second page.
        shadowOf(list).performItemClick(2);
        // All three photos are now listed and the footer is removed because no pages remain.
        await(() -> list.getAdapter().getCount() == 3 && list.getFooterViewsCount() == 0);

        // Position 2 is now p3 itself, so this click picks it.
        shadowOf(list).performItemClick(2);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PhotoUrls chosen = shadowOf(activity).getResultIntent().getParcelableExtra("Photo Urls");
        assertNotNull(chosen);
        // The returned URLs point at p3's two images on the server, one with the _t suffix and one
        // with _s.
        assertEquals(server.url("media/p3_t.png"), chosen.getThumbnailURL());
        assertEquals(server.url("media/p3_s.png"), chosen.getStandardURL());
    }

    @Test
    public void instagramRefusalShowsTheServersMessage() throws Exception {
        // The server does not know this token, so it refuses the request.
        SocialPhotoResultsListActivity activity = start("instagram", "expired-token");
        TextView empty = activity.findViewById(R.id.datastore_empty);
        await(() -> empty.getText().toString().contains("The access_token provided is invalid."));
    }

    private static SocialPhotoResultsListActivity start(String service, String token) {
        // commit writes the token synchronously under the service name plus _token, before the
        // activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("social_photo", 0).edit().putString(service + "_token", token).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialPhotoResultsListActivity.class).putExtra("Social Service", service);
        return Robolectric.buildActivity(SocialPhotoResultsListActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 300 times at 10 ms, about 3 s, running main-looper tasks between checks, and
     * fails if the condition is still false.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
