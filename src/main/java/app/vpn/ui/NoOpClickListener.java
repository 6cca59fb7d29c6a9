package app.vpn.ui;

import android.view.View;

import com.free.vpn.fastvpn.securevpn.activity.MainActivity;

/**
 * Consumes clicks without doing anything.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = MainActivity.vpnMode;
        // Do nothing (empty click handler)
    }
}
