/*
 * Routes taps on the settings screen's buttons to that activity, using a kind fixed per listener.
 */
package actions;

import android.view.View;

import com.free.vpn.fastvpn.securevpn.activity.MainSettingActivity;

/** The settings screen's buttons: kind 0 (back) closes it, kind 1 shares the app. */
public final class MainSettingClickListener implements View.OnClickListener {
    public final MainSettingActivity activity;
    public final int kind;

    public MainSettingClickListener(MainSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 shares, and the activity's shareApp does the sharing.
        if (kind == 0) {
            activity.finish();
        } else {
            activity.shareApp();
        }
    }
}
