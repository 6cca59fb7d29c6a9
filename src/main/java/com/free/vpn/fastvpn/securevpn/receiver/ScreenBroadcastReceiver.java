/*
 * Posts at most one reminder notification per formatted date when the user unlocks the device, if
 * the "setting_screen_present" preference is on (default true). Today's date, formatted with the
 * default DateFormat date instance, is compared with the string saved under "present_date", and
 * after posting today's string is saved. Screen on and screen off broadcasts reach empty branches.
 * The message is picked at random from NOTIFICATION_MESSAGES, and a tap opens LoadingActivity.
 */
package com.free.vpn.fastvpn.securevpn.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.activity.LoadingActivity;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import app.serverlist.ServerHolder;

import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

// 用于判断用户开屏了
public class ScreenBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {

        if (intent  == null) return;
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // 开屏

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // 锁屏

        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            // 解锁
            if (context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("setting_screen_present", true)) {
                ServerEntity bean = ServerHolder.currentServer;

                SharedPreferences settings = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                String new_date_string = "";
                // The comparison is on formatted text, so a change of default locale that alters
                // the format also counts as a new day and posts again.
                DateFormat dateFormat = DateFormat.getDateInstance();
                Date date = new Date();
                new_date_string = dateFormat.format(date);
                String date_string = settings.getString("present_date", "");
                // Example: with nothing stored the check passes and a notification posts; a second
                // unlock with the same formatted date finds equal strings and posts nothing.
                if(TextUtils.isEmpty(date_string) || !date_string.equals(new_date_string)){
                    NotificationManager alertNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Intent loadIntent = new Intent(context, LoadingActivity.class);
                    PendingIntent pendingIntent = null;
                    // Request code 0 with an equal LoadingActivity intent matches the Wi-Fi
                    // receiver's call, so the system hands back one shared PendingIntent; Android
                    // 12 and later require the mutability flag.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getActivity(context, 0, loadIntent, PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getActivity(context, 0, loadIntent, 0);
                    }
                    String text= "";
                    try {
                        Random random = new Random();
                        // With three messages, nextInt(3) yields 0, 1 or 2, always a valid index.
                        // An empty array would make nextInt throw; the catch logs it and text
                        // stays empty.
                        int  next = random.nextInt(NOTIFICATION_MESSAGES.length);
                        text = NOTIFICATION_MESSAGES[next];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    NotificationCompat.Builder alertBuilder = new NotificationCompat.Builder(context, "com.free.vpn.fastvpn.securevpn_application_notification_present")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setContentText(text)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pendingIntent)
                        .setVibrate(new long[]{0})
                        .setSound(null)
                        .setDefaults(8)
                        .setAutoCancel(true);

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        NotificationChannel mChannel = new NotificationChannel("com.free.vpn.fastvpn.securevpn_application_notification_present", "Unlock reminder", NotificationManager.IMPORTANCE_DEFAULT);
                        alertNotificationManager.createNotificationChannel(mChannel);
                    }
                    // Id 302 differs from the Wi-Fi alert's 301, so the two notifications do not
                    // replace each other.
                    alertNotificationManager.notify(302, alertBuilder.build());

                    // The date is saved only after notify; apply updates the in-memory preferences
                    // at once and writes to disk later, so an unlock right after already sees
                    // today's date.
                    settings = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("present_date", new_date_string);
                    editor.apply();
                }


            }

        }
    }
    /**
     * Candidate texts for the unlock notification; each post picks one uniformly at random.
     */
    public static final String[] NOTIFICATION_MESSAGES = {
        "VPN is OFF, Connect to Secure your device and your mobile data",
        "VPN is OFF, Connect to Stay anonymous and protect privacy",
        "Connect the fastest VPN server to Surf web faster than ever"
    };
}
