/*
 * Writes a version 1 "app" database by hand with plain SQLite, holding one row in faces, then
 * opens it through the database provider of DatastoreAppModule so that Room upgrades it to version
 * 2. The checks expect three things: the row keeps its display name, a new category_key column is
 * null for that row, and a categories table accepts an insert. The order matters: the file must be
 * written and closed at version 1 before Room opens it.
 */
package com.solrerio.wearables.datastore.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrerio.wearables.common.dagger.DatastoreAppModule;
import com.solrerio.wearables.common.dagger.DatastoreAppModule_ProvideDatabaseFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "app" database (job 19): version 1's faces survive the step to version 2. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseMigrationTest {

    @Test
    public void migrationOneToTwoKeepsTheFacesAndAddsCategories() {
        Application app = RuntimeEnvironment.getApplication();
        // SQLite will not open a file in a folder that does not exist, so the databases directory
        // is created first.
        app.getDatabasePath("app").getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("app"), null);
        v1.execSQL("CREATE TABLE `faces` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `display_name` TEXT, "
                + "`template_dial_id` TEXT, `style_json` TEXT, `date_created` INTEGER NOT NULL)");
        v1.execSQL("INSERT INTO faces (display_name, template_dial_id, style_json, date_created) VALUES (?, ?, ?, ?)",
                new Object[]{"Mine", "MS_Vapor2", "{}", 1000L});
        // This is the schema version Room reads to pick the migration from version 1.
        v1.setVersion(1);
        v1.close();

        // Opening runs MIGRATION_1_2, and Room checks the result against the version 2 schema; a
        // fallback to the destructive migration would lose the face.
        AppDatabase database = DatastoreAppModule_ProvideDatabaseFactory.proxyProvideDatabase(new DatastoreAppModule(), app);
        SupportSQLiteDatabase v2 = database.getOpenHelper().getWritableDatabase();
        assertEquals(2, v2.getVersion());
        try (Cursor faces = v2.query("SELECT display_name, category_key FROM faces")) {
            assertTrue(faces.moveToFirst());
            assertEquals("Mine", faces.getString(0));
            assertTrue(faces.isNull(1));
        }
        // This insert succeeds only if the migration created categories with both of these
        // columns.
        v2.execSQL("INSERT INTO categories (category_key, display_name) VALUES (?, ?)", new Object[]{"blue_category_key", "Blue"});
        database.close();
    }
}
