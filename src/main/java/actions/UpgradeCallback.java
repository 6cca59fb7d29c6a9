/*
 * Opens this app's store listing when the upgrade dialog's button is pressed, as a one-argument
 * Kotlin function callback.
 */
package actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.free.vpn.fastvpn.securevpn.activity.MainSettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The upgrade dialog's update button (kind 1): opens the store page, the web page when no store app is there. */
public final class UpgradeCallback implements Function1<Object, Unit> {
    public final MainSettingActivity activity;
    public final int kind;

    public UpgradeCallback(MainSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
        // A Kotlin Function1 returning Unit has to hand back the Unit singleton.
        return Unit.INSTANCE;
    }
}
