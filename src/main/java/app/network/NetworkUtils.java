package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.serverlist.PingTask;
import app.serverlist.ServerComparator;

/**
 * Network state checks and the server-list pings.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** True when the device has a connected active network. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Time in ms for the host to answer a reachability probe (2 s limit), 9999 when it does not. */
    public static long pingLatency(Context context, String ip) {
        long start = System.currentTimeMillis();
        try {
            if (InetAddress.getByName(ip).isReachable(2000)) return Math.max(1, System.currentTimeMillis() - start);
        } catch (Exception ignored) {
        }
        return 9999;
    }

    /** Pings every server (one PingTask each, in parallel) and returns them sorted by delay. */
    public static List<ServerEntity> pingServers(Context context, List<ServerEntity> servers, int penaltyMs) {
        List<PingTask> tasks = new ArrayList<>();
        for (ServerEntity server : servers) tasks.add(new PingTask(context, server, penaltyMs));
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<ServerEntity> result = new ArrayList<>();
        try {
            for (Future<ServerEntity> f : pool.invokeAll(tasks)) result.add(f.get());
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            pool.shutdown();
        }
        Collections.sort(result, new ServerComparator(0));
        return result;
    }
}
