package com.solrerio.wearables.datastore.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A named group of saved faces. Faces point at it through its key.
 */
@Entity(tableName = "categories")
public class Category {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "category_key")
    public String categoryKey = "";

    @ColumnInfo(name = "display_name")
    public String displayName;

    public Category() {
    }

    @Ignore
    public Category(@NonNull String categoryKey, String displayName) {
        this.categoryKey = categoryKey;
        this.displayName = displayName;
    }

    /**
     * The list rows show this.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
