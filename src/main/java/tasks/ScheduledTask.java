package tasks;

import com.free.vpn.fastvpn.securevpn.activity.SpeedActivity;

import java.util.TimerTask;

/** The speed screen's rate timer: each tick asks the screen's handler for a rate sample (what 2). */
public final class ScheduledTask extends TimerTask {
    public final SpeedActivity activity;

    public ScheduledTask(SpeedActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.speedHandler.sendEmptyMessage(2);
    }
}
