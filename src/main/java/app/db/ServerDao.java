/*
 * Writes rows of server_3 through Room: insertAll adds a batch of entities and deleteByAlias
 * removes the rows with a given alias. Each write first calls assertNotSuspendingTransaction, then
 * runs inside a transaction that is ended in finally. If the work throws, setTransactionSuccessful
 * is skipped and the transaction rolls back.
 */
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
     * All entities share one transaction. If one insert aborts, for example on a duplicate id,
     * none of the batch is kept.
     */
    public final void insertAll(ServerEntity... newServers) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        ((RoomDatabase) database).beginTransaction();
        try {
            ((EntityInsertionAdapter) insertAdapter).insert(newServers);
            ((RoomDatabase) database).setTransactionSuccessful();
            return;
        } finally {
            ((RoomDatabase) database).endTransaction();
        }
    }


    public final void deleteByAlias(String serverAlias) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back for reuse even when the delete fails.
        androidx.sqlite.db.SupportSQLiteStatement aliasStatement = ((SharedSQLiteStatement) deleteAliasStatement).acquire();
        aliasStatement.bindString(1, serverAlias);
        ((RoomDatabase) database).beginTransaction();
        try {
            aliasStatement.executeUpdateDelete();
            ((RoomDatabase) database).setTransactionSuccessful();
            return;
        } finally {
            ((RoomDatabase) database).endTransaction();
            ((SharedSQLiteStatement) deleteAliasStatement).release(aliasStatement);
        }
    }



    /**
     * The kind number selects the SQL for each statement: 0 deletes by id, 1 deletes by alias and
     * 2 updates the delay.
     */
    public ServerDao(RoomDatabase roomDb) {
        database = roomDb;
        insertAdapter = new ServerInsertAdapter(roomDb);
        deleteIdStatement = new ServerStatement(roomDb, 0);
        deleteAliasStatement = new ServerStatement(roomDb, 1);
        updateDelayStatement = new ServerStatement(roomDb, 2);
    }
}
