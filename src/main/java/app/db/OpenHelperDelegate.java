/*
 * Gives Room's open helper the schema hooks for a version-3 database that holds the single table
 * server_3. Room calls createAllTables for a new file and then onCreate, dropAllTables during a
 * destructive migration, onPreMigrate before migrations, and onOpen once the file is usable. It
 * calls onValidateSchema to check the table after creation or migration. The create, open and drop
 * hooks pass the SQLite handle on to the callback lists kept by the AppDatabase_Impl in the
 * database field.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.free.vpn.fastvpn.securevpn.db.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final AppDatabase_Impl database;

    public OpenHelperDelegate(AppDatabase_Impl databaseImpl) {
        // The schema version is 3. Room compares it with the version stored in the file and runs
        // the registered migrations up to it.
        super(3);
        database = databaseImpl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase sqliteDb) {
        // AUTOINCREMENT stops ids from being reused after rows are deleted. The four nullable TEXT
        // columns match the null checks in ServerInsertAdapter.bind.
        sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `server_3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ip` TEXT, `load` INTEGER NOT NULL, `country` TEXT, `port` INTEGER NOT NULL, `priority` TEXT, `delay` INTEGER NOT NULL, `alias` TEXT)");
        sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps this identity hash in row 42 and compares it on later opens to detect a
        // schema that differs from the one the code expects.
        sqliteDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '63181bdc21d33aeea07d93a8c89865df')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase sqliteDb) {
        sqliteDb.execSQL("DROP TABLE IF EXISTS `server_3`");
        // The drop callbacks run only when the callback list exists, and each one gets the handle
        // the table was just dropped on.
        if (AppDatabase_Impl.getCallbacks(database) != null) {
            int size = AppDatabase_Impl.getDropCallbacksForSize(database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getDropCallbacksForItem(database).get(i)).onDestructiveMigration(sqliteDb);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase sqliteDb) {
        if (AppDatabase_Impl.getCreateCallbacks(database) != null) {
            int j = AppDatabase_Impl.getCreateCallbacksForSize(database).size();
            for (int i = 0; i < j; i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getCreateCallbacksForItem(database).get(i)).onCreate(sqliteDb);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase sqliteDb) {
        // The handle is stored and the invalidation tracker is set up before any open callback
        // runs, so a callback that queries sees a ready database.
        AppDatabase_Impl.setDatabase(database, sqliteDb);
        database.internalInitInvalidationTracker(sqliteDb);
        if (AppDatabase_Impl.getOpenCallbacks(database) != null) {
            int j = AppDatabase_Impl.getOpenCallbacksForSize(database).size();
            for (int i = 0; i < j; i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getOpenCallbacksForItem(database).get(i)).onOpen(sqliteDb);
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase sqliteDb) {}

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase sqliteDb) {
        // Room removes its FTS sync triggers before migrations run so that they do not interfere
        // with table changes.
        DBUtil.dropFtsSyncTriggers(sqliteDb);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase sqliteDb) {
        HashMap<String, TableInfo.Column> expectedColumns = new HashMap<String, TableInfo.Column>(8);
        // The Column arguments are name, type, not-null flag, primary-key position, default value
        // and origin. Only id has position 1, which makes it the sole primary key.
        expectedColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        expectedColumns.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, 1));
        expectedColumns.put("load", new TableInfo.Column("load", "INTEGER", true, 0, null, 1));
        expectedColumns.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        expectedColumns.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, 1));
        expectedColumns.put("priority", new TableInfo.Column("priority", "TEXT", false, 0, null, 1));
        expectedColumns.put("delay", new TableInfo.Column("delay", "INTEGER", true, 0, null, 1));
        expectedColumns.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> expectedForeignKeys = new HashSet(0);
        HashSet<TableInfo.Index> expectedIndices = new HashSet(0);
        TableInfo expectedTable = new TableInfo("server_3",
                expectedColumns, expectedForeignKeys, expectedIndices);
        TableInfo foundTable = TableInfo.read(sqliteDb, "server_3");
        // Any difference in columns, types, nullability, keys or indices fails validation. The
        // message carries both table descriptions so the mismatch can be seen.
        if (!expectedTable.equals(foundTable)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "server_3(com.free.vpn.fastvpn.securevpn.entity.ServerEntity).\n Expected:\n" + expectedTable + "\n Found:\n" + foundTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
