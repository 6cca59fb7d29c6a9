package app.vpn.ui;

import android.widget.TextView;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.activity.MainActivity;

import java.util.Locale;

/**
 * Kind 0 runs the action that waited behind an ad when no ad closed in time; kind 1 is the
 * connection timer tick, once a second on timerHandler.
 */
public final class TimerTickRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public TimerTickRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.onAdClosed();
            return;
        }
        int seconds = activity.getElapsedSeconds();
        TextView chronometer = activity.findViewById(R.id.chronometer);
        if (chronometer != null) {
            chronometer.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        }
        activity.setElapsedSeconds(seconds + 1);
        if (activity.getTimerHandler() != null) {
            activity.getTimerHandler().postDelayed(this, 1000L);
        }
    }
}
