package com.solrerio.wearables.common.complication.provider.social;

import static com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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

import java.util.Collections;

/** The social photo settings (job 19): the code from sign-in is exchanged for a stored token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DatastoreApplication.class)
public class SocialPhotoProviderConfigActivityTest {
    private SocialPhotoServer server;

    @Before
    public void setUp() throws Exception {
        server = SocialPhotoResultsListActivityTest.serve(Collections.emptyList(), 10);
    }

    @After
    public void tearDown() {
        SocialPhotoResultsListActivityTest.stop(server);
    }

    @Test
    public void instagramCodeBecomesAStoredTokenThenThePickedPhotoIsTheResult() throws Exception {
        SocialPhotoProviderConfigActivity activity = start("solrerio-social://instagram?code=code-1");
        SharedPreferences store = activity.getSharedPreferences("social_photo", 0);
        await(() -> store.getString("instagram_token", null) != null);
        assertEquals("token-1", store.getString("instagram_token", null));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(SocialPhotoResultsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("instagram", list.getStringExtra("Social Service"));

        Intent picked = new Intent().putExtra("Photo Urls", new PhotoUrls("t.png", "s.png"));
        shadowOf(activity).receiveResult(list, Activity.RESULT_OK, picked);
        assertTrue(activity.isFinishing());
        assertEquals("s.png", shadowOf(activity).getResultIntent().<PhotoUrls>getParcelableExtra("Photo Urls").getStandardURL());
    }

    @Test
    public void refusedFacebookCodeStoresNoToken() throws Exception {
        SocialPhotoProviderConfigActivity activity = start("solrerio-social://facebook?code=unknown");
        TextView status = activity.findViewById(R.id.social_photo_status);
        await(() -> status.getText().toString().contains("400"));
        assertNull(activity.getSharedPreferences("social_photo", 0).getString("facebook_token", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static SocialPhotoProviderConfigActivity start(String redirect) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirect))
                .setClass(RuntimeEnvironment.getApplication(), SocialPhotoProviderConfigActivity.class);
        return Robolectric.buildActivity(SocialPhotoProviderConfigActivity.class, intent).setup().get();
    }
}
