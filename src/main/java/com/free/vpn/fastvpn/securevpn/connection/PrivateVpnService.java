/*
 * Runs a VPN tunnel over a single TCP connection, wrapping traffic in HTTP-style header blocks. A
 * start command with value 1 clears stopped and runs connectTask on a new thread.
 * connectAndHandshake opens a non-blocking channel on the shared selector, sends a header, and
 * reads a reply body of three numbers into sessionId, channelId and paddingLength. relayPackets
 * then reads that channel, strips each header block, and writes each body of the given
 * Content-Length to the tun descriptor. selector, receiveBuffer and tunInterface must be set
 * before these run; command 2 and onRevoke raise stopped and call closeResources.
 */
package com.free.vpn.fastvpn.securevpn.connection;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import app.vpn.ui.TargetRunnable;

import core.ConnectTask;
import core.Protocol;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.entity.ServerData;

import server.ServerConfig;

import app.serverlist.ServerHolder;
import vpnstate.ConnectionStatus;

import lombok.SneakyThrows;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivateVpnService extends VpnService {
    /**
     * sessionId, channelId and paddingLength come from the handshake reply. receivedLength counts
     * bytes at the start of receiveBuffer not yet written to the tun, and the handshake seeds it
     * when tunnel bytes follow the reply.
     */
    public int sessionId, channelId, paddingLength, receivedLength;
    public final int listenPort = 8400;
    /**
     * Set only after finishConnect succeeds, and registered for reads with the PROTOCOL_TCP
     * attachment that relayPackets uses to pick its keys.
     */
    public SocketChannel tunnelChannel;
    public Selector selector;
    public ParcelFileDescriptor tunInterface;
    /**
     * Its length caps both a single frame's Content-Length and the unread bytes held at once;
     * relayPackets stops relaying when either would exceed it.
     */
    public byte[] receiveBuffer;
    public final Random random = new Random();
    public final ConnectTask connectTask = new ConnectTask(this, 1);

    /**
     * reading is true only while relayPackets loops, and closeResources clears it. stopped is
     * polled after every select, so a stop takes effect within one select timeout of 100 or 1000
     * ms.
     */
    public volatile boolean reading = false;
    public Thread tunnelThread;
    public volatile boolean stopped = true;
    public ServerConfig serverConfig;
    public Protocol protocol = Protocol.PROTOCOL_TCP;
    /**
     * Created in onCreate, which Android runs before onStartCommand, so command 1 can use it
     * without a null check.
     */
    public Handler mainHandler;
    /**
     * Static, so onCreate can push the last stored state to ConnectionStatus when the service is
     * re-created; onRevoke resets it to 0.
     */
    public static int serviceState;

    /**
     * Splits the data at a random point and frames it with random padding:
     * [split offset][head padding][first part][gap length][gap padding][second part].
     */
    public static byte[] wrapWithPadding(PrivateVpnService service, byte[] data, int length) {
        Random random = service.random;
        // splitAt falls in 1..length-1, so both parts are non-empty; length must be at least 2 or
        // nextInt throws.
        int splitAt = random.nextInt(length - 1) + 1;
        int gapLength = random.nextInt(20) + 1;
        // The 8 covers the two 4-byte int fields; with length 100, paddingLength 10 and gapLength
        // 5 the result is 123 bytes.
        byte[] result = new byte[length + 8 + service.paddingLength + gapLength];
        System.arraycopy(intToBytes(splitAt), 0, result, 0, 4);
        byte[] headPadding = new byte[service.paddingLength];
        random.nextBytes(headPadding);
        System.arraycopy(headPadding, 0, result, 4, service.paddingLength);
        System.arraycopy(data, 0, result, service.paddingLength + 4, splitAt);
        System.arraycopy(intToBytes(gapLength), 0, result, service.paddingLength + 4 + splitAt, 4);
        byte[] gapPadding = new byte[gapLength];
        random.nextBytes(gapPadding);
        System.arraycopy(gapPadding, 0, result, service.paddingLength + 8 + splitAt, gapLength);
        // Example with length 100, paddingLength 10, splitAt 30 and gap 5: the first part fills
        // 14..43, the gap field 44..47, the gap padding 48..52 and the last 70 bytes 53..122.
        System.arraycopy(data, splitAt, result, service.paddingLength + 8 + splitAt + gapLength, length - splitAt);
        return result;
    }

    /**
     * Returns up to the first five decimal digits of the MD5 hex digest, or "0" if it has none.
     */
    @SneakyThrows
    public static String md5Digits(PrivateVpnService service, byte[] data) {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(data);
        byte[] hash = digest.digest();
        StringBuilder builder = new StringBuilder();
        for (byte value : hash) {
            String hex;
            // Left-pads each byte to two hex digits, so 0x0a gives "0a" and not "a", keeping all
            // 32 positions.
            for (hex = Integer.toHexString(value & 0xff); hex.length() < 2; hex = "0".concat(hex)) {
            }
            builder.append(hex);
        }
        String hexString = builder.toString();
        String digits = "";
        // Keeps only the characters '0' to '9' and drops a to f; a digest starting "a1b2c3d4e5f6"
        // yields "12345".
        for (int i = 0; i != hexString.length(); i++) {
            if (hexString.charAt(i) >= '0' && hexString.charAt(i) <= '9') {
                digits = new StringBuilder(digits).append(hexString.charAt(i)).toString();
            }
        }
        // A digest made only of the letters a to f leaves no digits.
        if (digits.length() == 0) {
            return "0";
        }
        return digits.length() <= 5 ? digits : digits.substring(0, 5);
    }

    /**
     * Parses a decimal length field, returning -1 if it does not fit in an int.
     */
    private static int parseLength(String digits) {
        // The \d+ patterns used by callers only pass digits, so only values too large for an int
        // reach the catch; callers treat -1 as a rejected reply.
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Encodes an int as four little-endian bytes.
     */
    public static byte[] intToBytes(int value) {
        // Example: 300 (0x12C) becomes {0x2C, 0x01, 0x00, 0x00}.
        return new byte[]{(byte) (value >> 0 & 0xff), (byte) (value >> 8 & 0xff), (byte) (value >> 16 & 0xff),
                (byte) (value >> 24 & 0xff)};
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, before the command is read.
        startForegroundNotification();
        if (intent != null && intent.hasExtra("SERVICE_COMMAND")) {
            int command = intent.getIntExtra("SERVICE_COMMAND", 1);
            if (command == 1) {
                // Cleared before the thread starts, so the connect and relay loops do not exit at
                // once.
                stopped = false;
                tunnelThread = new Thread(connectTask);
                tunnelThread.start();
                ConnectionStatus.getInstance().setState(2);
                // Drops any queued callbacks before posting TargetRunnable with no delay.
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(new TargetRunnable(this, 4), 0L);
            } else if (command == 2) {
                // Raised before closeResources, so loops that return from select see it and exit.
                stopped = true;
                if (mainHandler != null) {
                    mainHandler.removeCallbacksAndMessages(null);
                }
                stopForeground(true);
                closeResources();
                // The teardown ConnectTask runs on its own thread; any command other than 1 or 2
                // does nothing.
                new Thread(new ConnectTask(this, 0)).start();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        ConnectionStatus.getInstance().setState(serviceState);
        startForegroundNotification();
    }

    /**
     * Closes in order: tun descriptor, reading flag, selector, channel. An IOException ends the
     * sequence, so later steps are skipped.
     */
    public final void closeResources() {
        try {
            if (tunInterface != null) {
                tunInterface.close();
            }
            reading = false;

            if (selector != null && selector.isOpen()) {
                // Wakes any thread blocked in select before the selector is closed.
                selector.wakeup();
                selector.close();
            }
            if (tunnelChannel != null) {
                tunnelChannel.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds frames from the stream: data is appended to receiveBuffer, then each header block up
     * to the blank line is removed and its Content-Length body is written to the tun once
     * complete. Example: buffered data holds a header with Content-Length 60, then 100 more bytes;
     * the header is removed, 60 bytes are written and 40 are kept. A header without Content-Length
     * is dropped, and the search moves on to the next one.
     */
    @SneakyThrows
    public final void relayPackets() {
        int num;
        int receivedInitLength = 0;
        String result, lengthReg = "Content-Length: (\\d+)";
        Pattern lengthPattern = Pattern.compile(lengthReg);
        ByteBuffer readBuffer = ByteBuffer.allocate(5600);
        FileOutputStream out = new FileOutputStream(tunInterface.getFileDescriptor());
        reading = true;
        while (reading) {
            // The one-second timeout lets the loop check stopped even when no data arrives.
            selector.select(1000);
            if (!reading || stopped) {
                return;
            }
            for (Iterator<SelectionKey> keyIt = selector.selectedKeys().iterator(); keyIt.hasNext();) {
                SelectionKey key = keyIt.next();
                // Only the key registered by connectAndHandshake carries PROTOCOL_TCP.
                if (key.attachment() == Protocol.PROTOCOL_TCP && key.isReadable()) {
                    synchronized ("tcp_lock") {
                        num = tunnelChannel.read(readBuffer);
                    }
                    if (num == -1) {
                        reading = false;
                        break;
                    }
                    if (num > 0) {
                        // Stops relaying rather than write past the end of receiveBuffer.
                        if (num > receiveBuffer.length - receivedLength) {
                            reading = false;
                            break;
                        }
                        System.arraycopy(readBuffer.array(), 0, receiveBuffer, receivedLength, num);
                        readBuffer.clear();
                        receivedLength += num;
                        boolean update = false;
                        while (!update) {
                            if (receivedInitLength == 0) {
                                // US-ASCII gives one char per byte, so endPos is also a byte
                                // offset into receiveBuffer.
                                result = new String(receiveBuffer, 0, receivedLength, StandardCharsets.US_ASCII);
                                int endPos = result.indexOf("\r\n\r\n");
                                if (endPos >= 0) {
                                    String header = new String(receiveBuffer, 0, endPos);
                                    Matcher matcher = lengthPattern.matcher(header);
                                    if (matcher.find()) {
                                        receivedInitLength = parseLength(matcher.group(1));
                                        // A frame longer than receiveBuffer could never fit, so
                                        // relaying stops.
                                        if (receivedInitLength < 0 || receivedInitLength > receiveBuffer.length) {
                                            receivedInitLength = 0;
                                            reading = false;
                                            break;
                                        }
                                    }
                                    // Example: with endPos 40 and 150 bytes buffered, the 106
                                    // bytes after the blank line move to index 0.
                                    receivedLength = receivedLength - endPos - 4;
                                    System.arraycopy(receiveBuffer, endPos + 4, receiveBuffer, 0, receivedLength);
                                    // Loops again to check for a complete body, or a further
                                    // header, in what remains.
                                    update = false;
                                } else {
                                    update = true;
                                }
                            } else {
                                // With a length pending, the header search is skipped and only
                                // completeness is checked.
                                update = true;
                            }

                            // While the body is incomplete, update stays true and the loop waits
                            // for the next read.
                            if (receivedInitLength > 0 && receivedLength >= receivedInitLength) {
                                int downLength = receivedInitLength;
                                out.write(receiveBuffer, 0, downLength);
                                receivedLength -= downLength;
                                System.arraycopy(receiveBuffer, downLength, receiveBuffer, 0, receivedLength);
                                receivedInitLength = 0;
                                update = false;
                            }
                        }
                    }
                } else if (key.attachment() == Protocol.PROTOCOL_UDP && key.isReadable()) {
                    synchronized ("udp_lock") {
                        throw new NullPointerException();
                    }
                }

                // Removes the handled key so the next select reports it afresh.
                keyIt.remove();
            }
        }
    }

    /**
     * Returns true once the reply parses and the second header is sent. Returns false when
     * stopped, after 50 connect rounds of 100 ms with no connection, or on end-of-stream or a bad
     * reply. The request line comes from serverData's cf_string when non-empty, else the built-in
     * default; the two headers differ only in Accept-Encoding.
     */
    public final boolean connectAndHandshake() throws IOException {
        ServerData serverData = ServerHolder.serverData;
        String url = serverData != null && !TextUtils.isEmpty(serverData.getCf_string()) ?
                ServerHolder.serverData.getCf_string() :
                "GET /index HTTP/1.1\r\nHost: bing.com\r\n";
        String requestHeader = url.concat("Accept-Encoding: deflate\r\n\r\n");
        String initHeader = url.concat("Accept-Encoding: gzip\r\n\r\n");

        SocketChannel pendingChannel = SocketChannel.open();
        pendingChannel.configureBlocking(false);
        // Registered for OP_CONNECT before connecting, so the selector reports when the connection
        // completes.
        pendingChannel.register(selector, SelectionKey.OP_CONNECT);
        pendingChannel.connect(new InetSocketAddress((String) serverConfig.host, serverConfig.port));

        for (int i = 0; i < 50; i++) {
            selector.select(100);
            if (stopped) { pendingChannel.close(); return false; }
            Set<SelectionKey> pendingKeys = selector.selectedKeys();
            Iterator<SelectionKey> it = pendingKeys.iterator();
            boolean tunnelConnected = false;

            while (it.hasNext()) {
                SelectionKey key = it.next();
                if (key.isConnectable()) {
                    SocketChannel channel = (SocketChannel) key.channel();
                    boolean success;
                    try {
                        // false means the connect is still pending; a thrown IOException closes
                        // the channel and counts as failure.
                        success = channel.finishConnect();
                    } catch (IOException e) {
                        channel.close();
                        success = false;
                    }
                    if (success) {
                        tunnelConnected = true;
                        tunnelChannel = channel;
                        // protect keeps the tunnel socket's own packets out of the VPN, so they do
                        // not loop back into the tun.
                        protect(tunnelChannel.socket());
                        break;
                    }
                }
                // After the break the connected key stays in the selected set; the clear at 314
                // removes it.
                it.remove();
            }

            if (tunnelConnected) {
                tunnelChannel.write(ByteBuffer.wrap(initHeader.getBytes()));
                // Registering the same channel again with this selector returns the existing key
                // with its interest set changed to OP_READ.
                tunnelChannel.register(selector, SelectionKey.OP_READ)
                        .attach(Protocol.PROTOCOL_TCP);
                ByteBuffer buffer = ByteBuffer.allocate(2800);
                String responseString = "";
                int contentLength = 0;
                boolean initResponseSuccess;
                while (true) {
                    selector.select(100);
                    selector.selectedKeys().clear();
                    if (stopped) {
                        initResponseSuccess = false;
                        break ;
                    }
                    // A read of 0 adds an empty string and the loop simply waits again.
                    int byteRead = tunnelChannel.read(buffer);
                    if (byteRead == -1) {
                        initResponseSuccess = false;
                        break ;
                    }
                    String receivedText = new String(buffer.array(), 0, byteRead, StandardCharsets.ISO_8859_1);
                    buffer.clear();
                    responseString = responseString.concat(receivedText);
                    // If the header has no Content-Length, contentLength stays 0 and the header
                    // stays in responseString.
                    if (contentLength == 0) {
                        int endIndex = responseString.indexOf("\r\n\r\n");
                        if (endIndex >= 0) {
                            String header = responseString.substring(0, endIndex);
                            Pattern pattern = Pattern.compile("Content-Length: (\\d+)");
                            Matcher matcher = pattern.matcher(header);
                            if (matcher.find()) {
                                contentLength = parseLength(matcher.group(1));
                                if (contentLength < 0) {
                                    initResponseSuccess = false;
                                    break ;
                                }
                                responseString = responseString.substring(endIndex + 4);
                            }
                        }
                    }

                    // Example: a body "12,3,16" with Content-Length 7 sets sessionId 12, channelId
                    // 3 and paddingLength 16.
                    if (responseString.length() >= contentLength && contentLength > 0) {
                        // The body carries session id, channel id and padding length
                        String content = responseString.substring(0, contentLength);
                        Pattern pattern = Pattern.compile("(\\d+),(\\d+),(\\d+)");
                        Matcher matcher = pattern.matcher(content);
                        if (matcher.find()) {
                            sessionId = parseLength(matcher.group(1));
                            channelId = parseLength(matcher.group(2));
                            paddingLength = parseLength(matcher.group(3));
                        }
                        // Without a match the three fields keep their prior values; at their
                        // initial 0, that fails here.
                        if (this.sessionId <= 0 || this.channelId <= 0 || this.paddingLength < 0) {
                            initResponseSuccess = false;
                            break ;
                        }
                        // Tunnel data that came in the same read as the reply is kept for relayPackets.
                        if (responseString.length() > contentLength) {
                            // receiveBuffer must be allocated and large enough for these leftover
                            // bytes.
                            System.arraycopy(responseString.getBytes(StandardCharsets.ISO_8859_1), contentLength, receiveBuffer, 0, responseString.length() - contentLength);
                            receivedLength = responseString.length() - contentLength;
                        }
                        initResponseSuccess = true;
                        break ;
                    }
                }
                if (initResponseSuccess) {
                    // The second header goes out only after a valid reply.
                    tunnelChannel.write(ByteBuffer.wrap(requestHeader.getBytes()));
                    return true;
                } else {
                    return false;
                }
            }

        }
        // Reached when no connection completed in the 50 rounds.
        pendingChannel.close();
        return false;
    }

    public final void startForegroundNotification() {
        // NotificationChannel exists only from API 26, so on earlier versions no foreground
        // notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("free.vpn.filter.freely.vproject", "VPN", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel that already exists with the same values does nothing, so
            // repeated calls are harmless.
            manager.createNotificationChannel(channel);

            Notification notification = new Notification.Builder(this, channel.getId())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setContentText("Fast vpn is working")
                    .build();

            startForeground(1, notification);
        }
    }

    /**
     * Handles the revocation of this VpnService.
     */
    @Override
    public final void onRevoke() {
        // Does the same teardown as command 2, and also zeroes serviceState and the shared status,
        // but starts no teardown ConnectTask.
        stopped = true;
        closeResources();
        serviceState = 0;
        ConnectionStatus.getInstance().setState(0);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        stopForeground(true);
        super.onRevoke();
    }

    @Override
    public final void onDestroy() {
        // Releases nothing itself; sockets and the tun are closed only by command 2 or onRevoke.
        super.onDestroy();
    }
}
