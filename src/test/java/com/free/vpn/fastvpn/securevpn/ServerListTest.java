/*
 * Robolectric tests drive server picking end to end: MainActivity opens the list screen for the
 * stored mode, a tap on a row finishes that screen with a result, and the result is fed back to
 * MainActivity, which shows the pick and starts the connect. Mode 0 uses ServersActivity2, with a
 * Free tab and a History tab; mode 1 uses ServersV2RayActivity. The server list and configs come
 * from the rule's stub server, whose request log the tests read. ServerHolder and AppDatabase keep
 * static state across tests, so setUp clears it and tearDown closes the database.
 */
package com.free.vpn.fastvpn.securevpn;

import static com.free.vpn.fastvpn.securevpn.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.fastvpn.securevpn.activity.MainActivity;
import com.free.vpn.fastvpn.securevpn.activity.ServersActivity2;
import com.free.vpn.fastvpn.securevpn.activity.ServersV2RayActivity;
import com.free.vpn.fastvpn.securevpn.connection.PrivateVpnService;
import com.free.vpn.fastvpn.securevpn.db.AppDatabase;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;
import com.free.vpn.fastvpn.securevpn.entity.ServerGroupData;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ServiceGroup;
import com.free.vpn.fastvpn.securevpn.fragment.FreeServerFragment;
import com.free.vpn.fastvpn.securevpn.fragment.HistoryServerFragment;
import com.free.vpn.fastvpn.securevpn.fragment.V2RayFreeServerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.List;

import app.serverlist.ServerHolder;
import app.storage.KvStore;
import stubserver.StubServer;

/** Picking a server from the main screen in both modes, and the History tab. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    /**
     * Supplies the stub server for each test; its log records the requests the app made.
     */
    @Rule
    public StubServerRule rule = new StubServerRule();
    private StubServer stub;
    private Application app;

    @Before
    public void setUp() {
        // Cached per test so the helpers and lambdas below can reach the server without going
        // through the rule.
        stub = rule.server;
        app = RuntimeEnvironment.getApplication();
        // ServerHolder's fields are static and outlive a test, so they are cleared here; otherwise
        // the await in startMain could pass on a list left by an earlier test.
        ServerHolder.serverData = null;
        ServerHolder.currentServer = null;
        ServerHolder.bestServer = null;
        // Dropping the singleton makes the app open a fresh database handle for this test's
        // application.
        AppDatabase.instance = null;
        // VPN consent given, so a pick or Start goes straight to the connect.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void tearDown() {
        // Closes the handle opened during the test before clearing it, so the next test never gets
        // a closed or stale instance.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    private MainActivity startMain(int mode) throws InterruptedException {
        // The mode is written to both the app's preferences and the stub's "upgrade" setting
        // before the activity is built, because MainActivity reads it during setup; commit()
        // writes synchronously, so the value is in place first.
        KvStore.getInstance().prefs.edit().putInt("key_mode", mode).commit();
        stub.setting("upgrade", mode);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only mode 0 waits for ServerHolder.serverData; mode 1 returns at once and leaves any
        // waiting to the caller.
        if (mode == 0) await("the server list", () -> ServerHolder.serverData != null);
        return main;
    }

    // The server row on the main screen opens the list for the mode with its request code.
    private ShadowActivity.IntentForResult openList(MainActivity main, Class<?> screen, int requestCode) {
        // The click must start an activity for result; getNextStartedActivityForResult returns
        // null otherwise, and the next line then fails with a NullPointerException.
        main.getBinding().layoutServer.performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // Returned so the test can both build the list screen from its intent and later hand the
        // result back with receiveResult.
        return started;
    }

    private static String title(MainActivity main) {
        // Reads the country text shown on the main screen's server row.
        return main.getBinding().layoutServer.titleView.getText().toString();
    }

    @Test
    public void privateModeFreeTabPickShowsAndConnectsThatServer() throws Exception {
        MainActivity main = startMain(0);
        // In mode 0 the row must open ServersActivity2 with request code 1001.
        ShadowActivity.IntentForResult started = openList(main, ServersActivity2.class, 1001);
        ServersActivity2 list = Robolectric.buildActivity(ServersActivity2.class, started.intent).setup().get();
        FreeServerFragment free = (FreeServerFragment) list.fragments.get(0);
        // The Free tab is fragment 0; waiting until its view exists and its spinner stops means
        // the first ping has finished and the groups are in order.
        await("the ping", () -> free.getView() != null && !free.getMRefreshLayout().isRefreshing());

        // Auto-Select (the fastest server) heads the groups, then one group per country of the stub's list.
        List<ServerGroupData> groups = free.getMServerGroups();
        assertTrue(groups.get(0).isAuto());
        assertEquals(ServerHolder.bestServer, groups.get(0).getFasterServer());
        // One Auto group plus eight country groups, so nine in all.
        assertEquals(1 + 8, groups.size());

        // The title bar's refresh reloads the list from the stub once the cached one is stale.
        long loads = stub.log().stream().filter(l -> l.contains("/fast_connect_v8.php")).count();
        // Setting cacheTime to 0 makes the cached list stale, so the next refresh goes to the stub
        // instead of reusing the cache; the count above is taken first so exactly one new request
        // can be checked.
        app.getSharedPreferences("servers_v2022", 0).edit().putLong("cacheTime", 0).commit();
        list.getBinding().layoutTitle.ivRightAction.performClick();
        await("the reload", () -> !free.getMRefreshLayout().isRefreshing());
        assertEquals(loads + 1, stub.log().stream().filter(l -> l.contains("/fast_connect_v8.php")).count());
        // The groups follow the new ping times, so Germany's place is looked up after the reload.
        groups = free.getMServerGroups();
        // The search starts at 1 to skip the Auto group; if no group were DE, get() would throw
        // IndexOutOfBoundsException and fail the test.
        int de = 1;
        while (!"DE".equals(groups.get(de).getFasterServer().getCountry())) de++;

        ExpandableListView lv = free.getView().findViewById(R.id.lvFreeServers);
        // Flat position 0 is the Auto group header; its click sets a result with auto=true and the
        // best server.
        lv.performItemClick(null, 0, 0);
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("auto", false));
        assertEquals(ServerHolder.bestServer.getIp(), ((ServerEntity) shadowOf(list).getResultIntent()
                .getBundleExtra("choice").getParcelable("server")).getIp());
        lv.expandGroup(de);
        // getFlatListPosition turns the packed (group, child 0) position into the list position;
        // it is only valid once the group is expanded, hence expandGroup first.
        lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(de, 0)), 0);
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertFalse(result.getBooleanExtra("auto", true));

        // Services started earlier, such as during MainActivity's setup, are cleared so the loop
        // below only sees those started by this pick.
        shadowOf(app).clearStartedServices();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Idling runs the work the result handler posted to the main looper before ServerHolder
        // and the title are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ServerEntity picked = ServerHolder.currentServer;
        assertEquals("DE", picked.getCountry());
        assertEquals("127.0.3.1", picked.getIp());
        assertEquals("DE", title(main));
        Intent service;
        // Started services are taken in order until one carries SERVICE_COMMAND 1; if the queue
        // runs out first, getNextStartedService returns null and assertNotNull fails.
        do {
            service = shadowOf(app).getNextStartedService();
            assertNotNull("PrivateVpnService started to connect", service);
        } while (service.getIntExtra("SERVICE_COMMAND", 0) != 1);
        assertEquals(PrivateVpnService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void freeTabPicksNothingWhilePingingAndAnOfflinePullStopsItsSpinner() throws Exception {
        MainActivity main = startMain(0);
        ShadowActivity.IntentForResult started = openList(main, ServersActivity2.class, 1001);
        ServersActivity2 list = Robolectric.buildActivity(ServersActivity2.class, started.intent).setup().get();
        FreeServerFragment free = (FreeServerFragment) list.fragments.get(0);
        // The first ping must be over before the refresh below, so the spinner seen next belongs
        // to that refresh alone.
        await("the ping", () -> free.getView() != null && !free.getMRefreshLayout().isRefreshing());

        // A server tapped while the title bar's refresh is still pinging is not picked.
        list.getBinding().layoutTitle.ivRightAction.performClick();
        // Checked right after the click, with no await, so the tap below lands while the ping is
        // still running.
        assertTrue(free.getMRefreshLayout().isRefreshing());
        ExpandableListView lv = free.getView().findViewById(R.id.lvFreeServers);
        // Group 1 is the first country group, after Auto.
        lv.expandGroup(1);
        lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        assertEquals("Please wait for pinging finished.", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        // No result was set, so the main screen would get nothing from this tap.
        assertEquals(null, shadowOf(list).getResultIntent());
        await("the ping", () -> !free.getMRefreshLayout().isRefreshing());

        // A null active network makes the device look offline for the pull below.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A pull turns the spinner on and calls the listener.
        free.getMRefreshLayout().setRefreshing(true);
        free.onRefresh();
        // Checked synchronously after onRefresh, so an offline pull must turn the spinner off
        // without waiting for any network call.
        assertFalse(free.getMRefreshLayout().isRefreshing());
    }

    @Test
    public void v2rayModePickStoresServiceIdAndConnectsWithIt() throws Exception {
        MainActivity main = startMain(1);
        // In mode 1 the row must open ServersV2RayActivity with request code 2003.
        ShadowActivity.IntentForResult started = openList(main, ServersV2RayActivity.class, 2003);
        ServersV2RayActivity list = Robolectric.buildActivity(ServersV2RayActivity.class, started.intent).setup().get();
        V2RayFreeServerFragment fragment = list.freeServerFragment;
        // A count above 1 means the stub's groups have joined the Auto row.
        await("the service groups", () -> fragment.mAdapter.getItemCount() > 1 && !fragment.getMRefreshLayout().isRefreshing());

        // Auto first and selected (no stored id), then the stub's groups by descending priority.
        List<ServiceGroup> rows = fragment.mAdapter.getData();
        // Auto plus the eight groups the stub serves.
        assertEquals(9, rows.size());
        // The Auto row has id -1, the same value the tests pass as the default when reading
        // service_id.
        assertEquals(-1, rows.get(0).getId());
        assertTrue(rows.get(0).getSelected());
        assertEquals("US", rows.get(1).getCountry());
        RecyclerView rv = list.findViewById(R.id.mRecyclerview);
        int de = 1;
        while (!"DE".equals(rows.get(de).getCountry())) de++;
        // Rows off screen have no view yet; scrolling and idling the looper lays out the DE row so
        // findViewByPosition does not return null.
        rv.scrollToPosition(de);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.getLayoutManager().findViewByPosition(de);
        // The row shows the country's full name while the data holds its code.
        assertEquals("Germany", ((TextView) row.findViewById(R.id.tvItemCountry)).getText().toString());
        row.performClick();

        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("DE", result.getStringExtra("country"));
        assertEquals(3, result.getIntExtra("service_id", -1));
        // The pick is written to preferences as well as returned, so it persists beyond the result
        // intent.
        assertEquals(3, KvStore.getInstance().prefs.getInt("service_id", -1));

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DE", title(main));
        main.getBinding().tvStart.performClick();
        // Start must fetch the config for the picked group: the stub's log has to show a
        // /getService request with group=3.
        await("the config of group 3", () -> stub.log().stream().anyMatch(l -> l.contains(" /getService") && l.contains("group=3")));
    }

    @Test
    public void v2rayListRecreatedHoldsOneListFragment() throws Exception {
        // Built without an intent, since this test only checks fragment restoring.
        ActivityController<ServersV2RayActivity> screen = Robolectric.buildActivity(ServersV2RayActivity.class).setup();
        // After recreate the FragmentManager restores the fragments it had, so if the activity
        // also added a new list fragment, the container would hold two.
        screen.recreate();
        ServersV2RayActivity list = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        int inContainer = 0;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frameContainer) inContainer++;
        }
        assertEquals(1, inContainer);
        // The activity's field must point at the fragment really in the container, not at a
        // detached copy.
        assertSame(list.getSupportFragmentManager().findFragmentById(R.id.frameContainer), list.freeServerFragment);
    }

    @Test
    public void historyTabListsAPickedServerPicksAndDeletesIt() throws Exception {
        ServerEntity server = new ServerEntity();
        server.setIp("127.0.4.1");
        server.setCountry("JP");
        server.setAlias("JP1");
        server.setLoad(55);
        server.setPort(443);
        server.setDelay(210);
        // As the main screen stores a server it connected with.
        AppDatabase.lock.getDatabase(app).serverDao().deleteByAlias("JP1");
        AppDatabase.lock.getDatabase(app).serverDao().insertAll(server);

        MainActivity main = startMain(0);
        ShadowActivity.IntentForResult started = openList(main, ServersActivity2.class, 1001);
        ServersActivity2 list = Robolectric.buildActivity(ServersActivity2.class, started.intent).setup().get();
        // Tab 1 is the History tab; fragments.get(1) is its fragment.
        list.getBinding().viewPager.setCurrentItem(1);
        HistoryServerFragment history = (HistoryServerFragment) list.fragments.get(1);
        // Waits until the fragment's RecyclerView exists and has laid out exactly one row.
        await("the history rows", () -> history.recyclerView != null && history.recyclerView.getChildCount() == 1);
        ViewGroup row = (ViewGroup) history.recyclerView.getChildAt(0);
        TextView name = row.findViewById(R.id.tvItemCountry);
        assertEquals("JP1", name.getText().toString());

        // The title bar's refresh pings the listed servers and stores the new delay.
        list.getBinding().layoutTitle.ivRightAction.performClick();
        // Both the fragment's pinging flag and its spinner must be off before the new delay is
        // read.
        await("the history ping", () -> !history.pinging && !history.refreshLayout.isRefreshing());
        long delay = ((ServerEntity) history.servers.get(0)).getDelay();
        // The stored delay was 210 ms; a loopback ping returns less, which shows the value was
        // replaced.
        assertTrue(delay < 210);
        assertEquals(delay + "ms", ((TextView) history.recyclerView.getChildAt(0).findViewById(R.id.tvItemTime)).getText().toString());
        // Reads the table directly, so the new delay must have been written to the database and
        // not just kept in the list.
        Cursor stored = AppDatabase.lock.getDatabase(app).getOpenHelper().getReadableDatabase().query("SELECT delay FROM server_3");
        assertTrue(stored.moveToFirst());
        assertEquals(delay, stored.getLong(0));
        // The row view is fetched again because the ping's update can rebind or replace the child.
        row = (ViewGroup) history.recyclerView.getChildAt(0);

        // A tap on the row returns that server (without "auto") to the main screen.
        row.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        ServerEntity picked = shadowOf(list).getResultIntent().getBundleExtra("choice").getParcelable("server");
        assertEquals("127.0.4.1", picked.getIp());
        assertFalse(shadowOf(list).getResultIntent().hasExtra("auto"));

        // The row's swipe menu holds the Delete item; its click removes the row from the database.
        ViewGroup item = (ViewGroup) ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right)).getChildAt(0);
        assertEquals("Delete", ((TextView) item.getChildAt(item.getChildCount() - 1)).getText().toString());
        item.performClick();
        // The delete's effects are posted, so the looper is idled before the list, adapter and
        // table are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, history.servers.size());
        assertEquals(0, history.adapter.getItemCount());
        assertEquals(0, AppDatabase.lock.getDatabase(app).getOpenHelper().getReadableDatabase()
                .query("SELECT * FROM server_3").getCount());
    }

    @Test
    public void historyTabPulledWithNoHistoryStopsItsSpinner() throws Exception {
        MainActivity main = startMain(0);
        ShadowActivity.IntentForResult started = openList(main, ServersActivity2.class, 1001);
        ServersActivity2 list = Robolectric.buildActivity(ServersActivity2.class, started.intent).setup().get();
        list.getBinding().viewPager.setCurrentItem(1);
        HistoryServerFragment history = (HistoryServerFragment) list.fragments.get(1);
        // With nothing in history there is no row to wait for, so the wait is for the fragment's
        // refresh layout and database to be set up.
        await("the history tab", () -> history.refreshLayout != null && history.database != null);
        assertEquals(0, history.servers.size());

        // A pull turns the spinner on and calls the listener.
        history.refreshLayout.setRefreshing(true);
        history.onRefresh();
        // Checked synchronously: with no servers to ping, the pull must stop its own spinner.
        assertFalse(history.refreshLayout.isRefreshing());
    }
}
