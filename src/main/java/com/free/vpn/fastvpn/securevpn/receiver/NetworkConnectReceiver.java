/*
 * Reacts to Wi-Fi broadcasts. When a STATE_CHANGE carries a NetworkInfo in the CONNECTED state and
 * the "setting_wifi" preference is on, it posts an auto-cancelling notification whose tap opens
 * LoadingActivity. A WIFI_STATE_CHANGED broadcast only has its state extra read. Nothing is kept
 * between calls, so every connect event posts again.
 */
package com.free.vpn.fastvpn.securevpn.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.core.app.NotificationCompat;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.activity.LoadingActivity;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import app.serverlist.ServerHolder;

public class NetworkConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        //wifi状态变化监听
        if (intent.getAction() != null && intent.getAction().equals("android.net.wifi.STATE_CHANGE")){
            NetworkInfo info = intent.getParcelableExtra("networkInfo");
            if (info != null && info.getState().equals(NetworkInfo.State.CONNECTED)) {
                // A missing preference counts as enabled because the default is true.
                if (context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("setting_wifi", true)) {
                    ServerEntity bean = ServerHolder.currentServer;
                    NotificationManager alertNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Intent loadIntent = new Intent(context, LoadingActivity.class);
                    PendingIntent pendingIntent;
                    // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE
                    // is passed there; older versions get no flags.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getActivity(context, 0, loadIntent, PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getActivity(context, 0, loadIntent, 0);
                    }

                    // The channel id here must equal the one created below, or on Android 8 and
                    // later the notification is not shown.
                    NotificationCompat.Builder alertBuilder  = new NotificationCompat.Builder(context, "com.free.vpn.fastvpn.securevpn_application_notification_wifi")
                        .setContentText("Join a new network, Use VPN to Protect  privacy")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pendingIntent)
                        .setVibrate(new long[]{0})
                        .setSound(null)
                        .setDefaults(8)
                        .setAutoCancel(true);

                    // Creating a channel whose id already exists does not add another, so this can
                    // run on every broadcast.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        NotificationChannel mChannel = new NotificationChannel("com.free.vpn.fastvpn.securevpn_application_notification_wifi", "New network alert", NotificationManager.IMPORTANCE_DEFAULT);
                        alertNotificationManager.createNotificationChannel(mChannel);
                    }
                    // The fixed id 301 makes each new alert replace the previous one instead of
                    // stacking.
                    alertNotificationManager.notify(301, alertBuilder.build());
                }
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")){
            //这个监听wifi的打开与关闭，与wifi的连接无关
            intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 1);
        }
    }

}
