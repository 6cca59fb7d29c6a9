package androidx.lifecycle;

import android.os.Handler;

import com.free.vpn.fastvpn.securevpn.activity.LoadingActivity;

/**
 * The app's multi-kind runnable: kind selects which target's work run() performs.
 */
public final class c implements Runnable {
    public final Object target;
    public final int kind;

    public c(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // splash: ask for the ad, and start the ticker that opens the main screen without one
                LoadingActivity activity = (LoadingActivity) target;
                activity.showInterstitialAd();
                Handler handler = activity.delayHandler;
                if (handler != null) {
                    handler.postDelayed(activity.navigateRunnable, 1000L);
                }
                break;
            }
            default:
                break;
        }
    }
}
