package com.solrerio.wearables.datastore.share;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A mode bound to a saved look: savedFaceDbId is the look's row id, 0 when none is bound.
 */
@DatabaseTable(tableName = "my_modes")
public class MyModeData {
    @DatabaseField(generatedId = true, columnName = "id")
    int id;
    @DatabaseField(columnName = "Mode Key")
    String modeKey;
    @DatabaseField(columnName = "Display Name")
    public String displayName;
    @DatabaseField(columnName = "My Look DbId")
    public int savedFaceDbId;
    @DatabaseField(columnName = "Saved Face Data", dataType = DataType.BYTE_ARRAY, canBeNull = true)
    public byte[] savedFaceData;

    MyModeData() {
        // for ORMLite
    }

    @Override
    public String toString() {
        return "MyModeData{" + id + ", " + modeKey + ", " + displayName + ", look " + savedFaceDbId + "}";
    }
}
