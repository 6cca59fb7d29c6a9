package app.vpn.ui;

import android.widget.TextView;

import com.free.vpn.fastvpn.securevpn.activity.SpeedTestActivity;

/** The speed test screen and the text that names the chosen host. */
public final class Page {
    public SpeedTestActivity activity;
    public TextView hostText;
}
