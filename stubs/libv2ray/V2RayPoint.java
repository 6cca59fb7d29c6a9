// Stand-in for libv2ray.V2RayPoint (libv2ray gomobile AAR, native core). runLoop reads the JSON config,
// opens a SOCKS5 server (no auth, CONNECT) on each "socks" inbound and relays every connection's bytes
// to the next hop, the first proxy outbound (settings.vnext[0] or settings.servers[0] address/port),
// counting them per outbound tag for queryStats.
package libv2ray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class V2RayPoint {
    private final V2RayVPNServiceSupportsSet supportSet;
    private final List<java.io.Closeable> open = new CopyOnWriteArrayList<>();
    private final Map<String, AtomicLong> stats = new ConcurrentHashMap<>();
    private volatile boolean running;
    private ExecutorService pool;
    private String config;
    private String domainName;

    V2RayPoint(V2RayVPNServiceSupportsSet supportSet, boolean adns) {
        this.supportSet = supportSet;
    }

    public void setConfigureFileContent(String content) {
        config = content;
    }

    public void setDomainName(String name) {
        domainName = name;
    }

    public boolean getIsRunning() {
        return running;
    }

    /**
     * Only the first outbound with a vnext or servers list is used. Routing rules, DNS and every
     * other outbound are ignored, whereas the real core applies the whole config.
     */
    public synchronized void runLoop(boolean preferIPv6) throws Exception {
        JSONObject cfg = new JSONObject(config);
        JSONObject outbound = null;
        JSONArray list = null;
        JSONArray outbounds = cfg.getJSONArray("outbounds");
        for (int i = 0; i < outbounds.length() && (list == null || list.length() == 0); i++) {
            outbound = outbounds.getJSONObject(i);
            JSONObject settings = outbound.optJSONObject("settings");
            list = settings == null ? null : settings.has("vnext") ? settings.optJSONArray("vnext") : settings.optJSONArray("servers");
        }
        if (list == null || list.length() == 0) throw new IllegalArgumentException("no proxy outbound in config");
        JSONObject hop = list.getJSONObject(0);
        String tag = outbound.optString("tag", "proxy");
        String host = hop.getString("address");
        int port = hop.getInt("port");
        stats.put(tag + ">>>uplink", new AtomicLong());
        stats.put(tag + ">>>downlink", new AtomicLong());
        supportSet.prepare();
        pool = new ThreadPoolExecutor(0, 64, 30, TimeUnit.SECONDS, new SynchronousQueue<>(), r -> {
            Thread t = new Thread(r, "v2ray-relay");
            t.setDaemon(true);
            return t;
        });
        JSONArray inbounds = cfg.optJSONArray("inbounds");
        try {
            for (int i = 0; inbounds != null && i < inbounds.length(); i++) {
                JSONObject in = inbounds.getJSONObject(i);
                // Inbounds of any other protocol are skipped, while the real core serves them all.
                if (!"socks".equals(in.optString("protocol"))) continue;
                ServerSocket server = new ServerSocket();
                open.add(server);
                server.setReuseAddress(true);
                server.bind(new InetSocketAddress(InetAddress.getByName(in.optString("listen", "127.0.0.1")), in.getInt("port")));
                pool.execute(() -> accept(server, host, port, tag));
            }
        } catch (Exception e) {
            for (java.io.Closeable c : open) closeQuietly(c);
            open.clear();
            pool.shutdownNow();
            throw e;
        }
        running = true;
        supportSet.setup(config);
    }

    public void stopLoop() throws Exception {
        synchronized (this) {
            if (!running) return;
            running = false;
            for (java.io.Closeable c : open) closeQuietly(c);
            open.clear();
            pool.shutdownNow();
            // a closed listening socket keeps its port until its accept thread has left accept()
            pool.awaitTermination(5, TimeUnit.SECONDS);
        }
        supportSet.shutdown();
    }

    // Bytes relayed for the outbound tag in the direction "uplink"/"downlink" since the last query.
    public long queryStats(String tag, String direction) {
        AtomicLong count = stats.get(tag + ">>>" + direction);
        return count == null ? 0L : count.getAndSet(0L);
    }

    private void accept(ServerSocket server, String host, int port, String tag) {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                open.add(client);
                try {
                    pool.execute(() -> relay(client, host, port, tag));
                } catch (RuntimeException full) {
                    closeQuietly(client);
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    // SOCKS5 without authentication, CONNECT only; the stream then goes to the next hop.
    private void relay(Socket client, String host, int port, String tag) {
        Socket upstream = new Socket();
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            if (in.readUnsignedByte() != 5) return;
            in.readFully(new byte[in.readUnsignedByte()]);
            out.write(new byte[]{5, 0});
            in.readUnsignedByte();
            int cmd = in.readUnsignedByte();
            in.readUnsignedByte();
            int atyp = in.readUnsignedByte();
            // The requested destination is read and dropped, so every CONNECT goes to the one hop.
            // The real core instead reaches that destination through the outbound.
            in.readFully(new byte[(atyp == 1 ? 4 : atyp == 4 ? 16 : in.readUnsignedByte()) + 2]);
            if (cmd != 1) {
                out.write(new byte[]{5, 7, 0, 1, 0, 0, 0, 0, 0, 0});
                return;
            }
            open.add(upstream);
            try {
                // The client's bytes reach the hop unchanged, without the outbound protocol's
                // framing or encryption that the real core adds.
                upstream.connect(new InetSocketAddress(host, port), 10000);
            } catch (IOException e) {
                out.write(new byte[]{5, 5, 0, 1, 0, 0, 0, 0, 0, 0});
                return;
            }
            out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            pool.execute(() -> pipe(client, upstream, stats.get(tag + ">>>uplink")));
            pipe(upstream, client, stats.get(tag + ">>>downlink"));
        } catch (IOException | RuntimeException e) {
            // client went away or the pool is full
        } finally {
            closeQuietly(client);
            closeQuietly(upstream);
            open.remove(client);
            open.remove(upstream);
        }
    }

    private static void pipe(Socket from, Socket to, AtomicLong counter) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                counter.addAndGet(n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
