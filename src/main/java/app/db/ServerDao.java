package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

/**
 * The DAO of table server_3. The fields are untyped; each use casts them to the Room type.
 */
public final class ServerDao {
    public Object insertAdapter;
    public Object database;
    public Object deleteAliasStatement;
    public Object deleteIdStatement;
    public Object updateDelayStatement;

    /**
     * All entities are inserted in one transaction, so either all of them or none are stored.
     */
    public final void insertAll(ServerEntity... paramVarArgs) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        ((RoomDatabase) database).beginTransaction();
        try {
            ((EntityInsertionAdapter) insertAdapter).insert(paramVarArgs);
            ((RoomDatabase) database).setTransactionSuccessful();
            return;
        } finally {
            ((RoomDatabase) database).endTransaction();
        }
    }


    public final void deleteByAlias(String paramString) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        // The shared statement is released in the finally block after the transaction ends, so it
        // is returned even when the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement localSupportSQLiteStatement = ((SharedSQLiteStatement) deleteAliasStatement).acquire();
        localSupportSQLiteStatement.bindString(1, paramString);
        ((RoomDatabase) database).beginTransaction();
        try {
            localSupportSQLiteStatement.executeUpdateDelete();
            ((RoomDatabase) database).setTransactionSuccessful();
            return;
        } finally {
            ((RoomDatabase) database).endTransaction();
            ((SharedSQLiteStatement) deleteAliasStatement).release(localSupportSQLiteStatement);
        }
    }



    public ServerDao(RoomDatabase paramRoomDatabase) {
        database = paramRoomDatabase;
        insertAdapter = new ServerInsertAdapter(paramRoomDatabase);
        deleteIdStatement = new ServerStatement(paramRoomDatabase, 0);
        deleteAliasStatement = new ServerStatement(paramRoomDatabase, 1);
        updateDelayStatement = new ServerStatement(paramRoomDatabase, 2);
    }
}
