/*
 * Supplies the SQL for one reusable Room statement on server_3, chosen by queryKind: 0 deletes by
 * id, 1 deletes by alias, and any other value updates delay by id.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ServerStatement extends SharedSQLiteStatement {
    
    @Override
    public final String createQuery() {
        switch (queryKind) {
            case 0:
                return "DELETE FROM server_3 where id=?";
            case 1:
                return "DELETE FROM server_3 where alias=?";
            default:
                // delay binds to parameter 1 and id to parameter 2.
                return "UPDATE server_3 SET delay=? where id=?";
        }
    }

    public ServerStatement(RoomDatabase roomDb, int queryKind) {
        super(roomDb);
        this.queryKind = queryKind;
    }

    public final int queryKind;
}
