/*
 * Handles taps on the connection result screen's buttons. Each listener holds the screen and a
 * kind fixed when it is made, and onClick either finishes the activity or builds a plain-text send
 * intent.
 */
package actions;

import android.content.Intent;
import android.view.View;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.activity.ConnectResultActivity;

/** The result screen's buttons: kind 0 (back) closes it, kind 1 (share) opens the share sheet with the store link. */
public final class ConnectResultClickListener implements View.OnClickListener {
    public final ConnectResultActivity activity;
    public final int kind;

    public ConnectResultClickListener(ConnectResultActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 takes the share path, not only 1.
        if (kind == 0) {
            activity.finish();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // The link ends with this app's own package name, so it points at the installed build's
        // store page.
        intent.putExtra(Intent.EXTRA_TEXT, "Best Free Vpn app download now. https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // createChooser makes the system show its share picker, titled with the app name from
        // resources.
        activity.startActivity(Intent.createChooser(intent, "Share " + activity.getString(R.string.app_name)));
    }
}
