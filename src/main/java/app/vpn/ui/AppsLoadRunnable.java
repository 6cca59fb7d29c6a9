/*
 * Loads the apps shown by AppsListActivity in two steps. Kind 0 builds a sorted Vector into
 * activity.mApps and then queues a kind 1 instance through runOnUiThread. Kind 1 copies mApps into
 * the adapter's own list. mApps is the state the two steps share, so kind 1 relies on kind 0
 * having set it first.
 */
package app.vpn.ui;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.free.vpn.fastvpn.securevpn.activity.AppsListActivity;
import com.free.vpn.fastvpn.securevpn.adapter.AppsAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Kind 0 scans installed packages that hold the INTERNET permission, sorts them by display name
 * and posts kind 1 back on the UI thread; any other kind pushes the list into the adapter.
 */
public final class AppsLoadRunnable implements Runnable {

    public final int kind;
    public final AppsListActivity activity;

    public AppsLoadRunnable(AppsListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                {
                    PackageManager pm = activity.getPackageManager();
                    List<ApplicationInfo> allApps =
                            pm.getInstalledApplications(PackageManager.GET_META_DATA);
                    Vector<ApplicationInfo> apps = new Vector<>();

                    // The system package "android" is added first and its uid kept, so the loop
                    // below skips other packages sharing that uid. If the lookup throws, systemUid
                    // stays 0 and only packages with uid 0 are skipped.
                    int systemUid = 0;
                    try {
                        ApplicationInfo system =
                                pm.getApplicationInfo("android", PackageManager.GET_META_DATA);
                        systemUid = system.uid;
                        apps.add(system);
                    } catch (Exception ignored) {
                    }

                    for (ApplicationInfo info : allApps) {
                        if (pm.checkPermission(Manifest.permission.INTERNET, info.packageName)
                                        == PackageManager.PERMISSION_GRANTED
                                && info.uid != systemUid) {
                            apps.add(info);
                        }
                    }

                    // Sorting covers the system entry too, so it ends up placed by display name
                    // rather than staying first.
                    Collections.sort(apps, new ApplicationInfo.DisplayNameComparator(pm));
                    activity.mApps = apps;
                    activity.runOnUiThread(new AppsLoadRunnable(activity, 1));
                    return;
                }
            default:
                {
                    AppsAdapter adapter = activity.adapter;
                    if (adapter != null) {
                        // Clearing and then adding replaces the adapter's contents. With no
                        // adapter yet, mApps stays set but nothing is shown.
                        Vector apps = activity.mApps;
                        Vector items = adapter.apps;
                        items.clear();
                        items.addAll(apps);
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
        }
    }
}
