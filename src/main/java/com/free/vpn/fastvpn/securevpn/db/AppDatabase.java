/*
 * Declares the Room database at schema version 3 with one table of server rows, and the two
 * migrations that move older on-device schemas forward. A database at version 1 runs the two
 * migrations in order, and the second discards everything the first added. After the upgrade the
 * table starts empty.
 */
package com.free.vpn.fastvpn.securevpn.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.db.DatabaseHolder;
import app.db.ServerDao;

import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

@Database(entities = {ServerEntity.class}, version = 3)
public abstract class AppDatabase extends RoomDatabase {

  public static final DatabaseHolder lock = new DatabaseHolder();
  public static AppDatabase instance;

  public abstract ServerDao serverDao();

  // Adds port as TEXT and s_order with a default of 1, so existing rows can satisfy NOT NULL.
  public static final Migration migration1To2 = new Migration(1, 2) {
    @Override
    public final void migrate(SupportSQLiteDatabase database) {
      database.execSQL("ALTER TABLE Server  ADD COLUMN port TEXT ");
      database.execSQL("ALTER TABLE Server  ADD COLUMN s_order INTEGER NOT NULL  DEFAULT 1");
    }
  };

  public static final Migration migration2To3 = new Migration(2, 3) {
    @Override
    public final void migrate(SupportSQLiteDatabase database) {
      // The old table is dropped, not renamed, so no server stored under version 2 survives into
      // version 3.
      database.execSQL("DROP TABLE IF EXISTS Server");
      // The columns must line up with ServerEntity's fields: id, ip, load, country, port,
      // priority, delay and alias.
      database.execSQL("CREATE TABLE if not exists server_3(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ip TEXT, load INTEGER NOT NULL, country TEXT, port INTEGER NOT NULL DEFAULT 8080, priority TEXT, delay INTEGER NOT NULL DEFAULT 0, alias TEXT)");
    }
  };

}
