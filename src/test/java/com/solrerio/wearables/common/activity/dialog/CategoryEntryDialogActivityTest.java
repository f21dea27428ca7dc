/*
 * Checks that saving a category name stores the category and finishes with its key as the result.
 * The save completes asynchronously, so the test polls, first for the activity to finish and then
 * for the stored list to load.
 */
package com.solrerio.wearables.common.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.widget.EditText;

import com.solrerio.wearables.R;
import com.solrerio.wearables.common.dagger.DatastoreApplication;
import com.solrerio.wearables.datastore.room.entity.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Naming a category (job 19): stored under a key made from the name, handed back as the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DatastoreApplication.class)
public class CategoryEntryDialogActivityTest {

    @Test
    public void storesTheNamedCategory() throws Exception {
        CategoryEntryDialogActivity activity = Robolectric.buildActivity(CategoryEntryDialogActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.datastore_category_name)).setText("  Night Sky ");
        activity.findViewById(R.id.datastore_category_save).performClick();
        // Polls for up to about 2 s, running main-looper tasks, because the activity only finishes
        // after the background save.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("night_sky_category_key", shadowOf(activity).getResultIntent().getStringExtra("Category Key"));

        // The DAO's query result is LiveData, so its value stays null until something observes it.
        LiveData<List<Category>> stored = activity.categoryDao.getAll();
        // An empty forever-observer activates the LiveData so the query runs; the loop below then
        // waits for the value.
        stored.observeForever(categories -> { });
        for (int i = 0; i < 200 && stored.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Exactly one category is stored, under the trimmed display name.
        assertEquals(1, stored.getValue().size());
        assertEquals("Night Sky", stored.getValue().get(0).displayName);
    }
}
