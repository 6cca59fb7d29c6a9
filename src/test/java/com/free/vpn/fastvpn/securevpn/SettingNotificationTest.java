/*
 * Robolectric tests for the settings screen and the notifications the app's broadcast receivers
 * post. A screen-unlock broadcast and a wifi-connected broadcast each post a notification that
 * opens LoadingActivity, unless the matching switch on SettingActivity is off. The switches are
 * stored as booleans in the "setting" preferences, which the receivers and a reopened screen read
 * back.
 */
package com.free.vpn.fastvpn.securevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.free.vpn.fastvpn.securevpn.activity.LoadingActivity;
import com.free.vpn.fastvpn.securevpn.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The setting switches persist, and the receivers the app registers post (or skip) their notifications. */
@RunWith(RobolectricTestRunner.class)
public class SettingNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Receivers run on the main looper, so the broadcast is idled through before the notification
     * under the given id is read; the result is null if none was posted under it.
     */
    private Notification sendAndGet(Intent broadcast, int id) {
        app.sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();
        return shadowOf(notifications).getNotification(id);
    }

    private static Intent wifiConnected() {
        // A connected wifi NetworkInfo, attached as the "networkInfo" extra of the wifi
        // STATE_CHANGE action, stands for the device joining a wifi network.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        return new Intent("android.net.wifi.STATE_CHANGE").putExtra("networkInfo", info);
    }

    @Test
    public void switchesPersistAndGateTheNotifications() {
        // With both settings at their defaults, each broadcast posts a notification whose tap
        // opens LoadingActivity.
        Notification unlock = sendAndGet(new Intent(Intent.ACTION_USER_PRESENT), 302);
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(unlock.contentIntent).getSavedIntent().getComponent().getClassName());
        Notification wifi = sendAndGet(wifiConnected(), 301);
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(wifi.contentIntent).getSavedIntent().getComponent().getClassName());
        // Clearing both posts means the null checks below can only pass if nothing new is posted.
        notifications.cancelAll();

        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = screen.findViewById(R.id.rvSetting);
        // Rows 0 and 1 hold the unlock and wifi switches; a click flips each from on to off and
        // writes it.
        for (int i = 0; i < 2; i++) {
            ((Switch) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_switch)).performClick();
        }
        assertFalse(app.getSharedPreferences("setting", 0).getBoolean("setting_screen_present", true));
        assertFalse(app.getSharedPreferences("setting", 0).getBoolean("setting_wifi", true));
        // With the stored present_date removed, the null below can't be put down to a value kept
        // from the first unlock post.
        app.getSharedPreferences("setting", 0).edit().remove("present_date").commit();
        assertNull(sendAndGet(new Intent(Intent.ACTION_USER_PRESENT), 302));
        assertNull(sendAndGet(wifiConnected(), 301));

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView again = reopened.findViewById(R.id.rvSetting);
        // A fresh screen must read the switch back from preferences, so row 1 (wifi) shows off.
        assertFalse(((Switch) again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_switch)).isChecked());
    }

    @Test
    public void aRowReboundToAnotherSettingKeepsTheFirstSettingsValue() {
        // The two settings start with opposite values, so writing either one into the other would
        // show in the asserts.
        app.getSharedPreferences("setting", 0).edit().putBoolean("setting_screen_present", true).putBoolean("setting_wifi", false).commit();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = screen.findViewById(R.id.rvSetting);
        // As a recycled row: the first row's holder now shows the second setting (off).
        screen.adapter.onBindViewHolder((BaseViewHolder) rows.findViewHolderForAdapterPosition(0), 1);
        // After the rebind both stored values are unchanged: showing the wifi setting in the first
        // row's holder must not write false into setting_screen_present.
        assertTrue(app.getSharedPreferences("setting", 0).getBoolean("setting_screen_present", false));
        assertFalse(app.getSharedPreferences("setting", 0).getBoolean("setting_wifi", true));
    }
}
