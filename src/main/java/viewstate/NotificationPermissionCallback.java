package viewstate;

import java.util.List;

import app.logging.AppLog;
import permissions.OnPermissionCallback;

/**
 * Result of the notification permission request made when the main screen opens.
 */
public final class NotificationPermissionCallback implements OnPermissionCallback {
    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        AppLog.log("notification permission granted " + permissions);
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        AppLog.log("notification permission denied " + permissions + (doNotAskAgain ? ", not asked again" : ""));
    }
}
