/*
 * Runs one of two jobs for a HistoryServerFragment, chosen by kind: loading its saved server rows
 * from Room into fragment.servers and the adapter, or pinging those servers and writing each
 * measured delay back by id. Both jobs change the contents of the fragment's shared servers list
 * rather than replacing the list object, so any holder of that list sees the new entries. The ping
 * job reports completion by posting message 1 to the fragment's serverPinger handler and then
 * clearing its pinging flag.
 */
package app.server;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.free.vpn.fastvpn.securevpn.adapter.ServerAdapter;
import com.free.vpn.fastvpn.securevpn.db.AppDatabase;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;
import com.free.vpn.fastvpn.securevpn.fragment.HistoryServerFragment;

import app.db.ServerDao;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public final class HistoryServerTask implements Runnable {
    /**
     * Selects the job in run: 0 loads history, every other value pings.
     */
    public final int kind;
    public final HistoryServerFragment fragment;

    // Kind 0 loads the server history from the database; any other kind pings the servers and stores their delays.
    @Override
    public final void run() {
        int kind = this.kind;
        HistoryServerFragment fragment = this.fragment;

        switch (kind) {
            case 0:
                AppDatabase database = fragment.database;
                List<ServerEntity> history = null;
                // With no database or DAO, history stays null, so the fragment's list and adapter
                // end up empty rather than keeping stale rows.
                if (database != null) {
                    ServerDao serverDao = database.serverDao();
                    if (serverDao != null) {
                        // Reads every row, newest id first, with no bind arguments; the pooled
                        // query object must be released after use, which the finally block does.
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM server_3 ORDER BY id DESC", 0);
                        ((RoomDatabase) serverDao.database).assertNotSuspendingTransaction();
                        Cursor cursor = DBUtil.query((RoomDatabase) serverDao.database, query, false, null);
                        try {
                            // A missing column throws here, but the finally block still closes the
                            // cursor and releases the query.
                            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            int ipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ip");
                            int loadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "load");
                            int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                            int portIndex = CursorUtil.getColumnIndexOrThrow(cursor, "port");
                            int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                            int delayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delay");
                            int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
                            // Sized from the row count so the list does not grow while rows are
                            // copied.
                            history = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                ServerEntity entity = new ServerEntity();
                                entity.setId(cursor.getInt(idIndex));
                                // ip, country, priority and alias may be NULL and are mapped to
                                // null; the other columns are read without a null check.
                                entity.setIp(cursor.isNull(ipIndex) ? null : cursor.getString(ipIndex));
                                entity.setLoad(cursor.getInt(loadIndex));
                                entity.setCountry(cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex));
                                entity.setPort(cursor.getInt(portIndex));
                                entity.setPriority(cursor.isNull(priorityIndex) ? null : cursor.getString(priorityIndex));
                                entity.setDelay(cursor.getLong(delayIndex));
                                entity.setAlias(cursor.isNull(aliasIndex) ? null : cursor.getString(aliasIndex));
                                history.add(entity);
                            }
                        } finally {
                            cursor.close();
                            query.release();
                        }
                    }
                }
                ArrayList<ServerEntity> servers = fragment.servers;
                servers.clear();
                if (history != null) {
                    servers.addAll(history);
                }
                ServerAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    // The adapter holds its own item list, so it is refilled from servers and then
                    // told that the whole data set changed.
                    ArrayList<Object> items = adapter.getItems();
                    items.clear();
                    items.addAll(servers);
                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                final Context context = fragment.getContext();
                final ArrayList<ServerEntity> shownServers = fragment.servers;
                // Pings the servers the fragment currently holds; a null result leaves
                // pingedServers empty, so the shown list is cleared below.
                List<ServerEntity> result = NetworkUtils.pingServers(context, shownServers, 0);
                ArrayList<ServerEntity> pingedServers =  new ArrayList<>();
                if (result != null) {
                    // The results are copied before shownServers is cleared, so they survive even if
                    // pingServers returns the list it was given.
                    pingedServers.addAll(result);
                    for (ServerEntity server : result) {
                        // The DAO is looked up again for each server, so an absent database only
                        // skips the delay writes while the list is still updated.
                        AppDatabase appDatabase = fragment.database;
                        ServerDao delayDao = null;
                        if (appDatabase != null) {
                            delayDao = appDatabase.serverDao();
                        }
                        if (delayDao != null) {
                            int id = server.getId();
                            long pingMs = server.getDelay();
                            ((RoomDatabase) delayDao.database).assertNotSuspendingTransaction();
                            // The update statement is shared, so it is acquired and released
                            // around each single write; for a server with id 7 and delay 120, 120
                            // is bound to the first placeholder and 7 to the second.
                            SupportSQLiteStatement statement = ((SharedSQLiteStatement) delayDao.updateDelayStatement).acquire();
                            statement.bindLong(1, pingMs);
                            statement.bindLong(2, id);
                            ((RoomDatabase) delayDao.database).beginTransaction();
                            try {
                                statement.executeUpdateDelete();
                                ((RoomDatabase) delayDao.database).setTransactionSuccessful();
                            } finally {
                                ((RoomDatabase) delayDao.database).endTransaction();
                                ((SharedSQLiteStatement) delayDao.updateDelayStatement).release(statement);
                            }
                        }
                    }
                }

                // Mutated in place so the fragment keeps the same list object.
                shownServers.clear();
                shownServers.addAll(pingedServers);
                Message message = new Message();
                message.what = 1;
                // With no handler set, the message is dropped, but the pinging flag is still
                // cleared.
                Handler handler = fragment.serverPinger;
                if (handler != null) {
                    handler.sendMessage(message);
                }
                fragment.pinging = false;
                break;
        }
    }

    public HistoryServerTask(HistoryServerFragment fragment,   int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
