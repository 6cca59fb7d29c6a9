/*
 * Binds ServiceGroup rows for the server list. The automatic group gets a generic icon and the
 * localized auto label. Any other group gets a flag image read from assets and a country name
 * looked up in a shared country table. Both paths end by choosing the selection marker from the
 * group's selected flag. The table lives on the AllCountryDatas singleton, so once it is parsed
 * every adapter instance reuses it.
 */
package com.free.vpn.fastvpn.securevpn.adapter;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.vpn.fastvpn.securevpn.App;
import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.AllCountryDatas;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.Country;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.CountryBean;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ServiceGroup;
import com.free.vpn.fastvpn.securevpn.v2ray.connect.SuperVpnService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.google.gson.Gson;

public final class V2rayFreeServerAdapter extends BaseQuickAdapter<ServiceGroup, BaseViewHolder> {

    public V2rayFreeServerAdapter() {
        super(R.layout.item_v2ray_free_server);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ServiceGroup serviceGroup) {
        // Rows are told apart by their country text: a country equal to SuperVpnService.autoTitle
        // marks the automatic group.
        boolean isAuto = Objects.equals(serviceGroup != null ? serviceGroup.getCountry() : null,
                SuperVpnService.autoTitle);
        if (isAuto) {
            holder.setImageResource(R.id.ivItemFlag, R.drawable.other);
            holder.setText(R.id.tvItemCountry, App.instance.getString(R.string.auto));
        } else {
            String realCountry = serviceGroup != null ? serviceGroup.getCountry() : null;
            // Flags are stored under GB, so exactly "UK" (case-sensitive here) opens flags/GB.png,
            // while any other code, e.g. "US", opens flags/US.png.
            if (StringsKt.equals(realCountry, "UK", false)) realCountry = "GB";
            AssetManager assetManager = App.instance.getAssets();
            Bitmap flagBitmap = null;
            InputStream flagStream = null;
            try {
                flagStream = assetManager.open("flags/" + realCountry + ".png");
                // If the asset cannot be opened, flagBitmap stays null and the flag view is given
                // null.
                flagBitmap = BitmapFactory.decodeStream(flagStream);
                flagStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            holder.setImageBitmap(R.id.ivItemFlag, flagBitmap);
            String countryName = serviceGroup != null ? serviceGroup.getCountry() : null;
            AllCountryDatas all = AllCountryDatas.INSTANCE;
            // The country table is parsed once from getCountryTable and cached on the singleton. Later
            // binds reuse the cached list.
            if (all.getGLOBAL_DATA_LIST() == null) {
                CountryBean allCountryData = new Gson().fromJson(all.getCountryTable(), CountryBean.class);
                all.setGLOBAL_DATA_LIST(allCountryData.getData());
            }
            // 查找用的国家代码，显示名找不到时仍用原始名称
            String countryCode = countryName;
            // The table lookup uses the same UK-to-GB mapping and then compares codes ignoring
            // case.
            if (StringsKt.equals(countryName, "UK", false)) countryCode = "GB";
            Country country = null;
            List<Country> list = all.getGLOBAL_DATA_LIST();
            if (list != null) {
                for (Iterator<Country> iterator = list.iterator(); iterator.hasNext(); ) {
                    Country element = iterator.next();
                    // The first match wins, e.g. "GB" matches an entry whose code is "gb".
                    if (StringsKt.equals(element.getC(), countryCode, true)) {
                        country = element;
                        break;
                    }
                }
            }
            // With no matching entry, or an entry with no display name, the raw country text from
            // the group is shown.
            if (country != null) {
                String displayName = country.getN();
                if (displayName != null) countryName = displayName;
            }
            holder.setText(R.id.tvItemCountry, countryName);
        }

        // A null group counts as unselected.
        boolean isSelected = serviceGroup != null && serviceGroup.getSelected();
        holder.setImageDrawable(R.id.iv_selected, ContextCompat.getDrawable(mContext,
                (isSelected ? R.drawable.icon_circle_server_item_selected
                        : R.drawable.icon_circle_server_item_unselect)));
    }
}
