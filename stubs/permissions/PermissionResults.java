// Stand-in for XXPermissions' delivery of granted permissions to the OnPermissionCallback.
package permissions;

import java.util.List;

public final class PermissionResults {
    public static void deliverGranted(List<String> granted, boolean allGranted, OnPermissionCallback callback) {
        if (callback != null) callback.onGranted(granted, allGranted);
    }
}
