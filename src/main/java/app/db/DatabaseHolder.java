/*
 * Builds one Room database on the first call and keeps it in the static AppDatabase.instance
 * field, registering the migrations from version 1 to 2 and from 2 to 3 and allowing queries on
 * the main thread.
 */
package app.db;

import android.content.Context;

import androidx.room.Room;

import com.free.vpn.fastvpn.securevpn.db.AppDatabase;

public final class DatabaseHolder {

    public final synchronized AppDatabase getDatabase(Context context) {
        if (AppDatabase.instance == null) {
            AppDatabase.instance = Room.databaseBuilder(context, AppDatabase.class,"my_db_unt")
                    .allowMainThreadQueries()
                    .addMigrations(AppDatabase.migration1To2, AppDatabase.migration2To3)
                    .build();
        }
        return AppDatabase.instance;
    }
}
