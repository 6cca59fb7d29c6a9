package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

public final class ServerInsertAdapter extends EntityInsertionAdapter<ServerEntity> {
    
    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so AUTOINCREMENT assigns a fresh id. A nonzero id is
        // inserted as given, and a duplicate aborts with a constraint error.
        return "INSERT OR ABORT INTO `server_3` (`id`,`ip`,`load`,`country`,`port`,`priority`,`delay`,`alias`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    public ServerInsertAdapter(RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement paramSupportSQLiteStatement, ServerEntity paramServerEntity) {
        // Bind indexes 1–8 follow the column order of the query.
        paramSupportSQLiteStatement.bindLong(1, paramServerEntity.getId());
        // Nullable TEXT columns get an explicit NULL. NOT NULL INTEGER columns are always bound
        // directly.
        if (paramServerEntity.getIp() == null) {
            paramSupportSQLiteStatement.bindNull(2);
        } else {
            paramSupportSQLiteStatement.bindString(2, paramServerEntity.getIp());
        }
        paramSupportSQLiteStatement.bindLong(3, paramServerEntity.getLoad());
        if (paramServerEntity.getCountry() == null) {
            paramSupportSQLiteStatement.bindNull(4);
        } else {
            paramSupportSQLiteStatement.bindString(4, paramServerEntity.getCountry());
        }
        paramSupportSQLiteStatement.bindLong(5, paramServerEntity.getPort());
        if (paramServerEntity.getPriority() == null) {
            paramSupportSQLiteStatement.bindNull(6);
        } else {
            paramSupportSQLiteStatement.bindString(6, paramServerEntity.getPriority());
        }
        paramSupportSQLiteStatement.bindLong(7, paramServerEntity.getDelay());
        if (paramServerEntity.getAlias() == null)
        {
            paramSupportSQLiteStatement.bindNull(8);
            return;
        }
        paramSupportSQLiteStatement.bindString(8, paramServerEntity.getAlias());
    }
}
