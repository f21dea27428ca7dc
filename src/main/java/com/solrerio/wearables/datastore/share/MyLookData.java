package com.solrerio.wearables.datastore.share;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.solrerio.common.Utils;

/**
 * A saved look: the style of one watch face (a DataMap whose "STYLE" entry is the face's JSON),
 * filed under a colour category, with its thumbnail.
 */
@DatabaseTable(tableName = "my_looks")
public class MyLookData {
    @DatabaseField(generatedId = true, columnName = "id")
    private int dbRowId;
    @DatabaseField(columnName = "Display Name")
    private String displayName;
    @DatabaseField(columnName = "Template Dial Id")
    private String templateDialId;
    @DatabaseField(columnName = "Category Key")
    public String categoryKey;
    @DatabaseField(columnName = "Date Created")
    private long dateCreated;
    @DatabaseField(columnName = "Config DataMap", dataType = DataType.BYTE_ARRAY)
    private byte[] configDataMap;
    @DatabaseField(columnName = "Thumbnail", dataType = DataType.BYTE_ARRAY)
    private byte[] thumbnailPng;

    MyLookData() {
        // for ORMLite
    }

    /**
     * templateDialId is the config id of the face the look is for.
     */
    public MyLookData(String displayName, String templateDialId, String categoryKey, byte[] configDataMap,
                      byte[] thumbnailPng) {
        this.displayName = displayName;
        this.templateDialId = templateDialId;
        this.categoryKey = categoryKey;
        this.configDataMap = configDataMap;
        this.thumbnailPng = thumbnailPng;
        dateCreated = System.currentTimeMillis();
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getDbRowId() {
        return dbRowId;
    }

    public void setDbRowId(int dbRowId) {
        this.dbRowId = dbRowId;
    }

    public byte[] getConfigDataMap() {
        return configDataMap;
    }

    public String getTemplateDialId() {
        return templateDialId;
    }

    /**
     * Null when the look has no thumbnail.
     */
    public Drawable getThumbnailDrawable(Context context) {
        return thumbnailPng == null ? null : Utils.getDrawable(context, thumbnailPng);
    }

    @Override
    public String toString() {
        return "MyLookData{" + dbRowId + ", " + displayName + ", " + templateDialId + ", " + categoryKey + "}";
    }
}
