/*
 * Binds SettingData rows to a title, an optional subtitle and a switch. The switch state is kept
 * in the "setting" preferences under the item's key and defaults to on when that key was never
 * written. Toggling the switch writes the new value back, and saveSetting writes the same
 * preference directly for callers outside the list.
 */
package com.free.vpn.fastvpn.securevpn.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.entity.SettingData;

public final class SettingAdapter extends BaseQuickAdapter<SettingData, BaseViewHolder> {
    public SettingAdapter() {
        super(R.layout.item_setting);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SettingData settingData) {
        holder.setText(R.id.item_tv_title, settingData != null ? settingData.getTitle() : null);
        boolean isEmpty = TextUtils.isEmpty(settingData != null ? settingData.getContent() : null);
        if (isEmpty) {
            // With this library's setGone, false hides the subtitle, so empty or missing content
            // removes the line instead of leaving a blank gap.
            holder.setGone(R.id.item_tv_sub_title, false);
        } else {
            holder.setVisible(R.id.item_tv_sub_title, true);
            holder.setText(R.id.item_tv_sub_title, settingData != null ? settingData.getContent() : null);
        }
        // A recycled row's listener still writes the previous item's key, so it goes before the
        // switch is set.
        holder.setOnCheckedChangeListener(R.id.item_switch, null);
        holder.setChecked(R.id.item_switch, mContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getBoolean(settingData != null ? settingData.getKey() : null, true));
        holder.setOnCheckedChangeListener(R.id.item_switch, (buttonView, isChecked) -> {
            SharedPreferences.Editor editor = mContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
            editor.putBoolean(settingData != null ? settingData.getKey() : null, isChecked);
            editor.apply();
        });
    }

    public static void saveSetting(SettingAdapter adapter, SettingData settingData, boolean isChecked) {
        // Writes to the same file and key that convert reads, so the next bind shows the saved
        // value.
        adapter.mContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean(settingData.getKey(), isChecked).apply();
    }
}
