/*
 * ORMLite row of the categories table, with a generated id, a category key, a display name, a
 * priority and a face count.
 */
package com.solrerio.wearables.datastore.share;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A colour category of saved looks. Priority orders categories with equal face counts; -1 marks
 * the back entry.
 */
@DatabaseTable(tableName = "categories")
public class CategoryData {
    @DatabaseField(generatedId = true, columnName = "id")
    int id;
    /**
     * Column names contain spaces and must match the stored schema exactly.
     */
    @DatabaseField(columnName = "Category Key")
    public String categoryKey;
    @DatabaseField(columnName = "Display Name")
    public String displayName;
    @DatabaseField(columnName = "Priority")
    int priority;
    @DatabaseField(columnName = "Face Count")
    public int faceCount;

    CategoryData() {
        // for ORMLite
    }

    /**
     * faceCount is not set here and starts at 0. id stays 0 until ORMLite assigns one on insert.
     */
    public CategoryData(String categoryKey, String displayName, int priority) {
        this.categoryKey = categoryKey;
        this.displayName = displayName;
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "CategoryData{" + id + ", " + categoryKey + ", " + displayName + ", priority " + priority
                + ", faces " + faceCount + "}";
    }
}
