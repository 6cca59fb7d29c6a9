/*
 * Click handler for the exit screen whose kind, fixed at construction, picks between finishing
 * ExitActivity and opening a share chooser.
 */
package app.vpn.ui;

import android.content.Intent;
import android.view.View;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.activity.ExitActivity;

/** Handles exit-screen clicks: kind 0 closes the screen, any other kind shares the app. */
public final class ExitClickListener implements View.OnClickListener {

    public final int kind;
    public final ExitActivity activity;

    public ExitClickListener(ExitActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            default:
                // The share is an ACTION_SEND plain-text intent whose text ends with a Play Store
                // link built from the running package name. It is shown through a chooser titled
                // with the app_name string.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String appLink =
                        "Best Free Vpn app download now. https://play.google.com/store/apps/details?id="
                                + activity.getPackageName();
                sendIntent.putExtra(Intent.EXTRA_TEXT, appLink);
                sendIntent.setType("text/plain");
                activity.startActivity(
                        Intent.createChooser(
                                sendIntent,
                                "Share "
                                        + activity.getResources().getString(R.string.app_name)));
                break;
        }
    }
}
