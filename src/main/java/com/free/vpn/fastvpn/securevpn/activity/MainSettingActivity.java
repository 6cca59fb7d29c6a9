/*
 * Settings hub with a title bar, a share link, a rating bar and a menu of six entries, whose list
 * order sets the positions onMenuItemClick handles. A menu click does one of these: checks for an
 * app update against ConfigFetcher.latestVersion, opens the apps list or settings screen and then
 * an interstitial ad, opens the privacy page, shares the app, or starts a support email. The
 * rating bar's row hides after any change. A 5-star rating opens the store listing and records
 * rate_full in preferences.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.adapter.MenuAdapter;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityMainSettingBinding;
import com.free.vpn.fastvpn.securevpn.entity.MenuData;
import com.free.vpn.fastvpn.securevpn.views.UpgradeFragment;

import java.util.ArrayList;

import actions.MainSettingClickListener;
import actions.UpgradeCallback;

import callbacks.OnMenuItemClickListener;

import app.config.ConfigFetcher;
import app.version.VersionUtils;

public final class MainSettingActivity extends BaseActivity<ActivityMainSettingBinding> implements OnMenuItemClickListener,
        RatingBar.OnRatingBarChangeListener {
    public static final int NONE = 0;

    @Override
    public final ViewBinding inflateBinding() {
        // The binding keeps only layoutRate, ratingBar and tvShare; rvMenu is only checked here,
        // so onCreate reaches it and the title bar views through findViewById.
        View root = getLayoutInflater().inflate(R.layout.activity_main_setting, null, false);
        int id = R.id.layoutRate;
        LinearLayout layoutRate = ViewBindings.findChildViewById(root, id);
        if (layoutRate != null) {
            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(root, id);
            if (ratingBar != null) {
                id = R.id.rvMenu;
                if (ViewBindings.findChildViewById(root, id) != null) {
                    id = R.id.tvShare;
                    TextView tvShare = ViewBindings.findChildViewById(root, id);
                    if (tvShare != null) {
                        return new ActivityMainSettingBinding((FrameLayout) root, layoutRate, ratingBar, tvShare);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.main_setting);

        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new MainSettingClickListener(this, 0));

        // tvShare and the back icon use the same listener class, told apart by 1 and 0.
        getBinding().tvShare.setOnClickListener(new MainSettingClickListener(this, 1));

        getBinding().ratingBar.setOnRatingBarChangeListener(this);

        RecyclerView recyclerView = findViewById(R.id.rvMenu);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The order of entries fixes the positions onMenuItemClick receives: 0 for version update
        // through 5 for settings.
        ArrayList menuItems = new ArrayList();
        menuItems.add(new MenuData(R.string.version_update, R.mipmap.icon_main_upgrade));
        menuItems.add(new MenuData(R.string.menu_apps_use_vpn, R.drawable.app_icon));
        menuItems.add(new MenuData(R.string.menu_privacy, R.drawable.privacy_icon));
        menuItems.add(new MenuData(R.string.menu_tell_friends, R.drawable.friends_icon));
        menuItems.add(new MenuData(R.string.menu_help_us_improve, R.drawable.improve_icon));
        menuItems.add(new MenuData(R.string.activity_title_setting, R.drawable.setting_icon));
        // The activity itself is passed as the adapter's item-click listener.
        recyclerView.setAdapter(new MenuAdapter(this, menuItems, this));
    }

    @Override
    public final void onMenuItemClick(int position) {
        // Positions map as 0 update check, 1 apps list, 2 privacy page, 3 share, 4 support email,
        // 5 settings; any other value returns without doing anything.
        if (position != 0) {
            Intent intent;
            if (position != 1) {
                if (position == 2) {
                    Intent action = new Intent();
                    action.setAction("android.intent.action.VIEW");
                    action.setData(Uri.parse("https://privacy-policy.example/home"));
                    startActivity(action);
                    return;
                }
                if (position == 3) {
                    shareApp();
                    return;
                }
                if (position == 4) {
                    Intent emailIntent = new Intent("android.intent.action.SEND");
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                    startActivity(Intent.createChooser(emailIntent, "Choose Email Client"));
                    return;
                }
                if (position != 5) {
                    return;
                }
                intent = new Intent(this, SettingActivity.class);
            } else {
                intent = new Intent(this, AppsListActivity.class);
            }
            // Only the apps list (1) and settings (5) reach this point, so only they trigger
            // showInterstitialAd.
            startActivity(intent);
            showInterstitialAd();
        } else {
            String versionName;
            try {
                // If the package lookup fails, the installed version is treated as the empty
                // string in the comparison below.
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                versionName = "";
            }
            String latestVersion = ConfigFetcher.latestVersion;
            // When an update is available, the upgrade dialog gets the latest version as param1
            // and false as param2, and its listener is an UpgradeCallback with tag 1.
            if (VersionUtils.isUpdateAvailable(versionName, latestVersion)) {
                UpgradeFragment upgradeFragment = new UpgradeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param1", latestVersion);
                bundle.putBoolean("param2", false);
                upgradeFragment.setArguments(bundle);
                upgradeFragment.show(getSupportFragmentManager(), "");
                upgradeFragment.listener = new UpgradeCallback(this, 1);

                // Mode 0 is MODE_PRIVATE; the offered version is saved under update_versionName in
                // the servers_v2022 preferences.
                SharedPreferences.Editor edit = getSharedPreferences("servers_v2022", 0).edit();
                edit.putString("update_versionName", latestVersion);
                edit.apply();
            } else {
                Toast.makeText(this, getString(R.string.your_version_is_up_to_date), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Any rating change hides the rate row, so the bar takes one rating per visit to this
        // screen.
        getBinding().layoutRate.setVisibility(View.GONE);
        if (rating == 5.0f) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            SharedPreferences record = getSharedPreferences("record", 0);
            // rate_full is recorded only for a 5-star rating; any lower rating just shows a
            // thank-you toast.
            record.edit().putBoolean("rate_full", true).apply();
        } else {
            Toast.makeText(this, "Thanks for your rate", Toast.LENGTH_SHORT).show();
        }
    }

    public final void shareApp() {
        // Builds a plain-text share message that ends with a store link for this package, and lets
        // the user pick the target app from a chooser titled "Share " plus the app name.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", "Best Free Vpn app download now. https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, "Share " + getResources().getString(R.string.app_name)));
    }
}
