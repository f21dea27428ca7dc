package com.solrerio.wearables.datastore.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import com.solrerio.wearables.datastore.room.dao.CategoryDao;
import com.solrerio.wearables.datastore.room.dao.FaceDao;
import com.solrerio.wearables.datastore.room.entity.Category;
import com.solrerio.wearables.datastore.room.entity.Face;

/**
 * Version 1 held the faces alone. Version 2 files them under categories.
 */
@Database(entities = {Category.class, Face.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Adds the categories table and the faces' category column. Faces saved under version 1 stay,
     * in no category.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`category_key` TEXT NOT NULL, `display_name` TEXT, PRIMARY KEY(`category_key`))");
            database.execSQL("ALTER TABLE `faces` ADD COLUMN `category_key` TEXT");
        }
    };

    public abstract FaceDao faceDao();

    public abstract CategoryDao categoryDao();
}
