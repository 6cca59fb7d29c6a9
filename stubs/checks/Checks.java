// Stand-in for XXPermissions' PermissionChecker.checkManifestPermission: a permission the app asks
// for must be declared in its manifest, and not capped below the given SDK level.
package checks;

import java.util.List;

import permissions.ManifestInfo;

public final class Checks {
    public static void checkManifestPermission(String permission, int maxSdkVersion, List<ManifestInfo.PermissionNode> registered) {
        for (ManifestInfo.PermissionNode node : registered) {
            if (!node.name.equals(permission)) continue;
            if (node.maxSdkVersion < maxSdkVersion) {
                throw new IllegalArgumentException(permission + " is declared with android:maxSdkVersion="
                        + node.maxSdkVersion + " in AndroidManifest.xml; it is needed up to SDK " + maxSdkVersion);
            }
            return;
        }
        throw new IllegalStateException(permission + " is not declared in AndroidManifest.xml");
    }
}
