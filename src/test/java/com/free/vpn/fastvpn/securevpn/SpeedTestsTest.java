/*
 * Robolectric tests for the two speed screens. SpeedTestActivity, opened from the main screen,
 * picks a test host from the stub's data and measures ping, download and upload against the stub.
 * SpeedActivity pings an IP from its intent and times a download through a local relay; because
 * Robolectric keeps no byte counters, the relay feeds TrafficStats from the bytes it forwards. The
 * last test records the Paint of each label ClockView draws.
 */
package com.free.vpn.fastvpn.securevpn;

import static com.free.vpn.fastvpn.securevpn.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.TrafficStats;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.vpn.fastvpn.securevpn.activity.MainActivity;
import com.free.vpn.fastvpn.securevpn.activity.SpeedActivity;
import com.free.vpn.fastvpn.securevpn.activity.SpeedTestActivity;
import com.free.vpn.fastvpn.securevpn.databinding.ActivitySpeedBinding;
import com.free.vpn.fastvpn.securevpn.views.ClockView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import app.serverlist.ServerHolder;
import app.storage.KvStore;

/** The speed test screen from the main screen's speed icon, and the older gauge screen. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestsTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Requires "<number> <unit>", such as "12.5 Mbps", and returns the part before the first
     * space, here 12.5; the text is the assert message, so a failure shows what was on screen.
     */
    private static double number(TextView view, String unit) {
        String text = view.getText().toString();
        assertTrue(text, text.matches("[0-9.]+ " + unit));
        return Double.parseDouble(text.substring(0, text.indexOf(' ')));
    }

    @Test
    public void beginTestMeasuresAgainstTheNearestHost() throws Exception {
        // The stub reports this as the device's public address, from which the host is chosen.
        stub.server.visibleAddress = "203.0.113.9"; // Osaka in the stub's data: Tokyo is the nearest host
        KvStore.getInstance().prefs.edit().putInt("key_mode", 0).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a current server before opening the speed test.
        await("a chosen server", () -> ServerHolder.currentServer != null);
        main.getBinding().layoutTitle.ivMainSpeed.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SpeedTestActivity.class.getName(), started.getComponent().getClassName());
        SpeedTestActivity screen = Robolectric.buildActivity(SpeedTestActivity.class, started).setup().get();

        Button button = screen.findViewById(R.id.startButton);
        // Records each label the button shows; the first one after the click names the chosen host
        // and its distance. A copy-on-write list lets the await's reads run alongside the
        // watcher's appends.
        List<String> labels = new CopyOnWriteArrayList<>();
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                labels.add(s.toString());
            }
        });
        button.performClick();
        // The button is enabled again only once the run is over.
        await("the end of the test", () -> button.isEnabled());

        assertEquals("Restart Test", button.getText().toString());
        assertTrue(labels.toString(), labels.get(0).matches("Host Location: Tokyo, Japan \\[Distance: [0-9.]+ km]"));
        assertTrue(number(screen.findViewById(R.id.pingTextView), "ms") > 0);
        assertTrue(number(screen.findViewById(R.id.downloadTextView), "Mbps") > 0);
        assertTrue(number(screen.findViewById(R.id.uploadTextView), "Mbps") > 0);
        for (int chart : new int[]{R.id.chartPing, R.id.chartDownload, R.id.chartUpload}) {
            // Each chart holds one child after a single run.
            assertEquals(1, ((LinearLayout) screen.findViewById(chart)).getChildCount());
        }
        List<String> log = stub.server.log();
        // Ten latency requests, one 8388608-byte (8 × 1048576) download and one 4194304-byte
        // upload, all to host 4's paths.
        assertEquals(10, log.stream().filter(l -> l.contains(" /speedtest/4/latency.txt")).count());
        assertTrue(log.stream().anyMatch(l -> l.contains(" /speedtest/4/download?size=8388608")));
        assertTrue(log.stream().anyMatch(l -> l.contains(" /speedtest/4/upload.php 4194304 bytes")));
    }

    // Robolectric keeps no device byte counters: this relay to the stub (the JVM's HTTP proxy while
    // it runs) moves the received-bytes counter by each byte the app receives through it.
    private static ServerSocket countingRelay(int stubPort) throws IOException {
        // Port 0 lets the OS pick a free port; binding to loopback keeps the relay local. The
        // counter starts from the current total so the relay adds to it.
        ServerSocket relay = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        AtomicLong received = new AtomicLong(TrafficStats.getTotalRxBytes());
        Thread accept = new Thread(() -> {
            try {
                // One connection per accept: the two pumps copy each direction on their own
                // threads, and only stub-to-app bytes are counted. The loop ends when closing the
                // relay makes accept throw.
                while (true) {
                    Socket app = relay.accept();
                    Socket stub = new Socket(InetAddress.getLoopbackAddress(), stubPort);
                    pump(app.getInputStream(), stub.getOutputStream(), null);
                    pump(stub.getInputStream(), app.getOutputStream(), received);
                }
            } catch (IOException closed) {
            }
        });
        // Daemon threads don't keep the JVM alive after the tests.
        accept.setDaemon(true);
        accept.start();
        System.setProperty("http.proxyPort", String.valueOf(relay.getLocalPort()));
        return relay;
    }

    /**
     * Copies until read returns -1 at end of stream; try-with-resources then closes both streams,
     * and closing a socket's stream closes its socket, so the pair of pumps ends together.
     */
    private static void pump(InputStream in, OutputStream out, AtomicLong counter) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[65536];
            try (in; out) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    // Each chunk adds to the shared total, and the new total is set as the
                    // device's received bytes; with 5000 at the start, a 1048576-byte body moves
                    // it to at least 1053576.
                    if (counter != null) ShadowTrafficStats.setTotalRxBytes((int) counter.addAndGet(n));
                }
            } catch (IOException closed) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @Test
    public void speedScreenShowsAPingAndTheDownloadRate() throws Exception {
        // A non-zero start shows the app measures the difference rather than the total.
        ShadowTrafficStats.setTotalRxBytes(5000);
        // Closing the relay when the block ends stops its accept thread.
        try (ServerSocket relay = countingRelay(stub.server.port())) {
            Intent intent = new Intent().putExtra("ip", "127.0.1.1");
            SpeedActivity screen = Robolectric.buildActivity(SpeedActivity.class, intent).setup().get();
            ActivitySpeedBinding b = screen.getBinding();
            // The screen stays open for a while before the test: the 1 MB download alone sets the rate.
            Thread.sleep(3000);
            b.tvTest.performClick();
            await("the end of the download", () -> b.tvTest.getText().toString().equals(screen.getString(R.string.text_test_again)));

            String ping = b.tvPing.getText().toString();
            assertTrue(ping, ping.matches("[0-9]+ ms"));
            assertTrue(stub.server.log().stream().anyMatch(l -> l.startsWith("GET speedtest.tele2.net /1MB.zip")));
            // Above 5000 + 1048576, so the whole 1 MB body went through the relay.
            assertTrue(TrafficStats.getTotalRxBytes() > 5000 + (1 << 20));
            String rate = b.tvDownload.getText().toString();
            assertTrue(rate, rate.matches("[0-9]+[.,][0-9]{2} (KB|MB)/s"));
            // The number may use a comma or a point as its decimal mark and is scaled by its unit:
            // "1.50 MB/s" gives 1.5 × 1048576 = 1572864 bytes per second.
            double perSecond = Double.parseDouble(rate.substring(0, rate.indexOf(' ')).replace(',', '.'))
                    * (rate.endsWith("MB/s") ? 1048576 : 1024);
            // Averaged over the open screen, the rate would be below the bytes over the 3 s alone.
            assertTrue(rate, perSecond > (TrafficStats.getTotalRxBytes() - 5000) / 3.0);

            // Test again: a new download runs.
            b.tvTest.performClick();
            // Checked right after the click: the label changes before the download starts.
            assertEquals(screen.getString(R.string.text_testing), b.tvTest.getText().toString());
            await("the second download", () -> b.tvTest.getText().toString().equals(screen.getString(R.string.text_test_again)));
            // Two requests for the file in the log: the second click really downloaded again.
            assertEquals(2, stub.server.log().stream().filter(l -> l.startsWith("GET speedtest.tele2.net /1MB.zip")).count());
        } finally {
            // Runs even on failure, so a later test doesn't start with this test's byte count.
            ShadowTrafficStats.restoreDefaults();
        }
    }

    @Test
    public void gaugeLabelsAreDrawnAtTheDialTextSize() {
        SpeedActivity screen = Robolectric.buildActivity(SpeedActivity.class, new Intent().putExtra("ip", "127.0.1.1")).setup().get();
        ClockView clock = screen.getBinding().clockView;
        // An exact 600 by 600 measure gives the view a size before onDraw.
        clock.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        List<Paint> labels = new ArrayList<>();
        // This canvas records the Paint of each label and draws nothing, so no bitmap is needed.
        clock.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(paint);
            }
        });
        // Eight labels, each drawn at dialTextSize within 0.01.
        assertEquals(8, labels.size());
        for (Paint paint : labels) {
            assertEquals(clock.dialTextSize, paint.getTextSize(), 0.01f);
        }
    }
}
