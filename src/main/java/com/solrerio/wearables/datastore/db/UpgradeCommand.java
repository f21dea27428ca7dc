package com.solrerio.wearables.datastore.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * One schema step. BaseDbProvider keys the steps by the version they lead to and runs each one
 * between the old and the new version, in order.
 */
public interface UpgradeCommand {
    void upgrade(SQLiteDatabase database, ConnectionSource connectionSource) throws SQLException;
}
