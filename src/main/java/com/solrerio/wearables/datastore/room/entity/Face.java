package com.solrerio.wearables.datastore.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A saved face: the watch face it was made on, its style as JSON and the category it is filed
 * under. category_key came with version 2, so faces saved before it have none.
 */
@Entity(tableName = "faces")
public class Face {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "display_name")
    public String displayName;

    @ColumnInfo(name = "template_dial_id")
    public String templateDialId;

    @ColumnInfo(name = "style_json")
    public String styleJson;

    @ColumnInfo(name = "date_created")
    public long dateCreated;

    @ColumnInfo(name = "category_key")
    public String categoryKey;

    /**
     * The list rows show this.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
