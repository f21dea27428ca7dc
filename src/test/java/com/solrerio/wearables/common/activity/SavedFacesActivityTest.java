/*
 * Checks that the saved-faces screen lists only the faces of the category named in its extra,
 * oldest first. Rows are written with raw SQL into the same database the app builds. The activity
 * then reads them back through the stored data.
 */
package com.solrerio.wearables.common.activity;

import static com.solrerio.wearables.common.activity.CategoryActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.content.Intent;
import android.widget.ListView;

import com.solrerio.wearables.R;
import com.solrerio.wearables.common.dagger.DatastoreAppModule;
import com.solrerio.wearables.common.dagger.DatastoreAppModule_ProvideDatabaseFactory;
import com.solrerio.wearables.common.dagger.DatastoreApplication;
import com.solrerio.wearables.datastore.room.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A category's saved faces (job 19): only that category's, oldest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DatastoreApplication.class)
public class SavedFacesActivityTest {

    @Test
    public void listsTheFacesOfTheCategoryInTheExtra() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the database through the generated provider factory and module, so it is the same
        // database file the activity will open.
        AppDatabase database = DatastoreAppModule_ProvideDatabaseFactory.proxyProvideDatabase(new DatastoreAppModule(), app);
        // Raw SQL on the writable database lets each row carry a chosen date_created value.
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        String insert = "INSERT INTO faces (display_name, template_dial_id, style_json, date_created, category_key) VALUES (?, ?, ?, ?, ?)";
        // The rows are inserted Later, then Other, then Earlier, so the expected
        // Earlier-then-Later order can only come from sorting by date_created (1000 before 2000).
        db.execSQL(insert, new Object[]{"Later", "MS_Vapor2", "{}", 2000L, "blue_category_key"});
        // A face in another category, which must be filtered out.
        db.execSQL(insert, new Object[]{"Other", "MS_Vapor2", "{}", 500L, "red_category_key"});
        db.execSQL(insert, new Object[]{"Earlier", "MS_Vapor2", "{}", 1000L, "blue_category_key"});
        // Closed before the activity starts, so the activity works with its own connection.
        database.close();

        Intent intent = new Intent(app, SavedFacesActivity.class).putExtra("Category Key", "blue_category_key");
        SavedFacesActivity activity = Robolectric.buildActivity(SavedFacesActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.datastore_list);
        // Two rows only: the red category's face is not listed.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Earlier", list.getAdapter().getItem(0).toString());
        assertEquals("Later", list.getAdapter().getItem(1).toString());
    }
}
