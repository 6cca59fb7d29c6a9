package util;

import android.net.TrafficStats;

import com.free.vpn.fastvpn.securevpn.v2ray.services.TimerService;

import java.util.TimerTask;

/**
 * The app's timer task; kind selects the work. Kind 4: TimerService's tick, which once a second
 * turns the app's byte counters into the upload and download speeds (KB/s) the notification shows.
 */
public final class TickTask extends TimerTask {
    public final Object target;
    public final int kind;

    public TickTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 4) {
            return;
        }
        TimerService service = (TimerService) target;
        long tick = service.tickCount++;
        if (tick % (1000 / service.periodMillis) != 0) {
            return;
        }
        Integer uid = service.uid;
        long rx = uid != null ? TrafficStats.getUidRxBytes(uid) : TrafficStats.getTotalRxBytes();
        long tx = uid != null ? TrafficStats.getUidTxBytes(uid) : TrafficStats.getTotalTxBytes();
        // The first tick of a start only takes the counters; later ones give the last second's bytes.
        if (tick > 0) {
            TimerService.downloadSpeed = (rx - TimerService.rxTotal) / 1024;
            TimerService.uploadSpeed = (tx - TimerService.txTotal) / 1024;
        }
        TimerService.rxTotal = rx;
        TimerService.txTotal = tx;
    }
}
