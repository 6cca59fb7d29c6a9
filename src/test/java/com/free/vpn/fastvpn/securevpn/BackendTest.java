/*
 * Starts the main screen the way the launcher does, with a chosen key_mode, and checks the
 * requests the stub server logs and what the app does with the replies: server list loading,
 * caching and host fallback, the upgrade prompt, and reports. setUp empties the server holder,
 * native ad loader and report state before each test, so each test starts with nothing loaded.
 * Background requests are awaited by polling the log or app state, and requests() counts matching
 * log lines.
 */
package com.free.vpn.fastvpn.securevpn;

import static com.free.vpn.fastvpn.securevpn.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.fastvpn.securevpn.activity.FullScreenAdActivity;
import com.free.vpn.fastvpn.securevpn.activity.MainActivity;
import com.free.vpn.fastvpn.securevpn.adapter.MenuAdapter;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;
import com.free.vpn.fastvpn.securevpn.views.UpgradeFragment;
import com.google.android.gms.ads.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import ads.NativeAdLoader;
import app.ads.ReportSender;
import app.config.ReportConfig;
import app.serverlist.ServerHolder;
import app.storage.KvStore;
import app.vpn.manager.VpnManager;

/** The backend jobs from the launcher on, against the stub: server list, upgrade prompt, reports. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Before
    public void setUp() {
        ServerHolder.serverData = null;
        ServerHolder.currentServer = null;
        ServerHolder.loaded = true;
        ReportConfig.getInstance().mode = 0;
        ReportSender.useDelay = false;
        NativeAdLoader.getInstance().nativeAd = null;
        NativeAdLoader.getInstance().loading = false;
        StandIn.failLoads = false;
        // With a null prepare result, VpnService.prepare reports that no consent screen is needed.
        ShadowVpnService.setPrepareResult(null);
    }

    private long requests(Predicate<String> line) {
        return stub.server.log().stream().filter(line).count();
    }

    private long requests(String path) {
        // Only GET requests to the stub host with a query string are counted for the given path.
        return requests(l -> l.startsWith("GET " + stub.server.host() + " " + path + "?"));
    }

    private MainActivity mainFromLauncher(int mode) {
        // key_mode is written before the activity is built so the launch reads it; mode 0 makes
        // the fast_connect_v8 request, and mode 1, per the next test, does not.
        KvStore.getInstance().prefs.edit().putInt("key_mode", mode).commit();
        return Robolectric.buildActivity(MainActivity.class, StartTest.splashToMain()).setup().get();
    }

    @Test
    public void serverListLoadsDecodesAndGroupsFallsBackAndIsCached() throws Exception {
        // The reply's upgrade 1 is checked below as key_mode 1.
        stub.server.setting("upgrade", 1);
        MainActivity main = mainFromLauncher(0);
        await("the server list", () -> ServerHolder.serverData != null && requests("/getConfig") > 0);
        String pk = main.getPackageName();
        // Exactly one list request carries the package name, version=512 and mobile=ap.
        assertEquals(stub.server.log().toString(), 1, requests(l -> l.startsWith("GET " + stub.server.host() + " /fast_connect_v8.php?imei=")
                && l.contains("&pk=" + pk + "&version=512&mobile=ap&")));
        assertTrue(requests("/getAds") > 0);
        // The reply's upgrade field picks the mode of the next start.
        assertEquals(1, KvStore.getInstance().prefs.getInt("key_mode", 0));

        // Decoded: the stub's nine servers on its tunnel port; grouped by country in order of the fastest, aliases in delay order.
        List<ServerEntity> servers = ServerHolder.serverData.getServers();
        assertEquals(9, servers.size());
        for (ServerEntity s : servers) assertEquals(stub.server.tunnelPort(), s.getPort());
        assertEquals(List.of("us", "ca", "nl", "de", "uk", "fr", "jp", "sg"), new ArrayList<>(ServerHolder.serversByCountry.keySet()));
        List<?> us = (List<?>) ServerHolder.serversByCountry.get("us");
        assertEquals("US1", ((ServerEntity) us.get(0)).getAlias());
        assertEquals(60, ((ServerEntity) us.get(0)).getDelay());
        assertEquals("US2", ((ServerEntity) us.get(1)).getAlias());
        assertTrue(servers.contains(ServerHolder.currentServer));
        assertEquals(View.VISIBLE, main.getBinding().layoutServer.getVisibility());
        assertEquals(ServerHolder.currentServer.getCountry(), main.getBinding().layoutServer.titleView.getText().toString());

        // Within the 120 s cache a second load answers from the stored list, without a request.
        boolean[][] heard = new boolean[1][];
        VpnManager.getServerRepository().loadServers((loaded, refresh) -> heard[0] = new boolean[]{loaded, refresh});
        assertEquals(true, heard[0][0]);
        assertEquals(false, heard[0][1]);
        // Still one request: the first list answered from the cache with loaded true and refresh
        // false.
        assertEquals(1, requests("/fast_connect_v8.php"));

        // Stale, with the first host dead: the hosts the last list named are tried next, and the one that answers is kept.
        int dead;
        // Opening and closing a socket on port 0 yields a port the system just released, so
        // nothing listens there.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        SharedPreferences servers2022 = main.getSharedPreferences("servers_v2022", 0);
        // cacheTime 0 makes the stored list stale, and success_ip points the first attempt at the
        // dead port.
        servers2022.edit().putString("success_ip", "127.0.0.1:" + dead).putLong("cacheTime", 0).commit();
        stub.server.setting("upgrade", 0);
        heard[0] = null;
        VpnManager.getServerRepository().loadServers((loaded, refresh) -> heard[0] = new boolean[]{loaded, refresh});
        await("the fallback host's list", () -> heard[0] != null);
        assertFalse(heard[0][0]);
        assertEquals(2, requests("/fast_connect_v8.php"));
        // The host that answered replaces the dead one, and cacheTime is renewed to within 120000
        // ms of now.
        assertEquals(stub.server.host(), servers2022.getString("success_ip", ""));
        assertTrue(System.currentTimeMillis() - servers2022.getLong("cacheTime", 0) < 120000);
        assertEquals(0, KvStore.getInstance().prefs.getInt("key_mode", 1));
    }

    @Test
    public void aNewerVersionFromTheStubPromptsForTheUpgradeOnTheMainScreen() throws Exception {
        // The app reports version=5.1.2 below, so 9.0.0 is newer and 5.1.2 is below min_version
        // 6.0.
        stub.server.setting("latest_version", "9.0.0");
        stub.server.setting("min_version", "6.0");
        MainActivity main = mainFromLauncher(1);
        UpgradeFragment[] prompt = new UpgradeFragment[1];
        // Polls the fragments until the prompt exists and its binding is set, meaning its view has
        // been created.
        await("the upgrade prompt", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof UpgradeFragment) prompt[0] = (UpgradeFragment) f;
            }
            return prompt[0] != null && prompt[0].binding != null;
        });
        // V2Ray mode asked for the settings and ads, not for the private-mode list.
        assertTrue(requests(l -> l.startsWith("GET " + stub.server.host() + " /getConfig?") && l.contains("version=5.1.2")) > 0);
        assertTrue(requests("/getAds") > 0);
        assertEquals(0, requests("/fast_connect_v8.php"));
        assertEquals("9.0.0", prompt[0].binding.tvTitle.getText().toString());
        // Below min_version the update is forced: the prompt cannot be dismissed.
        assertFalse(prompt[0].isCancelable());
        assertEquals("9.0.0", main.getSharedPreferences("servers_v2022", 0).getString("update_versionName", ""));

        // The same version is offered once only.
        int shown = main.getSupportFragmentManager().getFragments().size();
        main.checkUpdate();
        // Idling lets any prompt that checkUpdate posts be added before the fragments are counted
        // again.
        ShadowLooper.idleMainLooper();
        assertEquals(shown, main.getSupportFragmentManager().getFragments().size());
    }

    private List<String> infoReports() {
        List<String> infos = new ArrayList<>();
        for (String l : stub.server.log()) {
            int at = l.indexOf("&info=");
            // Takes only POST /info.php lines; at > 0 skips lines without an info field.
            if (l.startsWith("POST " + stub.server.host() + " /info.php ") && at > 0) {
                // The six characters of "&info=" are skipped, the value runs to the next &, and it
                // is URL-decoded.
                infos.add(URLDecoder.decode(l.substring(at + 6).split("&")[0], StandardCharsets.UTF_8));
            }
        }
        return infos;
    }

    @Test
    public void reportsReachTheStub() throws Exception {
        MainActivity main = mainFromLauncher(1);
        // The report mode, the log server URL and the ad ids all come from the stub's replies.
        await("the report settings", () -> ReportConfig.getInstance().mode == 1 && KvStore.getInstance().getString("KEY_LOG_URL_SERVER") != null
                && NativeAdLoader.getInstance().adIds != null);

        // The settings row shows the full-screen ad held since the splash; once it is closed the next one is
        // asked for, and the request and the load are reported to info.php (report mode 1).
        main.getBinding().drawerLayout.openDrawer(GravityCompat.START, false);
        RecyclerView menu = main.findViewById(R.id.rvMenu);
        ((MenuAdapter.MenuViewHolder) menu.findViewHolderForAdapterPosition(7)).titleView.performClick();
        ShadowActivity.IntentForResult ad;
        // Pops for-result starts until the full-screen ad's; if none remains, the next call
        // returns null and the test fails here.
        while (!(ad = shadowOf(main).getNextStartedActivityForResult()).intent.getComponent().getClassName()
                .equals(FullScreenAdActivity.class.getName())) ;
        // Creating and at once destroying the ad screen closes it, which starts the next load.
        Robolectric.buildActivity(FullScreenAdActivity.class, ad.intent).setup().destroy();
        await("the ad reports", () -> infoReports().size() >= 2);
        for (String event : new String[]{"start_get_ad", "get_ad_success"}) {
            assertTrue(infoReports().toString(), infoReports().stream().anyMatch(i -> i.startsWith(event + ",after_connect,")
                    && i.endsWith(",native,stub-native-full-1")));
        }

        // Start: the connect event goes to the log server the config named.
        main.getBinding().tvStart.performClick();
        // %2C is the encoded comma; exactly one start_connect report is expected.
        await("the connect report", () -> requests(l -> l.startsWith("GET " + stub.server.host() + " /log.php?")
                && l.contains("&info=start_connect%2CAS%2C0.0.0.0")) == 1);
        assertTrue(requests(l -> l.startsWith("POST " + stub.server.host() + " /getService ")) > 0);
    }
}
