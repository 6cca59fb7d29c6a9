// Stand-in for XXPermissions' PermissionUtils: permission-name list helpers and the manifest
// facts the request checks read (built from PackageManager instead of parsing the manifest).
package permissions;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public final class PermissionHelper {
    public static ArrayList<String> asArrayList(String[] permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }

    public static boolean containsPermission(String permission, Collection<String> permissions) {
        for (String p : permissions) {
            if (equalsPermission(p, permission)) return true;
        }
        return false;
    }

    public static boolean equalsPermission(String a, String b) {
        return a != null && a.equalsIgnoreCase(b);
    }

    /** The app's manifest facts, or null when the package cannot be read. */
    public static ManifestInfo getManifestInfo(Context context) {
        PackageInfo info;
        try {
            // No MATCH_DISABLED_COMPONENTS flag is passed, so components disabled at runtime are
            // left out of these lists. Parsing the manifest would list every declared one.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        ManifestInfo manifest = new ManifestInfo();
        manifest.application = new ManifestInfo.ApplicationNode();
        manifest.application.requestLegacyExternalStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info.applicationInfo.hasRequestedLegacyExternalStorage();
        if (info.activities != null) {
            for (ActivityInfo a : info.activities) {
                ManifestInfo.ActivityNode node = new ManifestInfo.ActivityNode();
                // ActivityInfo.FLAG_SUPPORTS_PICTURE_IN_PICTURE (a hidden constant)
                node.supportsPictureInPicture = (a.flags & 0x400000) != 0;
                manifest.activities.add(node);
            }
        }
        if (info.services != null) {
            for (ServiceInfo s : info.services) {
                ManifestInfo.ServiceNode node = new ManifestInfo.ServiceNode();
                node.permission = s.permission;
                manifest.services.add(node);
            }
        }
        if (info.requestedPermissions != null) {
            for (int i = 0; i < info.requestedPermissions.length; i++) {
                ManifestInfo.PermissionNode node = new ManifestInfo.PermissionNode();
                node.name = info.requestedPermissions[i];
                // PackageManager does not report android:maxSdkVersion: taken as unlimited.
                node.maxSdkVersion = Integer.MAX_VALUE;
                // These PackageInfo flags also carry the required and granted bits, which a value
                // read from the manifest's android:usesPermissionFlags would not have.
                node.usesPermissionFlags = info.requestedPermissionsFlags != null ? info.requestedPermissionsFlags[i] : 0;
                manifest.permissions.add(node);
            }
        }
        return manifest;
    }
}
