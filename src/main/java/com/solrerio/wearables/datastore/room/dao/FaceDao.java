/*
 * Room queries over the faces of a single category: a live list and a bulk delete.
 */
package com.solrerio.wearables.datastore.room.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.solrerio.wearables.datastore.room.entity.Face;

import java.util.List;

@Dao
public interface FaceDao {
    /**
     * Oldest first. Refreshed whenever the faces table changes.
     */
    @Query("SELECT * FROM faces WHERE category_key = :categoryKey ORDER BY date_created")
    LiveData<List<Face>> getFacesInCategory(String categoryKey);

    /**
     * Faces saved before version 2 have a null key. SQL = never matches null, so neither query
     * reaches them.
     */
    @Query("DELETE FROM faces WHERE category_key = :categoryKey")
    void deleteFacesInCategory(String categoryKey);
}
