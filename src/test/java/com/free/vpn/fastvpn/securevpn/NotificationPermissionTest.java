/*
 * Opens the main screen from the splash intent and checks that it asked for POST_NOTIFICATIONS
 * alone. It then delivers a granted answer and looks for the debug log line that answer produces.
 * Last, it builds a second main screen and checks that no request is made again.
 */
package com.free.vpn.fastvpn.securevpn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;

import com.free.vpn.fastvpn.securevpn.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** On Android 13+ the main screen asks once for the notification permission and handles the answer. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void askedOnceAndAnswerHandled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartTest.splashToMain()).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);

        // The permission is granted in the shadow application before the answer is delivered, so a
        // check of the permission agrees with the granted result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        boolean handled = false;
        // Any DEBUG entry under the FastVpn tag containing this text counts as the answer having
        // been handled.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FastVpn")) {
            handled |= item.type == Log.DEBUG && item.msg.contains("notification permission granted");
        }
        assertTrue("the granted answer was not handled", handled);

        // Built without the splash intent, in the same application as the first screen; its last
        // requested permission must be null.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(again).getLastRequestedPermission());
    }
}
