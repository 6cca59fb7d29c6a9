// Stand-in for XXPermissions' OnPermissionCallback: the answer to one permission request.
package permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain: the system will not show its dialog again for at least one of them. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
