package com.free.vpn.fastvpn.securevpn;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.free.vpn.fastvpn.securevpn.receiver.NetworkConnectReceiver;
import com.free.vpn.fastvpn.securevpn.receiver.ScreenBroadcastReceiver;
import com.tencent.mmkv.MMKV;

import ads.BannerAdManager;
import ads.InterstitialAdManager;
import ads.NativeAdLoader;
import ads.NativeAdRenderer;
import app.ads.AdsConfig;

import free.vpn.filter.unblock.proxy.hotspot.fastvpn.v2ray.viewmodel.MainViewModel;

/**
 * The application: sets the static context the code reads from the start and joins the singletons.
 */
public class App extends Application {
    public static App instance;
    public static Context appContext;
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

    public static void showVpnNotification(boolean show) {
        connected = show;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        MMKV.initialize(this);
        BannerAdManager.getInstance().context = this;
        InterstitialAdManager.getInstance().context = this;
        NativeAdLoader.getInstance().context = this;
        NativeAdRenderer.getInstance().context = this;
        AdsConfig.getInstance().loadAds(this);
        registerReceiver(new ScreenBroadcastReceiver(), new IntentFilter(Intent.ACTION_USER_PRESENT));
        registerReceiver(new NetworkConnectReceiver(), new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }
}
