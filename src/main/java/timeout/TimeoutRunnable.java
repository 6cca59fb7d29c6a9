package timeout;

import com.free.vpn.fastvpn.securevpn.activity.ConnectingActivity;

/** The connecting screen's ad-wait timeout: closes the screen as if the ad had closed. */
public final class TimeoutRunnable implements Runnable {
    public final ConnectingActivity activity;

    public TimeoutRunnable(ConnectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishAfterFullAd();
    }
}
