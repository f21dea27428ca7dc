package com.solrerio.wearables.datastore.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Map;

/**
 * An ORMLite database named by the subclass: its tables are the subclass's entities, created with
 * the database and moved on by the subclass's upgrade steps.
 */
public abstract class BaseDbProvider {
    protected Context context;
    protected DatabaseHelper databaseHelper;

    public BaseDbProvider(Context context, String dbName) {
        // The application context, since providers are kept for the whole process.
        this.context = context.getApplicationContext();
        databaseHelper = new DatabaseHelper(this.context, dbName);
    }

    protected abstract Class<?>[] getDbEntities();

    /**
     * Steps keyed by the version they lead to; null when there are none.
     */
    protected abstract Map<Integer, UpgradeCommand> getDbUpgrades();

    protected abstract int getDbVersion();

    public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

        DatabaseHelper(Context context, String dbName) {
            super(context, dbName, null, getDbVersion());
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                // connectionSource is this helper's own, holding the database being created.
                createTables(getDbEntities());
            } catch (SQLException e) {
                throw new IllegalStateException("Cannot create the tables", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
                              int newVersion) {
            Map<Integer, UpgradeCommand> upgrades = getDbUpgrades();
            if (upgrades == null) return;
            try {
                for (int version = oldVersion + 1; version <= newVersion; version++) {
                    UpgradeCommand command = upgrades.get(version);
                    if (command != null) command.upgrade(database, connectionSource);
                }
            } catch (SQLException e) {
                throw new IllegalStateException("Cannot upgrade to version " + newVersion, e);
            }
        }

        public void createTables(Class<?>[] entities) throws SQLException {
            for (Class<?> entity : entities) {
                TableUtils.createTable(getConnectionSource(), entity);
            }
        }

        public void dropTables(Class<?>[] entities) throws SQLException {
            for (Class<?> entity : entities) {
                TableUtils.dropTable(getConnectionSource(), entity, true);
            }
        }

        public void clearTable(Class<?> entity) throws SQLException {
            TableUtils.clearTable(getConnectionSource(), entity);
        }
    }
}
