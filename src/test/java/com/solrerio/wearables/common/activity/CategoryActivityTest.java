/*
 * Checks the categories screen backed by the stored database. A category inserted off the main
 * thread appears in the list. Clicking it starts the saved-faces screen with its key, the trailing
 * row starts the entry dialog, and a long press deletes the category. The inBackground and await
 * helpers here are shared with the saved-faces test.
 */
package com.solrerio.wearables.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.solrerio.wearables.R;
import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import com.solrerio.wearables.common.dagger.DatastoreApplication;
import com.solrerio.wearables.datastore.room.entity.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The categories screen (job 19): lists the stored categories, opens one, deletes one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DatastoreApplication.class)
public class CategoryActivityTest {

    @Test
    public void listsCategoriesOpensOneAndDeletesOneOnLongPress() throws Exception {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.datastore_list);
        // The insert runs on a separate thread that is joined, so the row is written before the
        // polling starts.
        inBackground(() -> activity.categoryDao.insert(new Category("night_sky_category_key", "Night Sky")));
        // Two rows: the inserted category, plus a trailing row that the click on position 1 shows
        // starts the entry dialog.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Night Sky", list.getAdapter().getItem(0).toString());

        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedFacesActivity.class.getName(), opened.getComponent().getClassName());
        // The category key is passed in the "Category Key" extra.
        assertEquals("night_sky_category_key", opened.getStringExtra("Category Key"));
        shadowOf(list).performItemClick(1);
        assertEquals(CategoryEntryDialogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The listener is called directly with a null view, so the delete must not depend on the
        // row view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Only the trailing row is left once the category is removed.
        await(() -> list.getAdapter().getCount() == 1);
    }

    /**
     * Runs work on a new thread and blocks until it ends, so any exception there stays on that
     * thread and the caller only waits.
     */
    static void inBackground(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /**
     * Polls up to 200 times, draining the main looper and sleeping 10 ms each round, so about 2 s
     * in all. The final assert fails the test if the condition never came true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }
}
