/*
 * Concrete Room database for AppDatabase. It builds the DAO lazily, builds the open helper that
 * opens the database file, and creates the invalidation tracker that watches server_3. It also
 * clears the table. createOpenHelper wraps an OpenHelperDelegate in a RoomOpenHelper and hands it
 * to the configured SQLite helper factory. The static accessors at the end let that delegate reach
 * protected RoomDatabase state, so both classes share the same callback list and database handle.
 */
package com.free.vpn.fastvpn.securevpn.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.OpenHelperDelegate;
import app.db.ServerDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * The field is volatile so that the unlocked first read in serverDao sees a DAO fully built by
    * another thread.
    */
   public volatile ServerDao _serverDao;

   @Override
   public final ServerDao serverDao() {
      // This is double-checked locking: the fast path takes no lock once the DAO exists. The
      // second null check inside the lock makes concurrent first callers create only one
      // ServerDao.
      if (this._serverDao != null) {
         return this._serverDao;
      } else {
         synchronized(this) {
            if (this._serverDao == null) {
               this._serverDao = new ServerDao(this);
            }

            return this._serverDao;
         }
      }
   }

   @Override
   public final void clearAllTables() {
      // Room throws here when called on the main thread, unless the builder allowed main-thread
      // queries.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

      try {
         super.beginTransaction();
         // server_3 is the only table, so any new entity needs its own DELETE here.
         _db.execSQL("DELETE FROM `server_3`");
         super.setTransactionSuccessful();
      } finally {
         // If the DELETE threw, setTransactionSuccessful was skipped, and ending the transaction
         // rolls the delete back.
         super.endTransaction();
         // The checkpoint folds the write-ahead log into the main file. VACUUM runs only outside
         // any enclosing transaction, because SQLite refuses VACUUM inside one.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }

      }

   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      // There are no FTS shadow tables or views, so both maps stay empty and server_3 is the only
      // table tracked for changes.
      HashMap _shadowTablesMap = new HashMap(0);
      HashMap _viewTables = new HashMap(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "server_3");
   }

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The two fixed strings are passed as RoomOpenHelper's identity hash and legacy hash. Room
      // checks them against the schema recorded in the file on open.
      RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new OpenHelperDelegate(this), "63181bdc21d33aeea07d93a8c89865df", "871e4152c5aca81be82bbae2691f9abf");
      // The name comes from the database configuration. A null name gives an in-memory database
      // rather than a file.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
      return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   @Override
   public final List getAutoMigrations(Map autoMigrationSpecs) {
      // No auto-migrations are declared, so only Migration objects given to the builder can
      // upgrade the schema.
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   public final Map getRequiredTypeConverters() {
      HashMap _typeConvertersMap = new HashMap();
      // ServerDao needs no type converters, so its entry is an empty list.
      _typeConvertersMap.put(ServerDao.class, Collections.emptyList());
      return _typeConvertersMap;
   }

   // Accessors for app.db.OpenHelperDelegate, which stands outside this class: the callbacks and
   // the open database handle are protected members of RoomDatabase.
   public static List getCallbacks(AppDatabase_Impl db) { return db.mCallbacks; }
   /**
    * Every variant returns the same mCallbacks list; the names differ only for the caller.
    */
   public static List getDropCallbacksForSize(AppDatabase_Impl db) { return db.mCallbacks; }
   public static List getDropCallbacksForItem(AppDatabase_Impl db) { return db.mCallbacks; }
   public static List getCreateCallbacks(AppDatabase_Impl db) { return db.mCallbacks; }
   public static List getCreateCallbacksForSize(AppDatabase_Impl db) { return db.mCallbacks; }
   public static List getCreateCallbacksForItem(AppDatabase_Impl db) { return db.mCallbacks; }
   public static List getOpenCallbacks(AppDatabase_Impl db) { return db.mCallbacks; }
   public static List getOpenCallbacksForSize(AppDatabase_Impl db) { return db.mCallbacks; }
   public static List getOpenCallbacksForItem(AppDatabase_Impl db) { return db.mCallbacks; }
   /**
    * Stores the opened handle into RoomDatabase's mDatabase field.
    */
   public static void setDatabase(AppDatabase_Impl db, SupportSQLiteDatabase database) { db.mDatabase = database; }

   @Override
   public void internalInitInvalidationTracker(SupportSQLiteDatabase database) {
      // The override changes nothing but access; the behaviour is the superclass's.
      super.internalInitInvalidationTracker(database);
   }
}
