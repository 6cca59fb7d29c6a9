/*
 * Installs a test browser package that requests and holds INTERNET, then opens the app list twice
 * and checks that the browser's switch state and the "selected" set in the "apps" preferences
 * follow each other. The first opening shows the switch checked, and a click adds the browser to
 * "selected". The second opening shows it unchecked, and a click leaves the set empty. switchOf
 * waits for the adapter to fill before looking the row up by its switch tag.
 */
package com.free.vpn.fastvpn.securevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.fastvpn.securevpn.activity.AppsListActivity;
import com.free.vpn.fastvpn.securevpn.adapter.AppsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** An app's "use VPN" switch is saved and shown again when the screen is reopened. */
@RunWith(RobolectricTestRunner.class)
public class AppsListTest {
    private static final String BROWSER = "org.example.browser";

    private static Switch switchOf(AppsListActivity screen) throws InterruptedException {
        // Waits up to 100 rounds of 20 ms sleep plus a main-looper idle, about 2 s, while the
        // adapter is still empty.
        for (int i = 0; i < 100 && screen.adapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        RecyclerView rows = screen.findViewById(R.id.rvApps);
        // Idling again lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition
        // returns null for rows not laid out.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < screen.adapter.getItemCount(); i++) {
            AppsAdapter.AppsViewHolder row = (AppsAdapter.AppsViewHolder) rows.findViewHolderForAdapterPosition(i);
            // Each row's switch is tagged with its package name; null comes back if the browser's
            // row is not found.
            if (row != null && BROWSER.equals(row.switchView.getTag())) return row.switchView;
        }
        return null;
    }

    @Test
    public void switchPersistsAcrossReopening() throws InterruptedException {
        PackageInfo browser = new PackageInfo();
        browser.packageName = BROWSER;
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = BROWSER;
        browser.applicationInfo.uid = 10123;
        browser.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        browser.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(browser);

        Switch first = switchOf(Robolectric.buildActivity(AppsListActivity.class).setup().get());
        assertNotNull("the browser is not listed", first);
        assertTrue(first.isChecked());
        first.performClick();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("apps", 0)
                .getStringSet("selected", null).contains(BROWSER));

        Switch reopened = switchOf(Robolectric.buildActivity(AppsListActivity.class).setup().get());
        assertFalse(reopened.isChecked());
        reopened.performClick();
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("apps", 0)
                .getStringSet("selected", null).size());
    }
}
