/*
 * Checks the social photo complication from start to end against a local social-photo server.
 * Before any pick, the provider sends empty data. The settings screen, given a sign-in redirect,
 * exchanges the code for a token stored in the social_photo preferences. It then starts the photo
 * list and stores the returned photo under the complication id, and asks for a provider update.
 * The provider then sends that photo as a large image. The other tests cover a switch to another
 * complication id and a refused code.
 */
package com.solrerio.wearables.common.complication.provider.social;

import static com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ProviderUpdateRequester;
import android.widget.ListView;
import android.widget.TextView;

import com.solrerio.socialserver.SocialPhotoServer;
import com.solrerio.wearables.common.api.model.PhotoUrls;
import com.solrerio.wearables.R;
import com.solrerio.wearables.common.dagger.DatastoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

/**
 * The social photo complication (job 19): its settings screen exchanges the sign-in code for a
 * stored token and keeps the picked photo for the complication; the provider sends that photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DatastoreApplication.class)
public class SocialPhotoProviderConfigActivityTest {
    /**
     * One server per test, with the app pointed at it through system properties; tearDown clears
     * them and stops it.
     */
    private SocialPhotoServer server;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 image filled solid red, so any pixel of the image the complication shows can be
        // checked against Color.RED.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // One photo, p1, with the red PNG as both of its images; a page size of 10 holds it on one
        // page.
        server = SocialPhotoResultsListActivityTest.serve(Collections.singletonList(
                new SocialPhotoServer.Photo("p1", 8, png.toByteArray(), 8, png.toByteArray())), 10);
    }

    @After
    public void tearDown() {
        SocialPhotoResultsListActivityTest.stop(server);
    }

    @Test
    public void signInFromTheComplicationsScreenThenThePickedPhotoIsThatComplicationsImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SocialPhotoProviderService provider = Robolectric.setupService(SocialPhotoProviderService.class);
        ComplicationManager host = new ComplicationManager();
        // Complication 4 has no photo yet, so the provider answers with an empty type.
        provider.onComplicationUpdate(4, ComplicationData.TYPE_LARGE_IMAGE, host);
        assertEquals(ComplicationData.TYPE_EMPTY, host.getComplicationData(4).getType());

        // Wear OS opens the screen for complication 4; the sign-in page comes back to it.
        Intent opened = new Intent(app, SocialPhotoProviderConfigActivity.class)
                .putExtra(ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_ID, 4);
        ActivityController<SocialPhotoProviderConfigActivity> screen =
                Robolectric.buildActivity(SocialPhotoProviderConfigActivity.class, opened).setup();
        // The redirect arrives through onNewIntent, with code-1, which the server maps to token-1.
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("solrerio-social://instagram?code=code-1")));
        SharedPreferences store = app.getSharedPreferences("social_photo", 0);
        // The code exchange runs asynchronously, so the test waits until the token is written.
        await(() -> store.getString("instagram_token", null) != null);
        assertEquals("token-1", store.getString("instagram_token", null));

        Intent listIntent = shadowOf(screen.get()).getNextStartedActivity();
        // A copy of the started intent is used to build the list activity.
        Activity list = Robolectric.buildActivity(SocialPhotoResultsListActivity.class, new Intent(listIntent)).setup().get();
        ListView photos = list.findViewById(R.id.datastore_list);
        // The adapter is only set once the first page arrives, so it is checked for null before
        // its count.
        await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
        shadowOf(photos).performItemClick(0);
        // The list's result is fed back to the settings screen as the answer to its request.
        shadowOf(screen.get()).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        // The newest broadcast names this provider component, which is how the screen asks for its
        // complications to be refreshed.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(new ComponentName(app, SocialPhotoProviderService.class), broadcasts.get(broadcasts.size() - 1)
                .getParcelableExtra(ProviderUpdateRequester.EXTRA_PROVIDER_COMPONENT));

        // The second update finds the stored photo, fetches it asynchronously and sends it as a
        // large image.
        provider.onComplicationUpdate(4, ComplicationData.TYPE_LARGE_IMAGE, host);
        await(() -> host.getComplicationData(4).getType() == ComplicationData.TYPE_LARGE_IMAGE);
        Bitmap shown = ((BitmapDrawable) host.getComplicationData(4).getLargeImage().loadDrawable(app)).getBitmap();
        // Pixel (4, 4) lies inside the 8×8 image and must be the red the server sent.
        assertEquals(Color.RED, shown.getPixel(4, 4));
    }

    @Test
    public void screenReopenedForAnotherComplicationKeepsThePhotoForThatOne() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SocialPhotoProviderConfigActivity> screen = Robolectric.buildActivity(SocialPhotoProviderConfigActivity.class,
                new Intent(app, SocialPhotoProviderConfigActivity.class).putExtra(ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_ID, 4)).setup();
        // A second settings intent for complication 7 replaces 4 as the complication the screen is
        // working for.
        screen.newIntent(new Intent(app, SocialPhotoProviderConfigActivity.class).putExtra(ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_ID, 7));
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("solrerio-social://instagram?code=code-1")));
        // The photo result is delivered straight to onActivityResult, without running the list
        // screen.
        screen.get().onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(SocialPhotoResultsListActivity.EXTRA_PHOTO_URLS, new PhotoUrls("thumb", "standard")));
        SharedPreferences store = app.getSharedPreferences("social_photo", 0);
        // The standard URL is stored under the key "7", the current complication id written as a
        // string, and nothing is stored for 4.
        assertEquals("standard", store.getString("7", null));
        assertNull(store.getString("4", null));
    }

    @Test
    public void refusedFacebookCodeStoresNoToken() throws Exception {
        SocialPhotoProviderConfigActivity activity = start("solrerio-social://facebook?code=unknown");
        TextView status = activity.findViewById(R.id.social_photo_status);
        // The server refuses the unknown code; the status text then shows the 400 response, and
        // the test waits for it because the exchange is asynchronous.
        await(() -> status.getText().toString().contains("400"));
        assertNull(activity.getSharedPreferences("social_photo", 0).getString("facebook_token", null));
        // After a refusal no token is saved and no photo list is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Starts the screen directly from a redirect URI, with its class set explicitly, as if the
     * sign-in page had launched it.
     */
    private static SocialPhotoProviderConfigActivity start(String redirect) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirect))
                .setClass(RuntimeEnvironment.getApplication(), SocialPhotoProviderConfigActivity.class);
        return Robolectric.buildActivity(SocialPhotoProviderConfigActivity.class, intent).setup().get();
    }
}
