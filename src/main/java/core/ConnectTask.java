package core;

import com.free.vpn.fastvpn.securevpn.connection.PrivateVpnService;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.VpnService;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.serverlist.ServerHolder;
import server.ServerConfig;
import vpnstate.ConnectionStatus;

/**
 * PrivateVpnService's tunnel work. Kind 1 connects (on tunnelThread): the current server first and,
 * when auto-selecting, the other candidates of ServerHolder.serverList in turn; once one answers the
 * handshake it sets up the tun, sends what the tun gives up the tunnel (relayUpstream) and writes what
 * comes down into the tun (relayPackets) until the tunnel ends. Kind 0 ends the service after a stop.
 */
public final class ConnectTask implements Runnable {
    public final PrivateVpnService service;
    public final int kind;

    public ConnectTask(PrivateVpnService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // The stop command has closed the tunnel and the tun already.
            PrivateVpnService.serviceState = 0;
            ConnectionStatus.getInstance().setState(0);
            service.stopSelf();
            return;
        }
        List<Object> servers = new ArrayList<>();
        servers.add(ServerHolder.currentServer);
        if (ServerHolder.loaded) {
            for (Object candidate : ServerHolder.serverList) {
                if (candidate != ServerHolder.currentServer) {
                    servers.add(candidate);
                }
            }
        }
        for (Object candidate : servers) {
            if (service.stopped) {
                return;
            }
            ServerEntity server = (ServerEntity) candidate;
            if (connect(server)) {
                ServerHolder.currentServer = server;
                PrivateVpnService.serviceState = 1;
                ConnectionStatus.getInstance().setState(1);
                new Thread(this::relayUpstream).start();
                try {
                    service.relayPackets();
                } catch (Exception e) {
                    // closed by a stop
                }
                if (service.stopped) {
                    return;
                }
                // The server ended the tunnel.
                service.closeResources();
                PrivateVpnService.serviceState = 0;
                ConnectionStatus.getInstance().setState(0);
                return;
            }
            service.closeResources();
        }
        if (!service.stopped) {
            // Every candidate has been tried, so none is left for the auto-select retry.
            ServerHolder.serverList = new ArrayList();
            ConnectionStatus.getInstance().setState(0);
        }
    }

    /** Connects and handshakes with this server and sets up the tun; false if any step fails. */
    private boolean connect(ServerEntity server) {
        try {
            service.selector = Selector.open();
            service.receiveBuffer = new byte[1 << 16];
            service.receivedLength = 0;
            service.serverConfig = new ServerConfig(server.getIp(), server.getPort(), server.getAlias());
            if (!service.connectAndHandshake()) {
                return false;
            }
            VpnService.Builder builder = service.new Builder()
                    .addAddress(InetAddress.getByName("10.0.0.2"), 32)
                    .addRoute(InetAddress.getByName("0.0.0.0"), 0);
            // Apps switched off on the "Apps use VPN" screen bypass the tunnel, as in V2Ray mode.
            for (String p : service.getSharedPreferences("apps", Context.MODE_PRIVATE).getStringSet("selected", new HashSet<>())) {
                try {
                    builder.addDisallowedApplication(p);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            service.tunInterface = builder.establish();
            return service.tunInterface != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * tun -> server: each packet P read from the tun goes up as one frame,
     * "POST /" + md5Digits(P) + " HTTP/1.1\r\nContent-Length: W\r\n\r\n" + wrapWithPadding(P) (W bytes).
     */
    private void relayUpstream() {
        byte[] packet = new byte[32767];
        try {
            FileInputStream in = new FileInputStream(service.tunInterface.getFileDescriptor());
            while (!service.stopped) {
                int length = in.read(packet);
                if (length <= 0) {
                    // nothing waiting on the tun
                    Thread.sleep(20L);
                    continue;
                }
                byte[] data = Arrays.copyOf(packet, length);
                byte[] body = PrivateVpnService.wrapWithPadding(service, data, length);
                byte[] header = ("POST /" + PrivateVpnService.md5Digits(service, data) + " HTTP/1.1\r\nContent-Length: "
                        + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                ByteBuffer frame = ByteBuffer.allocate(header.length + body.length);
                frame.put(header).put(body).flip();
                synchronized ("tcp_lock") {
                    while (frame.hasRemaining()) {
                        service.tunnelChannel.write(frame);
                    }
                }
            }
        } catch (Exception e) {
            // the tun or the tunnel was closed
        }
    }
}
