/*
 * Runs once in the background to download the speed-test service's client settings and its static
 * server list. It keeps the client's coordinates and one entry per server, keyed by upload URL.
 * finished turns true whether or not the downloads succeeded, so readers must wait for it before
 * touching hosts or the coordinates. After that, nearest compares distances from the client to
 * pick a host outside an exclusion set.
 */
package speedtest;

import android.location.Location;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches the speed-test service's settings (the client's location) and its host list; the start
 * button's listener waits for finished and then picks the nearest host.
 */
public class SpeedTestThread extends Thread {
    public static final String CONFIG_URL = "http://www.speedtest.net/speedtest-config.php";
    public static final String SERVERS_URL = "http://www.speedtest.net/speedtest-servers-static.php";
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** Upload URL of each host -> [latitude, longitude, "place, country", sponsor, host:port]. */
    public final Map<String, List<String>> hosts = new LinkedHashMap<>();
    public double latitude;
    public double longitude;
    public volatile boolean finished;

    @Override
    public void run() {
        try {
            // get(0) throws when there is no client element, and parseDouble throws on a missing
            // lat or lon. Either way the run ends with hosts still empty.
            Map<String, String> client = tags(fetch(CONFIG_URL), "client").get(0);
            latitude = Double.parseDouble(client.get("lat"));
            longitude = Double.parseDouble(client.get("lon"));
            for (Map<String, String> s : tags(fetch(SERVERS_URL), "server")) {
                // A later server with the same URL replaces the earlier entry but keeps that
                // entry's first position in the map's order.
                hosts.put(s.get("url"), Arrays.asList(s.get("lat"), s.get("lon"),
                        s.get("name") + ", " + s.get("country"), s.get("sponsor"), s.get("host")));
            }
        } catch (Exception e) {
            Log.w("SpeedTestThread", "no test hosts: " + e);
        } finally {
            // Set last, after every write, so a reader that sees the volatile true also sees hosts
            // and the coordinates.
            finished = true;
        }
    }

    /** Distance in metres from the client to the host. */
    public double distance(String url) {
        List<String> host = hosts.get(url);
        float[] result = new float[1];
        // Throws if url is not a key of hosts or if its latitude or longitude does not parse.
        Location.distanceBetween(latitude, longitude, Double.parseDouble(host.get(0)), Double.parseDouble(host.get(1)), result);
        return result[0];
    }

    /** The nearest host not in excluded, or null. */
    public String nearest(Set excluded) {
        String best = null;
        for (String url : hosts.keySet()) {
            // Both distances are recomputed on each comparison, and a tie keeps the earlier host.
            // With nothing loaded, or every host excluded, best stays null.
            if (!excluded.contains(url) && (best == null || distance(url) < distance(best))) best = url;
        }
        return best;
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** The attributes of each <name .../> element of the XML. */
    private static List<Map<String, String>> tags(String xml, String name) {
        List<Map<String, String>> result = new ArrayList<>();
        // The pattern needs whitespace after the element name, so an element written as <server/>
        // with no attributes is not matched.
        Matcher tag = Pattern.compile("<" + name + "\\s([^>]*)>").matcher(xml);
        while (tag.find()) {
            Map<String, String> attributes = new HashMap<>();
            Matcher a = ATTRIBUTE.matcher(tag.group(1));
            while (a.find()) attributes.put(a.group(1), a.group(2));
            result.add(attributes);
        }
        return result;
    }
}
