/*
 * Lists the entries held in servers, with a swipe menu that deletes one from the database, and
 * starts a background run of HistoryServerTask on pull to refresh. onCreateView binds the two
 * views. onViewCreated then wires the menu, adapter, refresh listener and database and runs
 * HistoryServerTask with argument 0; onItemClick reuses that task after each delete.
 * refreshServers starts the task with argument 1 on a new thread, guarded by the pinging flag.
 */
package com.free.vpn.fastvpn.securevpn.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.servers.ServerListCallbacks;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.db.ServerDao;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.adapter.ServerAdapter;
import com.free.vpn.fastvpn.securevpn.db.AppDatabase;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.server.HistoryServerTask;

import app.network.NetworkUtils;

import app.request.ServerPinger;

import app.servers.ServerChoiceHost;

import java.util.ArrayList;

public final class HistoryServerFragment extends Fragment implements ServerChoiceHost, SwipeRefreshLayout.OnRefreshListener, OnItemMenuClickListener {
    /**
     * Set in onCreateView and null before that; every use checks for null.
     */
    public SwipeRecyclerView recyclerView;

    public SwipeRefreshLayout refreshLayout;
    public ServerAdapter adapter;
    /**
     * Raw list; onItemClick casts its entries to ServerEntity, so any other type stored here fails
     * there with ClassCastException.
     */
    public final ArrayList servers = new ArrayList();

    public AppDatabase database;

    /**
     * Set to true when refreshServers starts a background run; while it is true, further refreshes
     * start nothing and leave the spinner alone.
     */
    public boolean pinging;

    public ServerPinger serverPinger;


    /**
     * Closes the swipe menu, deletes the entity at adapterPosition on the calling thread, then
     * reruns HistoryServerTask with argument 0. adapterPosition must be a valid index into
     * servers, or get throws IndexOutOfBoundsException; the servers list itself is not edited
     * here.
     */
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        if (menuBridge != null) {
            menuBridge.closeMenu();
        }
        AppDatabase db = this.database;
        if (db != null) {
            ServerDao dao = db.serverDao();
            if (dao != null) {
                // Delete the selected history entry by its id inside a transaction
                int id = ((ServerEntity) servers.get(adapterPosition)).getId();
                ((RoomDatabase) dao.database).assertNotSuspendingTransaction();
                // The shared statement is released in the finally block, so it is handed back even
                // when the delete throws; bindLong fills the first placeholder with the id.
                SupportSQLiteStatement statement = ((SharedSQLiteStatement) dao.deleteIdStatement).acquire();
                statement.bindLong(1, id);
                ((RoomDatabase) dao.database).beginTransaction();
                // Without setTransactionSuccessful, endTransaction rolls back, so an exception
                // from executeUpdateDelete leaves the row in place.
                try {
                    statement.executeUpdateDelete();
                    ((RoomDatabase) dao.database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) dao.database).endTransaction();
                    ((SharedSQLiteStatement) dao.deleteIdStatement).release(statement);
                }
            }
        }
        // Posted even when database or dao is null, so the task runs whether or not a row was
        // deleted; skipped only when the fragment has no activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new HistoryServerTask(this, 0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ServerListCallbacks creator = new ServerListCallbacks(this, 1);
        SwipeRecyclerView historyList = recyclerView;
        if (historyList != null) {
            historyList.setSwipeMenuCreator(creator);
            historyList.setOnItemMenuClickListener(this);
            historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        Context context = getContext();
        if (context != null) {
            // Without a context the adapter stays null and the list is given a null adapter below.
            adapter = new ServerAdapter(context, this);
        } else {
            adapter = null;
        }
        ServerAdapter serverAdapter = this.adapter;
        if (historyList != null) {
            historyList.setAdapter(serverAdapter);
        }

        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        Context ctx = getContext();
        this.database = ctx != null ? AppDatabase.lock.getDatabase(ctx) : null;

        // onViewCreated runs on the main thread, so runOnUiThread executes the task at once. The
        // task therefore sees database already set but serverPinger still null.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new HistoryServerTask(this, 0));
        }
        serverPinger = new ServerPinger(this);
    }


    /**
     * Example: with three servers and pinging false, the first block stops the spinner and the
     * second sets it running again, and it keeps running until the run ends. With zero servers it
     * stays stopped and nothing starts. With pinging true, neither block acts.
     */
    public final void refreshServers() {
        // A pulled spinner stops here unless a run is in progress or starts below; a run stops
        // it when done.
        if (this.refreshLayout != null && !pinging) {
            this.refreshLayout.setRefreshing(false);
        }
        // Offline, a toast is shown; pinging stays unchanged and no task starts.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            // Any exception from showing the toast, such as one caused by a missing context, is
            // swallowed.
            try {
                Toast.makeText(getContext(), "Network error !  Please check your network!",
                    Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        } else {

            if (this.servers.size() > 0 &&  !pinging) {
                SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                // Set on the UI thread before the thread starts, so a second pull that arrives
                // meanwhile is refused by the check above.
                pinging = true;

                Toast.makeText(getContext(), R.string.server_loading_ping, Toast.LENGTH_SHORT).show();
                new Thread(new HistoryServerTask(this, 1)).start();

            }
        }

    }

    /**
     * Binds recyclerView and refreshLayout from the inflated layout; this runs before
     * onViewCreated, which uses both.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_server, container, false);
        this.recyclerView = view.findViewById(R.id.rvHistoryServers);
        this.refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        return view;
    }

    public void onRefresh() {
        this.refreshServers();
    }

    public static final int DEFAULT_VALUE = 0;

}
