/*
 * Click listener that finishes the SpeedTestActivity it was built with; it keeps no other state.
 */
package app.vpn.ui;

import android.view.View;

import com.free.vpn.fastvpn.securevpn.activity.SpeedTestActivity;

public final class SpeedTestCloseListener implements View.OnClickListener {

    public final SpeedTestActivity activity;

    public SpeedTestCloseListener(SpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
