// Stand-in for XXPermissions' global settings: the shared interceptor and the strict-check mode
// (null until the first request decides it).
package permissionconfig;

import interceptors.DefaultPermissionInterceptor;

public final class PermissionSettings {
    public static DefaultPermissionInterceptor interceptor;
    public static Boolean checkMode;
}
