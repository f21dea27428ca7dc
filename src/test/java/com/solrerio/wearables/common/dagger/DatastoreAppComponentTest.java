package com.solrerio.wearables.common.dagger;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.solrerio.wearables.common.activity.CategoryActivity;
import com.solrerio.wearables.common.activity.SavedFacesActivity;
import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The datastore app's graph (job 19): built by the application at start, it injects each screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DatastoreApplication.class)
public class DatastoreAppComponentTest {

    @Test
    public void eachScreenIsInjectedThroughTheApplicationsGraph() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(CategoryActivity.class, SavedFacesActivity.class,
                CategoryEntryDialogActivity.class, SocialPhotoProviderConfigActivity.class, SocialPhotoResultsListActivity.class)) {
            // AndroidInjection throws for a screen the graph has no injector for; CategoryActivity
            // and SavedFacesActivity use their injected members in onCreate.
            assertFalse(screen.getSimpleName(), Robolectric.buildActivity(screen).setup().get().isFinishing());
        }
    }
}
