/*
 * Sets up the process-wide state. onCreate stores the Application and its application context in
 * static fields, initializes MMKV and gives the four ad singletons this context. It then loads the
 * ad settings and registers an activity tracker and receivers for screen unlock and Wi-Fi state
 * changes. getContext and showVpnNotification read the static context, so they only work after
 * onCreate has run. The static connected flag is set from outside through setConnected.
 */
package com.free.vpn.fastvpn.securevpn;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.free.vpn.fastvpn.securevpn.activity.LoadingActivity;
import com.free.vpn.fastvpn.securevpn.receiver.NetworkConnectReceiver;
import com.free.vpn.fastvpn.securevpn.receiver.ScreenBroadcastReceiver;
import com.tencent.mmkv.MMKV;

import ads.BannerAdManager;
import ads.InterstitialAdManager;
import ads.NativeAdLoader;
import ads.NativeAdRenderer;
import app.ads.AdsConfig;
import app.device.ActivityTracker;

import free.vpn.filter.unblock.proxy.hotspot.fastvpn.v2ray.viewmodel.MainViewModel;

/**
 * The application: sets the static context the code reads from the start and joins the singletons.
 */
public class App extends Application {
    public static App instance;
    public static Context appContext;
    /**
     * One id for both notify and cancel, so a later show replaces the posted notice and a hide
     * removes it.
     */
    public static final int VPN_NOTIFICATION_ID = 2;
    public static boolean connected;
    public MainViewModel viewModel;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setConnected(boolean value) {
        connected = value;
    }

    /** Shows, or takes away, the notification that the VPN is connected; a tap opens the app. */
    public static void showVpnNotification(boolean show) {
        NotificationManager manager = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);
        // Hiding only cancels by id and needs no channel.
        if (!show) {
            manager.cancel(VPN_NOTIFICATION_ID);
            return;
        }
        String channel = appContext.getPackageName() + "_vpn";
        // Notification channels exist from API 26. Creating one again with the same id does not
        // add a second channel, so each show may repeat this.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channel, appContext.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW));
        }
        // Tapping the notice opens LoadingActivity. FLAG_IMMUTABLE is required for PendingIntents
        // on recent Android versions.
        PendingIntent open = PendingIntent.getActivity(appContext, 0, new Intent(appContext, LoadingActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        // Ongoing, so the user cannot swipe the notice away while it is shown.
        manager.notify(VPN_NOTIFICATION_ID, new NotificationCompat.Builder(appContext, channel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(appContext.getString(R.string.app_name))
                .setContentText(appContext.getString(R.string.connect_on))
                .setContentIntent(open)
                .setOngoing(true)
                .build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // MMKV must be initialized before any MMKV instance is opened.
        MMKV.initialize(this);
        BannerAdManager.getInstance().context = this;
        InterstitialAdManager.getInstance().context = this;
        NativeAdLoader.getInstance().context = this;
        NativeAdRenderer.getInstance().context = this;
        AdsConfig.getInstance().loadAds(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        registerReceiver(new ScreenBroadcastReceiver(), new IntentFilter(Intent.ACTION_USER_PRESENT));
        registerReceiver(new NetworkConnectReceiver(), new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }
}
