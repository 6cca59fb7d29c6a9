package app.vpn.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.activity.IPInfoActivity;
import com.free.vpn.fastvpn.securevpn.activity.IPLocActivity;
import com.free.vpn.fastvpn.securevpn.activity.SpeedActivity;
import com.free.vpn.fastvpn.securevpn.databinding.ActivitySpeedBinding;

import http.HttpRequest;
import http.HttpTask;

/**
 * Handles speed-screen clicks: close the screen, open the IP info screen, open the IP location
 * screen, or start a speed test (looking up the public IP first when it is not known yet).
 */
public final class SpeedClickListener implements View.OnClickListener {

    public final int kind;
    public final SpeedActivity activity;

    public SpeedClickListener(SpeedActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.startActivity(new Intent(activity, IPInfoActivity.class));
                break;
            case 2:
                Intent intent = new Intent(activity, IPLocActivity.class);
                // ip is passed as it stands, empty if no lookup has filled it yet.
                intent.putExtra("ip", activity.ip);
                activity.startActivity(intent);
                break;
            default:
                // While isFlow is true, clicks on the start control do nothing.
                if (!activity.isFlow) {
                    ((ActivitySpeedBinding) activity.getBinding())
                            .tvTest
                            .setText(R.string.text_testing);
                    // Without a known IP the test waits for the lookup; isFlow stays false until
                    // SpeedLookupCallback sets it, so repeated clicks meanwhile send repeated
                    // lookups.
                    if (TextUtils.isEmpty(activity.ip)) {
                        HttpRequest builder = new HttpRequest("http://edns.ip-api.com/json");
                        builder.maxAttempts = 3;
                        new HttpTask(builder)
                                .execute(new SpeedLookupCallback(activity));
                    } else {
                        // Set before the thread starts, so a click arriving before the thread
                        // begins cannot start a second test.
                        activity.isFlow = true;
                        new Thread(new TargetRunnable(activity, 3)).start();
                    }
                }
                break;
        }
    }
}
