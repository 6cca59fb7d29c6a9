package tasks;

import com.free.vpn.fastvpn.securevpn.activity.DisconnectActivity;

/** The disconnect screen's ad-wait timeout (kind 5): goes on as if the ad had closed. */
public final class ActivityRunnable implements Runnable {
    public final DisconnectActivity activity;

    public ActivityRunnable(DisconnectActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleFullAdShow();
    }
}
