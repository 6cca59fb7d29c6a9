// Stand-in for XXPermissions' AndroidManifestInfo: what the app's manifest declares.
package permissions;

import java.util.ArrayList;
import java.util.List;

/**
 * XXPermissions' version also records the package name and SDK levels, and this stub does not.
 */
public final class ManifestInfo {
    public ApplicationNode application;
    public final List<ActivityNode> activities = new ArrayList<>();
    public final List<ServiceNode> services = new ArrayList<>();
    public final List<PermissionNode> permissions = new ArrayList<>();

    public static final class ApplicationNode {
        public boolean requestLegacyExternalStorage;
    }

    public static final class ActivityNode {
        public boolean supportsPictureInPicture;
    }

    public static final class ServiceNode {
        public String permission;
    }

    public static final class PermissionNode {
        public String name;
        public int maxSdkVersion;
        /** PackageInfo.requestedPermissionsFlags; 0x10000 = neverForLocation. */
        public int usesPermissionFlags;
    }
}
