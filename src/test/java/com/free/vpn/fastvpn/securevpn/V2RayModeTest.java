/*
 * Tests V2Ray mode end to end under Robolectric. Each test reaches the main screen through the
 * splash, taps Start and answers the VPN consent. It then builds and starts by hand the
 * V2RayVpnService that the app asked to start, using that intent. StubServerRule answers the
 * backend calls and keeps a request log, which the tests search for probes, getService calls and
 * log.php reports. TunBuilder makes the Builder hand back a temporary file as the tun and resolves
 * address strings with InetAddress.getByName. setUp and tearDown reset statics that outlive a
 * test: V2RayManager's mode and retry count, the held ads, StandIn.failLoads and the core loop.
 */
package com.free.vpn.fastvpn.securevpn;

import static com.free.vpn.fastvpn.securevpn.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;
import android.view.View;

import com.free.vpn.fastvpn.securevpn.activity.MainActivity;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.Api;
import com.free.vpn.fastvpn.securevpn.v2ray.services.TimerService;
import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService;
import com.google.android.gms.ads.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.config.ConfigFetcher;
import app.storage.KvStore;
import kotlinx.coroutines.Job;
import app.vpn.service.V2RayManager;

/** V2Ray mode (key_mode 1): Start connects through the core's SOCKS relay, Stop ends it, failures end in the toast and the idle view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = V2RayModeTest.TunBuilder.class)
public class V2RayModeTest {
    /** The tun stand-in, plus the Builder calls that need Android-only parts (InetAddress.parseNumericAddress, the package service). */
    @Implements(VpnService.Builder.class)
    public static class TunBuilder extends TunStandIn {
        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) throws UnknownHostException {
            // getByName takes a numeric literal without a lookup, but a host name here would go to
            // DNS. The InetAddress overload then avoids the string overload's parse.
            return builder.addAddress(InetAddress.getByName(address), prefixLength);
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) throws UnknownHostException {
            return builder.addRoute(InetAddress.getByName(address), prefixLength);
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) throws UnknownHostException {
            return builder.addDnsServer(InetAddress.getByName(address));
        }
    }

    @Rule
    public StubServerRule stub = new StubServerRule();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Stays true for every step of the test, the splash included, and is set back to false in
        // tearDown.
        StandIn.failLoads = true;
        // A non-null prepare result means VpnService.prepare reports that consent is still needed,
        // so the first Start leads to a consent request. start() switches it to null once consent
        // is answered.
        ShadowVpnService.setPrepareResult(new Intent());
        // Static state that would carry over from the previous test; the round test asserts mode 1
        // while connected and 0 when idle.
        V2RayManager.mode = 0;
        V2RayManager.retryCount = 0;
        // no full-screen ad held over from an earlier test: the connect's ad step then ends at once
        ads.NativeAdLoader.getInstance().nativeAd = null;
        ads.InterstitialAdManager.loadedAd = null;
    }

    @After
    public void tearDown() throws Exception {
        StandIn.failLoads = false;
        KvStore.getInstance().prefs.edit().remove("SETTING_NOTIFICATION_OPEN").commit();
        // Stops the core loop for tests that end while still connected, such as the per-app and
        // screen-destroy tests, which never tap Stop.
        V2RayManager.point.stopLoop();
    }

    /**
     * Pops started-service intents off the application's queue until one targets the given type;
     * intents for other services are consumed on the way. The one-element array carries the match
     * out of the lambda, which can only capture effectively final locals.
     */
    private Intent awaitStartedService(Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(type.getSimpleName() + " started", () -> {
            // The found[0] == null test comes first, so polling stops once a match is made and
            // later intents stay queued for the next call.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Start tapped with the group in service_id: the consent (first time), then the service the app starts. */
    private ServiceController<V2RayVpnService> start(MainActivity main) throws Exception {
        main.getBinding().tvStart.performClick();
        ShadowActivity.IntentForResult consent = null;
        // Drains all activities started for a result and keeps the last one with request code 201.
        // consent stays null when none was started, and the flow goes straight to the service.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (r.requestCode == 201) consent = r;
        }
        if (consent != null) {
            // Set before the result is delivered, so anything that calls prepare during that
            // callback, or on a later Start in the same test, sees consent as granted.
            ShadowVpnService.setPrepareResult(null);
            shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
        }
        Intent intent = awaitStartedService(V2RayVpnService.class);
        // The defaults -1 and 0 differ, so a missing pref and a missing extra cannot match by
        // accident.
        assertEquals(KvStore.getInstance().prefs.getInt("service_id", -1), intent.getIntExtra("service_id", 0));
        // Only builds the controller, because Robolectric records start requests without running
        // them; callers then call create and startCommand themselves.
        return Robolectric.buildService(V2RayVpnService.class, intent);
    }

    private MainActivity mainScreen(int group) {
        // Stored before the splash runs, so the group is already in place when the main screen
        // starts.
        KvStore.getInstance().prefs.edit().putInt("service_id", group).commit();
        Intent fromLauncher = StartTest.splashToMain();
        assertNotNull("the splash opens the main screen", fromLauncher);
        return Robolectric.buildActivity(MainActivity.class, fromLauncher).setup().get();
    }

    private static boolean connectedView(MainActivity main) {
        // Both conditions must hold, the connected panel shown and the status text equal to
        // connect_on, so a half-updated screen does not count.
        return main.getBinding().rlConnected.getVisibility() == View.VISIBLE
                && main.getString(R.string.connect_on).equals(main.getBinding().tvConnecting.getText().toString());
    }

    /** A failed start: the toast, and no connect-fail dialog (that one is private mode's). */
    private static boolean failureToast(MainActivity main) {
        // ShadowToast reports only the latest toast, so the match lasts only until another toast
        // replaces it.
        return main.getString(R.string.toast_services_failure).equals(ShadowToast.getTextOfLatestToast()) && main.connectFailDialog == null;
    }

    private long probes() {
        // Counts log lines made of GET, one non-space token, then /generate_204 followed by a
        // space; lines in any other shape are not counted.
        return stub.server.log().stream().filter(l -> l.matches("GET \\S+ /generate_204 .*")).count();
    }

    @Test
    public void startConnectsThroughTheRelayAndStopReturnsToIdleTwice() throws Exception {
        // The timer test uses 60 instead and waits until the app's stored config shows it.
        stub.server.setting("metric_duration", 1);
        // Turned on so that round one can wait for the speeds in notification 1.
        KvStore.getInstance().prefs.edit().putBoolean("SETTING_NOTIFICATION_OPEN", true).commit();
        MainActivity main = mainScreen(2);
        // Two rounds check that Stop leaves a state from which Start works again; probes, mode and
        // timer commands are checked in each round.
        for (int round = 1; round <= 2; round++) {
            // Counted per round, so exactly one new probe is expected per connection, and a
            // repeated check would make the count too high.
            long probesBefore = probes();
            // startCommand(0, 1) passes no flags and start id 1.
            V2RayVpnService service = start(main).create().startCommand(0, 1).get();
            await("the connected view", () -> connectedView(main));
            assertEquals(1, V2RayManager.mode);
            assertTrue(stub.server.log().stream().anyMatch(l -> l.contains(" /getService ") && l.contains("group=2")));
            // The connection check went through the core's SOCKS inbound, whose relay leads to the stub.
            assertEquals(probesBefore + 1, probes());
            // A non-null tunInterface shows that establish ran and handed back the temporary-file
            // descriptor.
            assertNotNull(service.tunInterface);

            Intent timerStart = awaitStartedService(TimerService.class);
            // SERVICE_COMMAND is 1 when connecting; the end of the round expects 2 after Stop.
            assertEquals(1, timerStart.getIntExtra("SERVICE_COMMAND", 0));
            if (round == 1) {
                // The notification shows the speeds, and the timer service reports the traffic to the backend's log.
                NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                await("the speeds in the notification", () -> {
                    Notification n = shadowOf(notifications).getNotification(1);
                    return n != null && String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).startsWith("Upload : ");
                });
                // Built by hand for the same reason as the VPN service, and destroyed afterwards
                // so its work does not carry into round two.
                ServiceController<TimerService> timer = Robolectric.buildService(TimerService.class, timerStart);
                timer.create().startCommand(0, 1);
                // info=traffic%2C is the URL-encoded form of "info=traffic,".
                await("the traffic report", () -> stub.server.log().stream().anyMatch(l -> l.contains("/log.php?") && l.contains("info=traffic%2C")));
                timer.destroy();
            }

            // Stop opens a confirmation dialog; only its disconnect button ends the connection.
            main.getBinding().llStop.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull("the disconnect dialog", dialog);
            dialog.findViewById(R.id.tv_disconnect_btn).performClick();
            await("the idle view", () -> main.getBinding().rlConnect.getVisibility() == View.VISIBLE && !V2RayManager.point.getIsRunning());
            assertEquals(main.getString(R.string.connect_off), main.getBinding().tvConnecting.getText().toString());
            assertEquals(0, V2RayManager.mode);
            // isStoppedBySelf means the service called stopSelf.
            assertTrue(shadowOf(service).isStoppedBySelf());
            // The descriptor from establish has been closed, so the tun is released.
            assertFalse(service.tunInterface.getFileDescriptor().valid());
            assertEquals(2, awaitStartedService(TimerService.class).getIntExtra("SERVICE_COMMAND", 0));
        }
    }

    /** Per-app proxy with bypass off: only the listed apps use the tunnel, and the connection comes up. */
    @Test
    public void perAppProxyWithTheListedAppsOnlyConnects() throws Exception {
        // allowed is a static set shared by tests, so it is emptied before this test fills it.
        TunStandIn.allowed.clear();
        app.getSharedPreferences("SETTING", 0).edit().putBoolean("pref_per_app_proxy", true)
                .putStringSet("pref_per_app_proxy_set", Set.of("com.example.browser")).commit();
        try {
            MainActivity main = mainScreen(2);
            V2RayVpnService service = start(main).create().startCommand(0, 1).get();
            await("the connected view", () -> connectedView(main));
            assertNotNull("the tun was never established", service.tunInterface);
            // The one listed package alone shows it went in through addAllowedApplication.
            // TunStandIn throws if allowed and disallowed packages are mixed on one builder.
            assertEquals(Set.of("com.example.browser"), TunStandIn.allowed);
        } finally {
            // Runs even when an assertion fails, so the switch does not leak into later tests.
            app.getSharedPreferences("SETTING", 0).edit().remove("pref_per_app_proxy").commit();
        }
    }

    /** A stop reports the traffic since the last interval report; a second start ends the first monitor. */
    @Test
    public void timerStopReportsTheTrafficAndARestartEndsTheOldMonitor() throws Exception {
        stub.server.setting("metric_duration", 60);
        mainScreen(2);
        // The main screen's own fetch may have stored a config without the metric yet: wait through it.
        await("the metric setting", () -> {
            Api api = ConfigFetcher.loadAllConfigPrefix().getApi();
            return api != null && api.getMetric() != null && api.getMetric().getDuration() == 60;
        });
        ServiceController<TimerService> timer = Robolectric.buildService(TimerService.class,
                new Intent(app, TimerService.class).putExtra("SERVICE_COMMAND", 1));
        TimerService service = timer.create().startCommand(0, 1).get();
        Job first = service.job;
        // A second start on the same service must cancel the job of the first one.
        timer.startCommand(0, 2);
        assertTrue(first.isCancelled());
        // withIntent swaps in a command 2 intent, the stop; the test then waits for a traffic
        // report in the stub's log.
        timer.withIntent(new Intent(app, TimerService.class).putExtra("SERVICE_COMMAND", 2)).startCommand(0, 3);
        await("the traffic report", () -> stub.server.log().stream().anyMatch(l -> l.contains("/log.php?") && l.contains("info=traffic%2C")));
    }

    @Test
    public void theConnectionTimerStopsWhenTheScreenIsDestroyedWhileConnected() throws Exception {
        // Set here instead of through mainScreen, because this test needs the ActivityController
        // for the lifecycle calls.
        KvStore.getInstance().prefs.edit().putInt("service_id", 2).commit();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, StartTest.splashToMain()).setup();
        MainActivity main = screen.get();
        start(main).create().startCommand(0, 1);
        await("the connected view", () -> connectedView(main));

        // The screen is torn down while the connection is still up.
        screen.pause().stop().destroy();
        // Read after destroy and again after three seconds of looper time; equal values show that
        // nothing on the main looper kept advancing it.
        int seconds = main.getElapsedSeconds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(seconds, main.getElapsedSeconds());
    }

    @Test
    public void aConfigTheStubRefusesEndsInTheFailureToast() throws Exception {
        // Group 99 is expected to end in the failure toast after a getService call naming it.
        MainActivity main = mainScreen(99);
        start(main).create().startCommand(0, 1);
        await("the failure toast", () -> failureToast(main));
        assertTrue(stub.server.log().stream().anyMatch(l -> l.contains(" /getService ") && l.contains("group=99")));
        assertEquals(View.VISIBLE, main.getBinding().rlConnect.getVisibility());
        assertFalse(V2RayManager.point.getIsRunning());
    }

    @Test
    public void aFailingCheckIsRetriedMaxRetriesTimesThenTheFailureToast() throws Exception {
        // A stored config whose server answers no HTTP: every connection check through the relay fails.
        AtomicInteger checks = new AtomicInteger();
        // Port 0 takes any free loopback port, with a backlog of 50.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Counts each accepted connection and replies with text that is not HTTP before
            // closing. accept throws once the try block closes the socket, and that ends the
            // thread; as a daemon it cannot keep the JVM alive.
            Thread answer = new Thread(() -> {
                while (true) {
                    try (Socket s = server.accept(); OutputStream out = s.getOutputStream()) {
                        checks.incrementAndGet();
                        out.write("not http\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            answer.setDaemon(true);
            answer.start();
            KvStore.getInstance().putString("key_config_json", "{\"inbounds\":[{\"port\":10808,\"listen\":\"127.0.0.1\",\"protocol\":\"socks\"}],"
                    + "\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"socks\",\"settings\":{\"servers\":[{\"address\":\"127.0.0.1\",\"port\":"
                    + server.getLocalPort() + "}]}}]}");
            MainActivity main = mainScreen(99);
            start(main).create().startCommand(0, 1);
            await("the failure toast", () -> failureToast(main));
            // One accepted connection per check attempt, so the count equals maxRetries when every
            // attempt is used up.
            assertEquals(V2RayManager.maxRetries, checks.get());
            // The retry counter is back at 0 after the final failure, so a later start begins
            // fresh.
            assertEquals(0, V2RayManager.retryCount);
            assertEquals(View.VISIBLE, main.getBinding().rlConnect.getVisibility());
        } finally {
            // Clears the stored config even when an assertion fails.
            KvStore.getInstance().putString("key_config_json", null);
        }
    }
}
