package com.free.vpn.fastvpn.securevpn;

import static com.free.vpn.fastvpn.securevpn.StubServerRule.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.free.vpn.fastvpn.securevpn.activity.MainActivity;
import com.free.vpn.fastvpn.securevpn.connection.PrivateVpnService;
import com.free.vpn.fastvpn.securevpn.connection.UNTVPNService;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.Selector;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.serverlist.ServerHolder;
import server.ServerConfig;
import app.storage.KvStore;
import vpnstate.ConnectionStatus;

/** Private mode (key_mode 0): Start connects through the app's own tunnel, Stop ends it, auto-select. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunStandIn.class)
public class PrivateModeTest {
    @Rule
    public StubServerRule stub = new StubServerRule();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServerHolder.serverData = null;
        ServerHolder.currentServer = null;
        ServerHolder.loaded = true;
        PrivateVpnService.serviceState = 0;
        ConnectionStatus.getInstance().deleteObservers();
        ConnectionStatus.getInstance().status = 0;
        com.google.android.gms.ads.StandIn.failLoads = false;
        TunStandIn.disallowed.clear();
    }

    private Intent awaitServiceCommand(int command) throws InterruptedException {
        Intent[] found = new Intent[1];
        await("SERVICE_COMMAND " + command, () -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getIntExtra("SERVICE_COMMAND", 0) == command) found[0] = i;
            }
            return found[0] != null;
        });
        assertEquals(PrivateVpnService.class.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /**
     * From the launcher to the main screen with key_mode 0 from the stub's list, Start tapped: the
     * service asked to connect.
     */
    private ServiceController<PrivateVpnService> start(MainActivity[] main) throws Exception {
        stub.server.setting("upgrade", 0);
        KvStore.getInstance().prefs.edit().putInt("key_mode", 0).commit();
        Intent fromSplash = StartTest.splashToMain();
        assertNotNull("the splash never opened the main screen", fromSplash);
        main[0] = Robolectric.buildActivity(MainActivity.class, fromSplash).setup().get();
        await("the server list", () -> ServerHolder.serverData != null);
        assertEquals(0, KvStore.getInstance().prefs.getInt("key_mode", 1));
        main[0].getBinding().tvStart.performClick();
        return Robolectric.buildService(PrivateVpnService.class, awaitServiceCommand(1));
    }

    private static boolean connectedView(MainActivity main) {
        return main.getBinding().rlConnected.getVisibility() == View.VISIBLE
                && main.getString(R.string.connect_on).equals(main.getBinding().tvConnecting.getText().toString());
    }

    @Test
    public void startCarriesPacketsThroughTheTunnelAndStopReturnsToIdle() throws Exception {
        MainActivity[] main = new MainActivity[1];
        ServiceController<PrivateVpnService> controller = start(main);
        PrivateVpnService service = controller.create().startCommand(0, 1).get();
        await("the connected view", () -> connectedView(main[0]));
        assertEquals(1, ConnectionStatus.getInstance().status);
        ServerEntity server = ServerHolder.currentServer;
        String tunnel = "TUNNEL " + server.getIp() + ":" + server.getPort();
        assertTrue(stub.server.log().stream().anyMatch(l -> l.startsWith(tunnel + " handshake ")));

        // An IPv4 packet leaving the device goes up the tunnel, the stub echoes it, and it comes back into the tun.
        byte[] packet = new byte[48];
        Arrays.fill(packet, (byte) 0xA5);
        packet[0] = 0x45;
        packet[3] = (byte) packet.length;
        File tun = TunStandIn.file;
        Files.write(tun.toPath(), packet, StandardOpenOption.APPEND);
        await("the packet back in the tun", () -> tun.length() == 2L * packet.length);
        byte[] all = Files.readAllBytes(tun.toPath());
        assertArrayEquals(packet, Arrays.copyOfRange(all, packet.length, all.length));
        assertTrue(stub.server.log().contains(tunnel + " packet " + packet.length));

        // Stop: the disconnect dialog, the full-screen ad skipped, then the service is told to stop and
        // the screen goes idle.
        while (shadowOf(main[0]).getNextStartedActivityForResult() != null) ;
        main[0].getBinding().llStop.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the disconnect dialog", dialog);
        dialog.findViewById(R.id.tv_disconnect_btn).performClick();
        ShadowActivity.IntentForResult ad = shadowOf(main[0]).getNextStartedActivityForResult();
        assertEquals(200, ad.requestCode);
        shadowOf(main[0]).receiveResult(ad.intent, Activity.RESULT_OK, null);
        controller.withIntent(awaitServiceCommand(2)).startCommand(0, 2);
        await("the idle view", () -> main[0].getBinding().rlConnect.getVisibility() == View.VISIBLE);
        assertEquals(main[0].getString(R.string.connect_off), main[0].getBinding().tvConnecting.getText().toString());
        assertEquals(0, ConnectionStatus.getInstance().status);
        assertFalse(service.tunnelChannel.isOpen());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(main[0].connectFailDialog != null && main[0].connectFailDialog.isShowing());
    }

    /** Tunnel data that arrives in the same read as the handshake reply is kept for the relay, byte for byte. */
    @Test
    public void dataInTheHandshakeReadIsKept() throws Exception {
        byte[] frame = "HTTP/1.1 200 OK\r\nContent-Length: 3\r\n\r\nE\u00a5\u0001".getBytes(StandardCharsets.ISO_8859_1);
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = server.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    reply.write("HTTP/1.1 200 OK\r\nContent-Length: 7\r\n\r\n12,34,0".getBytes(StandardCharsets.US_ASCII));
                    reply.write(frame);
                    s.getOutputStream().write(reply.toByteArray());
                    Thread.sleep(2000);
                } catch (Exception ignored) {
                }
            }).start();
            PrivateVpnService service = Robolectric.buildService(PrivateVpnService.class).create().get();
            service.selector = Selector.open();
            service.receiveBuffer = new byte[1 << 16];
            service.serverConfig = new ServerConfig("127.0.0.1", server.getLocalPort(), "local");
            service.stopped = false;
            assertTrue(service.connectAndHandshake());
            assertEquals(frame.length, service.receivedLength);
            assertArrayEquals(frame, Arrays.copyOf(service.receiveBuffer, frame.length));
            service.closeResources();
        }
    }

    /** A sticky restart hands the service a null intent. */
    @Test
    public void untVpnServiceTakesANullIntent() {
        UNTVPNService service = Robolectric.buildService(UNTVPNService.class).create().get();
        service.onStartCommand(null, 0, 1);
    }

    @Test
    public void autoSelectConnectsToTheNextServerWhenTheFirstRefuses() throws Exception {
        MainActivity[] main = new MainActivity[1];
        ServiceController<PrivateVpnService> controller = start(main);
        // the pick is the only server of its country, and it refuses
        ServerEntity first = (ServerEntity) ServerHolder.serverList.stream()
                .filter(s -> "DE".equals(((ServerEntity) s).getCountry())).findFirst().get();
        ServerHolder.currentServer = first;
        main[0].updateFlagAndTitle();
        stub.server.refuseTunnel(first.getIp());
        // an app switched off on the Apps screen bypasses the tunnel
        app.getSharedPreferences("apps", 0).edit().putStringSet("selected", Set.of("com.example.browser")).commit();
        controller.create().startCommand(0, 1);
        await("the connected view", () -> connectedView(main[0]));
        ServerEntity connected = ServerHolder.currentServer;
        assertNotEquals(first.getIp(), connected.getIp());
        assertEquals(connected.getCountry(), main[0].getBinding().layoutServer.titleView.getText().toString());
        assertEquals(Set.of("com.example.browser"), TunStandIn.disallowed);
        assertTrue(stub.server.log().stream().anyMatch(l -> l.startsWith("TUNNEL " + connected.getIp() + ":")));
        assertFalse(stub.server.log().stream().anyMatch(l -> l.startsWith("TUNNEL " + first.getIp() + ":")));
    }

    @Test
    public void whenEveryCandidateRefusesTheConnectFailDialogShows() throws Exception {
        MainActivity[] main = new MainActivity[1];
        ServiceController<PrivateVpnService> controller = start(main);
        // One candidate left (a refused connect takes the handshake's 5 s wait), and it refuses.
        ServerHolder.serverList = new ArrayList<>(List.of(ServerHolder.currentServer));
        stub.server.refuseTunnel(ServerHolder.currentServer.getIp());
        controller.create().startCommand(0, 1);
        await("the connect-fail dialog", () -> main[0].connectFailDialog != null && main[0].connectFailDialog.isShowing());
        assertEquals(View.VISIBLE, main[0].getBinding().rlConnect.getVisibility());
        assertEquals(0, ConnectionStatus.getInstance().status);
    }
}
