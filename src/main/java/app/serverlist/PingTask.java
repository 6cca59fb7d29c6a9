/*
 * Measures one server's latency as a Callable and writes it onto that server's entity. For servers
 * with country "US", penaltyMs is subtracted, so under ServerComparator's ascending-delay order
 * they rank earlier.
 */
package app.serverlist;

import android.content.Context;

import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import app.network.NetworkUtils;

import java.util.concurrent.Callable;

public final class PingTask implements Callable<ServerEntity> {
    public final Context context;

    public final ServerEntity server;

    public final int penaltyMs;



    public PingTask(Context context, ServerEntity serverEntity , int penaltyMs) {

        this.context = context;
        this.server = serverEntity;

        this.penaltyMs = penaltyMs;


    }




    @Override
    public final ServerEntity call() {
        ServerEntity serverEntity = this.server;
        String ip = serverEntity.getIp();
        long pingLatency = NetworkUtils.pingLatency(context, ip);
        if ("US".equals(serverEntity.getCountry())) {

            pingLatency -= penaltyMs;

            // The adjusted value never drops below 1: latency 40 with penaltyMs 50 gives -10,
            // stored as 1.
            if (pingLatency <= 0) {
                pingLatency = 1;
            }
        }
        // The passed entity itself is changed and returned.
        serverEntity.setDelay(pingLatency);
        return serverEntity;
    }
}
