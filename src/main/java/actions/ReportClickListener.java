/*
 * Closes the connection report screen when tapped. The constructor takes a kind but does not keep
 * it, so every instance does the same.
 */
package actions;

import android.view.View;

import com.free.vpn.fastvpn.securevpn.activity.ConnectionReportActivity;

/** The report screen's back arrow: closes the screen. */
public final class ReportClickListener implements View.OnClickListener {
    public final ConnectionReportActivity activity;

    public ReportClickListener(ConnectionReportActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
