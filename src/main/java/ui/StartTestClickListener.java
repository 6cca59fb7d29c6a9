/*
 * Runs one speed test per click on a background thread. The button is disabled while test waits
 * for the host list, picks the nearest host not yet in activity.resultSet, then measures ten
 * pings, a download and an upload. Results go to UI-thread runnables for the texts, needle and
 * charts. An I/O failure marks that host as failed, so the next click tries another. The button
 * comes back enabled, with its original text size and a label saying whether the run completed.
 */
package ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.activity.SpeedTestActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.vpn.ui.AnimationRunnable;
import app.vpn.ui.AsyncTaskRunnable;
import app.vpn.ui.ChartAddRunnable;
import app.vpn.ui.DistanceTextRunnable;
import app.vpn.ui.Page;
import app.vpn.ui.PageHolder;
import app.vpn.ui.SpeedFormatter;
import app.vpn.ui.SpeedViewState;
import chartstyle.ChartOptions;
import speedtest.SpeedSample;
import speedtest.SpeedTestThread;

/**
 * Begin Test: waits for the host list, takes the nearest host that has not failed in this screen
 * (activity.resultSet), measures ping, download and upload against it over HTTP, shows them on the
 * texts, the needle and the three charts, then gives the button back.
 */
public final class StartTestClickListener implements View.OnClickListener {
    static final int PINGS = 10;
    /**
     * 8 MiB is requested from the host's download endpoint and 4 MiB is generated for upload;
     * either transfer can stop earlier at PHASE_NANOS.
     */
    static final int DOWNLOAD_BYTES = 8 << 20;
    static final int UPLOAD_BYTES = 4 << 20;
    /** A transfer stops after this long even when not all its bytes have moved. */
    static final long PHASE_NANOS = 15_000_000_000L;

    public final SpeedTestActivity activity;
    public final Button button;
    public final DecimalFormat format;

    public StartTestClickListener(SpeedTestActivity activity, Button button, DecimalFormat format) {
        this.activity = activity;
        this.button = button;
        this.format = format;
    }

    @Override
    public void onClick(View v) {
        button.setEnabled(false);
        // Read before the thread starts so the size can be put back exactly as it was once the
        // test ends.
        float textSize = button.getTextSize();
        new Thread(() -> {
            String label = "No Connection...";
            try {
                if (test()) label = "Restart Test";
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String text = label;
            activity.runOnUiThread(() -> {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                button.setText(text);
                button.setEnabled(true);
            });
        }).start();
    }

    /** One whole test; false when there is no host or the host failed. */
    private boolean test() throws InterruptedException {
        SpeedTestThread hosts = activity.testThread;
        // Waits at most 300 × 100 ms = 30 s for the host list. If it is still not finished, no
        // host is chosen and the test reports failure.
        for (int i = 0; i < 300 && !hosts.finished; i++) Thread.sleep(100);
        String url = hosts.finished ? hosts.nearest(activity.resultSet) : null;
        if (url == null) return false;
        PageHolder page = new PageHolder();
        page.pingText = activity.findViewById(R.id.pingTextView);
        page.downloadText = activity.findViewById(R.id.downloadTextView);
        page.uploadText = activity.findViewById(R.id.uploadTextView);
        page.views = new Page();
        page.views.activity = activity;
        page.views.hostText = button;
        LinearLayout chartPing = activity.findViewById(R.id.chartPing);
        LinearLayout chartDownload = activity.findViewById(R.id.chartDownload);
        LinearLayout chartUpload = activity.findViewById(R.id.chartUpload);
        activity.runOnUiThread(new DistanceTextRunnable(page, hosts.hosts.get(url), hosts.distance(url)));
        activity.runOnUiThread(new AsyncTaskRunnable(page, chartPing, chartDownload, chartUpload, 0));
        String base = url.substring(0, url.lastIndexOf('/') + 1);
        try {
            ArrayList<Double> pings = new ArrayList<>();
            double total = 0;
            for (int i = 0; i < PINGS; i++) {
                long start = System.nanoTime();
                transfer(open(base + "latency.txt"), null, 0, null);
                // Each ping is the full time to open, read and close latency.txt, in milliseconds.
                // The text shows the running mean, so 40 ms and 60 ms display 50 ms.
                double ms = (System.nanoTime() - start) / 1e6;
                pings.add(ms);
                total += ms;
                String text = format.format(total / pings.size()) + " ms";
                activity.runOnUiThread(() -> page.pingText.setText(text));
            }
            activity.runOnUiThread(new ChartAddRunnable(page, pings, new ChartOptions(), chartPing, 1));
            measure(page, page.downloadText, open(base + "download?size=" + DOWNLOAD_BYTES), 0, chartDownload);
            // The upload goes to the host URL itself as a chunked POST in 64 KiB chunks, so the
            // body length need not be known in advance.
            HttpURLConnection upload = open(url);
            upload.setDoOutput(true);
            upload.setChunkedStreamingMode(65536);
            measure(page, page.uploadText, upload, UPLOAD_BYTES, chartUpload);
            return true;
        } catch (IOException e) {
            // An I/O error during ping, download or upload excludes this host for later clicks on
            // this screen.
            activity.resultSet.add(url);
            return false;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    /** Downloads (upload 0) or uploads bytes, moving the needle and the text as they go. */
    private void measure(PageHolder page, TextView text, HttpURLConnection connection, int upload, LinearLayout chart)
            throws IOException {
        SpeedViewState state = new SpeedViewState();
        state.speedText = text;
        state.pointer = activity.findViewById(R.id.barImageView);
        state.formatter = new SpeedFormatter(format);
        SpeedSample sample = new SpeedSample();
        ArrayList<Double> rates = new ArrayList<>();
        // Each tick records the running rate for the chart and moves the needle. The previous
        // value goes to totalCount, and speedToAngle's value for the current rate goes to
        // sampleCount.
        transfer(connection, sample, upload, () -> {
            rates.add(sample.currentSpeed());
            SpeedTestActivity.totalCount = SpeedTestActivity.sampleCount;
            SpeedTestActivity.sampleCount = SpeedTestActivity.speedToAngle(sample.currentSpeed());
            activity.runOnUiThread(new AnimationRunnable(state, sample, 1));
        });
        // The final rate covers the whole transfer, up to the point where the phase timed out or
        // the stream ended.
        sample.speed = sample.currentSpeed();
        rates.add(sample.speed);
        activity.runOnUiThread(new AnimationRunnable(state, sample, 0));
        activity.runOnUiThread(new ChartAddRunnable(page, rates, new ChartOptions(), chart, 0));
    }

    /**
     * Sends upload generated bytes (if any), then reads the answer through, counting the bytes of
     * the measured direction into sample (none for a ping) and calling tick every 100 ms.
     */
    private static void transfer(HttpURLConnection connection, SpeedSample sample, int upload, Runnable tick)
            throws IOException {
        byte[] buffer = new byte[65536];
        long start = System.nanoTime(), lastTick = start;
        try {
            // The same random 64 KiB buffer is sent repeatedly. For example, 4 MiB goes out as 64
            // writes unless 15 s pass first.
            if (upload > 0) {
                new Random().nextBytes(buffer);
                try (OutputStream out = connection.getOutputStream()) {
                    for (int sent = 0; sent < upload && System.nanoTime() - start < PHASE_NANOS; ) {
                        int n = Math.min(buffer.length, upload - sent);
                        out.write(buffer, 0, n);
                        sent += n;
                        lastTick = count(sample, n, start, lastTick, tick);
                    }
                }
            }
            // After an upload this loop only drains the reply, and nanos is then reset to include
            // that wait. For a ping, nothing is counted. The deadline is checked after each read,
            // so a chunk read after 15 s is not counted.
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) > 0 && System.nanoTime() - start < PHASE_NANOS; ) {
                    if (upload == 0 && sample != null) lastTick = count(sample, n, start, lastTick, tick);
                }
            }
            // an upload has taken place once the host has answered
            if (upload > 0) sample.nanos = System.nanoTime() - start;
        } finally {
            // Disconnect runs even when a write or read throws, and the exception still propagates
            // to test.
            connection.disconnect();
        }
    }

    private static long count(SpeedSample sample, int n, long start, long lastTick, Runnable tick) {
        long now = System.nanoTime();
        sample.bytes += n;
        sample.nanos = now - start;
        // Ticks are limited to one per 100 ms. bytes and nanos are still updated on every chunk,
        // while lastTick moves only when tick runs.
        if (now - lastTick < 100_000_000L) return lastTick;
        tick.run();
        return now;
    }
}
