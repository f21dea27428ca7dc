package com.solrerio.wearables.datastore.room.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.solrerio.wearables.datastore.room.entity.Category;

import java.util.List;

@Dao
public interface CategoryDao {
    /**
     * Refreshed whenever the categories table changes.
     */
    @Query("SELECT * FROM categories ORDER BY display_name")
    LiveData<List<Category>> getAll();

    /**
     * A category whose key is already stored is left as it is.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(Category category);

    @Delete
    void delete(Category category);
}
