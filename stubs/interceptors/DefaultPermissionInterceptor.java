// Stand-in for XXPermissions' default IPermissionInterceptor: hands the outcome of a request to
// the callback, the granted permissions first, then the denied ones.
package interceptors;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.util.List;

import permissions.OnPermissionCallback;
import permissions.PermissionResults;

public class DefaultPermissionInterceptor {
    /** The caller builds it as (25, 0); this stand-in has one kind and keeps no state. */
    public DefaultPermissionInterceptor(int kind, int capture) {
    }

    public void deliver(Activity activity, List<String> granted, List<String> denied, OnPermissionCallback callback) {
        if (!granted.isEmpty()) PermissionResults.deliverGranted(granted, denied.isEmpty(), callback);
        if (denied.isEmpty() || callback == null) return;
        boolean doNotAskAgain = false;
        for (String permission : denied) {
            doNotAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        callback.onDenied(denied, doNotAskAgain);
    }
}
