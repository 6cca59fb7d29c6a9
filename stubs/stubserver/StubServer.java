// Loopback stand-in for the servers the app talks to, which cannot be reached here: the app's own
// backend (private-mode server list, V2Ray service groups and configs, version and ad settings, the
// reports), the IP lookup service (ip-api.com, edns.ip-api.com), the speed-test hosts (host list,
// client location, latency, download, upload, speedtest.tele2.net files) and the mode-0 tunnel
// server (TunnelServer). Plain Java 17, JDK only. Answers are computed from the request and from the
// data files beside this source: servers.json (settings, ad settings, servers, service groups,
// speed-test hosts) and ip-ranges.txt (IPv4 ranges to places).
// Start in-process with StubServer.start() (free loopback port), or run main(). It also serves as
// the JVM's HTTP proxy (http.proxyHost/http.proxyPort, see useAsJvmProxy()): requests then carry
// absolute URIs (GET http://ip-api.com/json/1.2.3.4) and are dispatched on the Host header and path.
// The caller's visible address (IP lookups, speed-test client) is the X-Forwarded-For header, else
// the field visibleAddress when a test sets it, else the socket's remote address.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every request on one loopback HTTP server by testing the Host name and path in a fixed
 * order, so a path that no test matches, even /json on a host other than ip-api.com, ends in a
 * 404. Each request is logged before it is dispatched, and a RuntimeException is logged as well
 * before it is rethrown. Answers come from the servers.json data read once at construction, from
 * the settings map that setting() may change afterwards, and from the ip-ranges.txt lookup. The
 * tunnel server is created before the HTTP server so that its port can go into the server list
 * that serverList() builds.
 */
public final class StubServer implements Closeable {
    private static final Pattern SPEED = Pattern.compile("/speedtest/(\\d+)/(latency\\.txt|download|upload\\.php)");
    private static final Pattern ZIP = Pattern.compile("/(\\d+)(KB|MB|GB)\\.zip");
    private final Map<String, Object> data;
    private final Map<String, Object> settings;
    private final List<String[]> ranges = new ArrayList<>();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final TunnelServer tunnel;
    private final HttpServer http;
    private boolean proxied;
    // The address the IP lookups and the speed-test client location answer for (tests set it).
    public volatile String visibleAddress;

    @SuppressWarnings("unchecked")
    private StubServer(Path dir) throws IOException {
        data = (Map<String, Object>) Json.parse(Files.readString(dir.resolve("servers.json")));
        settings = new ConcurrentHashMap<>((Map<String, Object>) data.get("settings"));
        for (String line : Files.readAllLines(dir.resolve("ip-ranges.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) ranges.add(line.split("\\|"));
        }
        Set<String> ips = new LinkedHashSet<>();
        for (Map<String, Object> s : list("servers")) ips.add((String) s.get("ip"));
        tunnel = new TunnelServer(ips, log);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    // The data files are read from the system property stubserver.data, default stubs/stubserver.
    public static StubServer start() throws IOException {
        return start(Paths.get(System.getProperty("stubserver.data", "stubs/stubserver")));
    }

    public static StubServer start(Path dataDir) throws IOException {
        return new StubServer(dataDir);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = args.length > 0 ? start(Paths.get(args[0])) : start();
        System.out.println("stub server: http://" + s.host() + " (as backend host or HTTP proxy), tunnel port " + s.tunnelPort());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    // "127.0.0.1:<port>": the value for prefs servers_v2022 success_ip.
    public String host() {
        return http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public int tunnelPort() {
        return tunnel.port();
    }

    // Every request so far, one "METHOD host path?query body" line each, and the tunnel's events.
    public List<String> log() {
        return List.copyOf(log);
    }

    // Overrides one value of servers.json's "settings" (e.g. "upgrade", "latest_version").
    public void setting(String key, Object value) {
        settings.put(key, value);
    }

    // Makes the tunnel refuse connections at this server address from now on.
    public void refuseTunnel(String address) throws IOException, InterruptedException {
        tunnel.refuse(address);
    }

    // Points this JVM's plain-HTTP traffic (OkHttp, HttpURLConnection) at this server; close() undoes it.
    public void useAsJvmProxy() {
        System.setProperty("http.proxyHost", http.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(port()));
        proxied = true;
    }

    @Override
    public void close() {
        if (proxied) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        http.stop(0);
        tunnel.close();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> params(String raw, Map<String, String> into) {
        for (String p : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = p.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return into;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath(), query = uri.getRawQuery();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = uri.getAuthority() != null ? uri.getAuthority() : host();
            String name = host.replaceFirst(":\\d+$", "").toLowerCase();
            Matcher speed = SPEED.matcher(path), zip = ZIP.matcher(path);
            boolean upload = speed.matches() && speed.group(2).equals("upload.php");
            byte[] body = upload ? new byte[0] : ex.getRequestBody().readAllBytes();
            long uploaded = upload ? ex.getRequestBody().transferTo(OutputStream.nullOutputStream()) : 0;
            log.add(ex.getRequestMethod() + " " + host + " " + path + (query == null ? "" : "?" + query) + " "
                    + (upload ? uploaded + " bytes" : new String(body, StandardCharsets.UTF_8)));
            Map<String, String> q = params(query, new LinkedHashMap<>());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) params(new String(body, StandardCharsets.UTF_8), q);

            // The dns ip here is the caller's visible address, whereas edns.ip-api.com reports the
            // address of the DNS resolver that looked up its name.
            if (name.startsWith("edns.") && path.equals("/json")) {
                String ip = visible(ex);
                String[] r = lookup(ip);
                send(ex, 200, "application/json", Json.write(obj("dns", obj("ip", ip, "geo", r == null ? "" : r[2] + " - " + r[10]))));
            } else if (name.equals("ip-api.com") && path.matches("/json(/[^/]*)?")) {
                send(ex, 200, "application/json", Json.write(ipApi(path.length() > 6 ? path.substring(6) : visible(ex))));
            } else if (path.endsWith("/fast_connect_v8.php")) {
                send(ex, 200, "text/plain", serverList(host));
            } else if (path.equals("/getService")) {
                v2rayConfig(ex, q);
            } else if (path.equals("/getServiceGroups")) {
                send(ex, 200, "application/json", Json.write(groups(host)));
            } else if (path.equals("/getConfig")) {
                send(ex, 200, "application/json", Json.write(config(host, q.getOrDefault("version", ""))));
            } else if (path.equals("/getAds")) {
                send(ex, 200, "application/json", Json.write(data.get("ads")));
            } else if (path.equals("/info.php") || path.equals("/log.php")) {
                send(ex, 200, "text/plain", "ok " + (q.containsKey("info") ? q.get("info") : ""));
            } else if (path.equals("/generate_204")) {
                ex.sendResponseHeaders(204, -1);
            } else if (path.equals("/speedtest-config.php")) {
                String ip = visible(ex);
                String[] r = lookup(ip);
                send(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>\n<client ip=\"" + ip + "\""
                        + (r == null ? "" : " lat=\"" + r[7] + "\" lon=\"" + r[8] + "\" isp=\"" + r[10] + "\" country=\"" + r[1] + "\"")
                        + " />\n</settings>\n");
            } else if (path.equals("/speedtest-servers-static.php")) {
                send(ex, 200, "text/xml", speedHosts());
            } else if (speed.matches() && speed.group(2).equals("latency.txt")) {
                send(ex, 200, "text/plain", "latency host " + speed.group(1) + " at " + System.currentTimeMillis());
            } else if (upload) {
                send(ex, 200, "text/plain", "size=" + uploaded);
            } else if (speed.matches() && q.getOrDefault("size", "").matches("\\d{1,10}")) {
                bytes(ex, Long.parseLong(q.get("size")));
            } else if (zip.matches()) {
                // Any count with KB, MB or GB is accepted and sized in powers of 1024, so 5MB.zip
                // gives 5 << 20 = 5242880 bytes, while speedtest.tele2.net serves only a fixed set
                // of files. bytes() also cuts anything above 1 GiB, so 10GB.zip yields 1073741824
                // bytes here instead of the full file the real host sends.
                bytes(ex, Long.parseLong(zip.group(1)) << (zip.group(2).equals("KB") ? 10 : zip.group(2).equals("MB") ? 20 : 30));
            } else {
                send(ex, 404, "text/plain", "no such path: " + path);
            }
        } catch (RuntimeException e) {
            log.add("ERROR " + e);
            throw e;
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }

    // n generated bytes (at most 1 GiB), the same for the same n.
    private static void bytes(HttpExchange ex, long n) throws IOException {
        n = Math.min(n, 1L << 30);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, n == 0 ? -1 : n);
        Random random = new Random(n);
        byte[] buf = new byte[65536];
        OutputStream out = ex.getResponseBody();
        for (long left = n; left > 0; left -= buf.length) {
            random.nextBytes(buf);
            out.write(buf, 0, (int) Math.min(buf.length, left));
        }
    }

    private String visible(HttpExchange ex) {
        String forwarded = ex.getRequestHeaders().getFirst("X-Forwarded-For");
        if (forwarded != null) return forwarded.split(",")[0].trim();
        String v = visibleAddress;
        return v != null ? v : ex.getRemoteAddress().getAddress().getHostAddress();
    }

    private static long ipv4(String ip) {
        if (!ip.matches("(\\d{1,3}\\.){3}\\d{1,3}")) return -1;
        long v = 0;
        for (String part : ip.split("\\.")) {
            int b = Integer.parseInt(part);
            if (b > 255) return -1;
            v = v << 8 | b;
        }
        return v;
    }

    // The most specific ip-ranges.txt line covering this address, or null.
    private String[] lookup(String ip) {
        long v = ipv4(ip);
        String[] best = null;
        int bestBits = -1;
        for (String[] r : ranges) {
            String[] cidr = r[0].split("/");
            int bits = Integer.parseInt(cidr[1]);
            long mask = bits == 0 ? 0 : (0xffffffffL << (32 - bits)) & 0xffffffffL;
            if (v >= 0 && (v & mask) == (ipv4(cidr[0]) & mask) && bits > bestBits) {
                best = r;
                bestBits = bits;
            }
        }
        return best;
    }

    private Map<String, Object> ipApi(String query) {
        String[] r = lookup(query);
        // Every well-formed IPv4 address that no ip-ranges.txt line covers fails with "no data for
        // this address", whereas ip-api.com answers with a location for public addresses and uses
        // "private range" or "reserved range" for the others.
        if (r == null) return obj("status", "fail", "message", ipv4(query) < 0 ? "invalid query" : "no data for this address", "query", query);
        // "as" is always empty and "org" repeats the ISP name, whereas ip-api.com fills "as" with
        // the AS number and name and gives the organisation on its own.
        return obj("status", "success", "country", r[2], "countryCode", r[1], "region", r[3], "regionName", r[4],
                "city", r[5], "zip", r[6], "lat", Double.valueOf(r[7]), "lon", Double.valueOf(r[8]), "timezone", r[9],
                "isp", r[10], "org", r[10], "as", "", "query", query);
    }

    // The private-mode server list: Base64 of the ServerData JSON (the app's DataCodec decodes it).
    private String serverList(String host) {
        List<Object> servers = new ArrayList<>();
        for (Map<String, Object> s : list("servers")) {
            Map<String, Object> m = new LinkedHashMap<>(s);
            m.put("port", tunnel.port());
            m.put("alias", s.get("country"));
            servers.add(m);
        }
        List<Object> ips = new ArrayList<>();
        for (String h : new LinkedHashSet<>(List.of(host, host()))) ips.add(obj("host", h));
        Map<String, Object> d = obj("server_list", servers, "ips", ips,
                "gh_list", List.of("http://" + host() + "/fast_connect_v8.php"),
                "cf_string", "GET /index HTTP/1.1\r\nHost: " + host + "\r\n",
                "upgrade", settings.get("upgrade"), "max_ad_clicks", settings.get("max_ad_clicks"), "usping", settings.get("usping"));
        return Base64.getEncoder().encodeToString(Json.write(d).getBytes(StandardCharsets.UTF_8));
    }

    private List<String> prefixes(String host) {
        return new ArrayList<>(new LinkedHashSet<>(List.of("http://" + host, "http://" + host())));
    }

    private static long number(Object o) {
        return ((Number) o).longValue();
    }

    private Map<String, Object> groups(String host) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> g : list("groups")) {
            Map<String, Object> m = new LinkedHashMap<>(g);
            m.put("servers", List.of(host()));
            m.put("selected", false);
            groups.add(m);
        }
        groups.sort(Comparator.comparingLong(g -> -number(g.get("priority"))));
        List<Object> vip = new ArrayList<>(), nonVip = new ArrayList<>();
        for (Map<String, Object> g : groups) {
            vip.add(g.get("id"));
            if (!Boolean.TRUE.equals(g.get("VIPOnly"))) nonVip.add(g.get("id"));
        }
        return obj("prefixes", prefixes(host), "serviceGroups", groups, "version", String.valueOf(settings.get("groups_version")),
                "vipPriority", vip, "nonvipPriority", nonVip);
    }

    // The V2Ray config of a service group (group -1: the best group the caller may use).
    private void v2rayConfig(HttpExchange ex, Map<String, String> q) throws IOException {
        boolean vip = "1".equals(q.get("vip"));
        long id;
        try {
            id = Long.parseLong(q.getOrDefault("group", "-1"));
        } catch (NumberFormatException e) {
            send(ex, 400, "text/plain", "bad group: " + q.get("group"));
            return;
        }
        Map<String, Object> group = null;
        for (Map<String, Object> g : list("groups")) {
            boolean allowed = vip || !Boolean.TRUE.equals(g.get("VIPOnly"));
            if (id == -1 ? allowed && (group == null || number(g.get("priority")) > number(group.get("priority"))) : number(g.get("id")) == id) group = g;
        }
        if (group == null || !vip && Boolean.TRUE.equals(group.get("VIPOnly"))) {
            send(ex, group == null ? 404 : 403, "text/plain", "refused group " + id);
            return;
        }
        String user = UUID.nameUUIDFromBytes((q.getOrDefault("uid", "") + "/" + group.get("id")).getBytes(StandardCharsets.UTF_8)).toString();
        InetSocketAddress self = http.getAddress();
        Map<String, Object> config = obj(
                "log", obj("loglevel", "warning"),
                "inbounds", List.of(obj("tag", "socks", "port", 10808, "listen", "127.0.0.1", "protocol", "socks",
                        "settings", obj("auth", "noauth", "udp", true))),
                "outbounds", List.of(obj("tag", "proxy", "protocol", "vmess",
                        "settings", obj("vnext", List.of(obj("address", self.getAddress().getHostAddress(), "port", self.getPort(),
                                "users", List.of(obj("id", user, "alterId", 0, "security", "auto"))))),
                        "streamSettings", obj("network", "tcp"))));
        send(ex, 200, "application/json", Json.write(config));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, v = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (u != v) return Long.compare(u, v);
        }
        return 0;
    }

    // Version and report settings; an update is forced for a client below min_version.
    private Map<String, Object> config(String host, String clientVersion) {
        String log = "http://" + host + "/log.php";
        return obj("version", settings.get("latest_version"),
                "force_update", !clientVersion.isEmpty() && compareVersions(clientVersion, String.valueOf(settings.get("min_version"))) < 0,
                "report", settings.get("report"),
                "api", obj("metric", obj("duration", settings.get("metric_duration"), "url", log)),
                "detection", List.of("http://" + host + "/generate_204"),
                "log_servers", List.of(log));
    }

    private String speedHosts() {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>\n<servers>\n");
        for (Map<String, Object> s : list("speedtest")) {
            b.append("<server url=\"http://").append(host()).append("/speedtest/").append(s.get("id")).append("/upload.php\"");
            for (String k : new String[]{"lat", "lon", "name", "country", "cc", "sponsor", "id"}) {
                b.append(' ').append(k).append("=\"").append(s.get(k)).append('"');
            }
            b.append(" host=\"").append(host()).append("\" />\n");
        }
        return b.append("</servers>\n</settings>\n").toString();
    }
}
