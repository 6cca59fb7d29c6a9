/*
 * Maps a ServerEntity onto the positional parameters of an insert into server_3.
 * EntityInsertionAdapter compiles the text from createQuery and calls bind once for each entity
 * passed to insert.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

public final class ServerInsertAdapter extends EntityInsertionAdapter<ServerEntity> {
    
    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so such an entity gets a fresh AUTOINCREMENT id
        // while any other id is stored as given. OR ABORT makes a duplicate id fail the statement.
        return "INSERT OR ABORT INTO `server_3` (`id`,`ip`,`load`,`country`,`port`,`priority`,`delay`,`alias`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    public ServerInsertAdapter(RoomDatabase roomDb) {
        super(roomDb);
    }

    @Override
    public final void bind(SupportSQLiteStatement insertStatement, ServerEntity insertedServer) {
        // Parameters 1 to 8 follow the column order in createQuery. The numeric fields id, load,
        // port and delay are always bound as longs, and a null text field is bound as NULL.
        insertStatement.bindLong(1, insertedServer.getId());
        if (insertedServer.getIp() == null) {
            insertStatement.bindNull(2);
        } else {
            insertStatement.bindString(2, insertedServer.getIp());
        }
        insertStatement.bindLong(3, insertedServer.getLoad());
        if (insertedServer.getCountry() == null) {
            insertStatement.bindNull(4);
        } else {
            insertStatement.bindString(4, insertedServer.getCountry());
        }
        insertStatement.bindLong(5, insertedServer.getPort());
        if (insertedServer.getPriority() == null) {
            insertStatement.bindNull(6);
        } else {
            insertStatement.bindString(6, insertedServer.getPriority());
        }
        insertStatement.bindLong(7, insertedServer.getDelay());
        if (insertedServer.getAlias() == null)
        {
            insertStatement.bindNull(8);
            return;
        }
        insertStatement.bindString(8, insertedServer.getAlias());
    }
}
