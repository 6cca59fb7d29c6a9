/*
 * Settings screen with a title bar and a RecyclerView. Unlike the other screens it uses
 * findViewById and not a generated binding. It fills a SettingAdapter with two SettingData rows,
 * each given a label, a description that may be empty, and a key string.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.adapter.SettingAdapter;
import com.free.vpn.fastvpn.securevpn.entity.SettingData;

import java.util.ArrayList;

import app.vpn.ui.FinishOnClickListener;

public final class SettingActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public SettingAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        ((TextView) this.findViewById(R.id.tvTitle)).setText(R.string.activity_title_setting);
        ((ImageView) this.findViewById(R.id.ivBack)).setOnClickListener(new FinishOnClickListener(this, 5));
        // The list needs a layout manager before it can lay out any rows.
        RecyclerView rv = (RecyclerView) this.findViewById(R.id.rvSetting);
        rv.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new SettingAdapter();
        rv.setAdapter(this.adapter);
        // Rows in display order; the third argument is the key each row carries.
        ArrayList data = new ArrayList();
        data.add(new SettingData("Enable/Disable Notification", "", "setting_screen_present"));
        data.add(new SettingData("Notify me if I connect to new hotspot", "Alerts you when hotspot is not secure and your data is at risk", "setting_wifi"));
        BaseQuickAdapter adapter = this.adapter;
        // The adapter was assigned above, so this check always passes here; setNewData replaces
        // any rows the adapter held.
        if (adapter != null) {
            adapter.setNewData(data);
        }

    }
}
