// Stand-in for XXPermissions' per-version permission checker (PermissionDelegate): is one
// permission granted, asked of the platform.
package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public final class PermissionDelegates {
    public static final PermissionDelegates delegate = new PermissionDelegates();

    public boolean isGrantedPermission(Context context, String permission) {
        // The special NOTIFICATION_SERVICE permission stands for "notifications are switched on".
        if (AppPermissions.NOTIFICATION_SERVICE.equals(permission)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
