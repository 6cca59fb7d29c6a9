// Stand-in for XXPermissions' request fragment: asks the system for the permissions through the
// activity's ActivityResultRegistry and hands the outcome to the interceptor.
package permissions;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import interceptors.DefaultPermissionInterceptor;

public final class PermissionRequester {
    private static final AtomicInteger sequence = new AtomicInteger();

    @SuppressWarnings("unchecked")
    public static void start(Activity activity, ArrayList<String> permissions,
                             DefaultPermissionInterceptor interceptor, OnPermissionCallback callback) {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permissions#" + sequence.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    for (String permission : permissions) {
                        (Boolean.TRUE.equals(result.get(permission)) ? granted : denied).add(permission);
                    }
                    interceptor.deliver(activity, granted, denied, callback);
                });
        // Every permission goes through the runtime-permission dialog. XXPermissions opens a
        // settings page for special ones such as MANAGE_EXTERNAL_STORAGE, which this request does
        // not grant.
        launcher[0].launch(permissions.toArray(new String[0]));
    }
}
