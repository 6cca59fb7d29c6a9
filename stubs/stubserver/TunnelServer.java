// Part of the loopback stub server (see StubServer): the mode-0 tunnel server that
// PrivateVpnService (with core.ConnectTask) connects to. One TCP port, listened on at every server
// address of the stub's server list (loopback addresses 127.0.N.M; Linux routes all of 127/8 to lo).
//
// Handshake (read by PrivateVpnService.connectAndHandshake):
//   client: <request line and headers, ServerData.cf_string> + "Accept-Encoding: gzip\r\n\r\n"
//   server: "HTTP/1.1 200 OK\r\nContent-Length: N\r\n\r\n" + "<session>,<channel>,<padding>"
//           (N = body length; session and channel > 0; padding = head padding length, >= 0)
//   client: <the same request> + "Accept-Encoding: deflate\r\n\r\n"
// Upstream frame, one per IP packet P of L bytes read from the tun (written by core.ConnectTask):
//   "POST /<PrivateVpnService.md5Digits(P)> HTTP/1.1\r\nContent-Length: W\r\n\r\n" + body, where
//   body = PrivateVpnService.wrapWithPadding(service, P, L), W = body length = L + 8 + padding + gap:
//   [split s: 4 bytes little-endian][padding random bytes][P[0..s)][gap g: 4 bytes LE][g random bytes][P[s..L)]
//   md5Digits(P) = the first (at most 5) decimal digits of P's MD5 hex digest, "0" if it has none.
// Downstream frame, one per packet (read by PrivateVpnService.relayPackets and written to the tun):
//   "HTTP/1.1 200 OK\r\nContent-Length: L\r\n\r\n" + P
// This server unwraps each upstream frame, checks its digits and echoes the packet back downstream;
// a frame that does not unwrap or check closes the connection.
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TunnelServer implements Closeable {
    private static final Pattern FRAME = Pattern.compile("^POST /(\\d+) HTTP/1\\.1\r\n(?s).*Content-Length: (\\d+)");
    private final Map<String, ServerSocket> listeners = new ConcurrentHashMap<>();
    private final Map<ServerSocket, Thread> acceptors = new ConcurrentHashMap<>();
    private final List<Socket> open = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final List<String> log;
    private final Random random = new Random();
    private final AtomicInteger channels = new AtomicInteger();
    private int port;

    TunnelServer(Collection<String> addresses, List<String> log) throws IOException {
        this.log = log;
        for (int attempt = 0; ; attempt++) {
            try {
                port = 0;
                for (String a : addresses) {
                    ServerSocket s = new ServerSocket();
                    listeners.put(a, s);
                    s.bind(new InetSocketAddress(InetAddress.getByName(a), port));
                    port = s.getLocalPort();
                }
                break;
            } catch (BindException e) {
                // the port the first address got is taken at another one: try a new port
                close();
                if (attempt == 20) throw e;
            }
        }
        for (ServerSocket s : listeners.values()) acceptors.put(s, thread(() -> accept(s)));
    }

    int port() {
        return port;
    }

    // Closes the listener at this address: connections to it are refused from now on.
    void refuse(String address) throws IOException, InterruptedException {
        ServerSocket s = listeners.remove(address);
        if (s == null) return;
        s.close();
        // the socket is only released once its thread has left accept()
        acceptors.get(s).join(5000);
    }

    @Override
    public void close() {
        for (ServerSocket s : listeners.values()) quietly(s);
        listeners.clear();
        for (Socket s : open) quietly(s);
    }

    private static void quietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private static Thread thread(Runnable r) {
        Thread t = new Thread(r, "stub-tunnel");
        t.setDaemon(true);
        t.start();
        return t;
    }

    private void accept(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                open.add(s);
                thread(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        String who = "TUNNEL " + socket.getLocalAddress().getHostAddress() + ":" + port;
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String hello = header(in);
            if (hello == null || !hello.endsWith("Accept-Encoding: gzip\r\n\r\n")) return;
            int padding = random.nextInt(33);
            String body = (1 + random.nextInt(Integer.MAX_VALUE - 1)) + "," + channels.incrementAndGet() + "," + padding;
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length() + "\r\n\r\n" + body).getBytes(StandardCharsets.US_ASCII));
            out.flush();
            log.add(who + " handshake " + body);
            String second = header(in);
            if (second == null || !second.endsWith("Accept-Encoding: deflate\r\n\r\n")) return;
            for (String frame = header(in); frame != null; frame = header(in)) {
                Matcher m = FRAME.matcher(frame);
                byte[] packet = m.find() ? unwrap(in.readNBytes(Integer.parseInt(m.group(2))), padding) : null;
                if (packet == null || !m.group(1).equals(md5Digits(packet))) {
                    log.add(who + " bad frame");
                    return;
                }
                log.add(who + " packet " + packet.length);
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + packet.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(packet);
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            log.add(who + " closed " + e);
        } finally {
            open.remove(socket);
        }
    }

    // One header block up to and including the blank line, or null at the end of the stream.
    private static String header(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c, match = 0;
        while (match < 4 && (c = in.read()) >= 0) {
            b.write(c);
            match = c == (match % 2 == 0 ? '\r' : '\n') ? match + 1 : c == '\r' ? 1 : 0;
            if (b.size() > 16384) throw new IOException("header too long");
        }
        return match == 4 ? b.toString(StandardCharsets.ISO_8859_1) : null;
    }

    private static int le(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    // The reverse of PrivateVpnService.wrapWithPadding for this session's padding, or null.
    static byte[] unwrap(byte[] w, int padding) {
        if (w.length < 8 + padding) return null;
        int split = le(w, 0);
        if (split < 0 || split > w.length - 8 - padding) return null;
        int gap = le(w, 4 + padding + split);
        int second = 8 + padding + split + gap;
        if (gap < 0 || second > w.length) return null;
        byte[] p = new byte[split + w.length - second];
        System.arraycopy(w, 4 + padding, p, 0, split);
        System.arraycopy(w, second, p, split, w.length - second);
        return p;
    }

    static String md5Digits(byte[] data) {
        try {
            StringBuilder digits = new StringBuilder();
            for (byte v : MessageDigest.getInstance("MD5").digest(data)) {
                for (char c : String.format("%02x", v & 0xff).toCharArray()) {
                    if (c <= '9' && digits.length() < 5) digits.append(c);
                }
            }
            return digits.length() == 0 ? "0" : digits.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
