/*
 * Handles a tap on one drawer menu entry. If the adapter's listener implements
 * OnMenuItemClickListener, it receives the position and nothing else happens. Otherwise the
 * listener must be a MainActivity, and the position chooses the action: version check, apps list,
 * web page, share, feedback email or settings. After any of these branches, including positions
 * with no action, the drawer is closed. When the adapter has no listener, the tap does nothing.
 */
package app.servers;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.GravityCompat;

import app.config.ConfigFetcher;
import app.version.VersionUtils;
import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.activity.AppsListActivity;
import com.free.vpn.fastvpn.securevpn.activity.MainActivity;
import com.free.vpn.fastvpn.securevpn.activity.SettingActivity;
import com.free.vpn.fastvpn.securevpn.adapter.MenuAdapter;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityMainBinding;

public final class MenuClickListener implements View.OnClickListener {
    public final MenuAdapter adapter;
    /**
     * Index of the tapped menu entry. Positions 1 and 6 have no branch below, so they only close
     * the drawer.
     */
    public final int position;
    
    public MenuClickListener(MenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View it) {
        MenuAdapter menuAdapter = this.adapter;
        ActivityHolder listener = menuAdapter.listener;
        if (listener != null) {
            // A screen that handles its own menu taps (MainSettingActivity) gets the position.
            if (listener instanceof callbacks.OnMenuItemClickListener) {
                ((callbacks.OnMenuItemClickListener) listener).onMenuItemClick(this.position);
                return;
            }
            // Lấy activity và mở nội dung tương ứng
            MainActivity activityHolder = (MainActivity) listener;
            int position = this.position;
            if (position == 0) {
                // Check for a newer version
                String currentVersion = "";
                try {
                    String packageName = activityHolder.getPackageName();
                    PackageManager packageManager = activityHolder.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    currentVersion = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String latestVersion = ConfigFetcher.latestVersion;
                Boolean needUpdate = VersionUtils.isUpdateAvailable(currentVersion, latestVersion);
                if (needUpdate) {
                    // A newer latest version opens the upgrade dialog; otherwise a short toast
                    // reports that the app is current.
                    activityHolder.showUpgradeDialog(latestVersion, false);
                } else {
                    Toast.makeText(activityHolder, activityHolder.getString(R.string.your_version_is_up_to_date), Toast.LENGTH_SHORT).show();
                }
            } else if (position == 2) {
                // Open apps list
                Intent appsIntent = new Intent(activityHolder, AppsListActivity.class);
                activityHolder.startActivity(appsIntent);
                // The interstitial is requested right after the new screen is started. The same
                // order is used for settings.
                activityHolder.showInterstitialAd();
            } else if (position == 3) {
                String url = "https://site.example/home";
                Intent siteIntent = new Intent();
                siteIntent.setAction(Intent.ACTION_VIEW);
                siteIntent.setData(Uri.parse(url));
                // If no installed app can handle ACTION_VIEW for this URL, startActivity throws
                // ActivityNotFoundException.
                activityHolder.startActivity(siteIntent);
                
            } else if (position == 4) {
                // Share
                activityHolder.shareApp();
            } else if (position == 5) {
                // Feedback
                String contactEmail = "help@contact.example";
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{contactEmail});
                // A chooser is used so the user picks the email client; only the recipient is
                // filled in, with no subject or body.
                Intent shareIntent = Intent.createChooser(intent, "Choose Email Client");
                activityHolder.startActivity(shareIntent);
                
            } else if (position == 7) {
                // Setting
                Intent settingsIntent = new Intent(activityHolder, SettingActivity.class);
                activityHolder.startActivity(settingsIntent);
                activityHolder.showInterstitialAd();
            }
            
            // Đóng navbar
            ActivityMainBinding binding = (ActivityMainBinding) activityHolder.getBinding();
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            
        }
    }
}
