/*
 * Shows InfoItemData rows of two kinds: section headers with only a title, and info rows with a
 * title, text and an optional image. getItemViewType returns each item's own type.
 * onCreateViewHolder inflates the section layout only for the section type and the info layout for
 * any other value, and onBindViewHolder chooses what to fill by the holder's class. An image comes
 * either from a resource id or from a drawable looked up by name at bind time, through Resources
 * and the app's package name.
 */
package com.free.vpn.fastvpn.securevpn.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.entity.InfoItemData;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<InfoItemData> items;
    public final LayoutInflater inflater;
    public final Resources resources;
    public final String packageName;

    public InfoAdapter(Context context, ArrayList<InfoItemData> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested from it.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than the section constant, including unknown values, gets the info
        // layout.
        if (InfoItemData.Companion.getINFO_TYPE_SECTION() == viewType) {
            View view = inflater.inflate(R.layout.item_info_section, viewGroup, false);
            return new InfoSectionViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_info, viewGroup, false);
            return new InfoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        InfoItemData data = items.get(position);
        if (viewHolder instanceof InfoViewHolder) {
            InfoViewHolder infoViewHolder = (InfoViewHolder) viewHolder;
            infoViewHolder.titleView.setText(data.getNameRes());
            String info = data.getInfo();
            infoViewHolder.infoView.setText(info);

            // The icon is hidden first because holders are recycled, so a row without an image
            // must not keep the icon from an earlier bind.
            infoViewHolder.iconView.setVisibility(View.GONE);
            int id = 0;
            // A nonzero resource id wins over a name. With neither, the method returns early and
            // the icon stays hidden.
            if (data.getImgRes() != 0) {
                infoViewHolder.iconView.setVisibility(View.VISIBLE);
                id = data.getImgRes();
            } else if (data.getImgName() != null) {
                infoViewHolder.iconView.setVisibility(View.VISIBLE);
                String imgName = data.getImgName();
                // The name is lowercased to fit resource naming, e.g. "US" looks up the drawable
                // "us". getIdentifier returns 0 when no such drawable exists, and by then the icon
                // has already been made visible.
                id = resources.getIdentifier(imgName.toLowerCase(), "drawable", packageName);
            } else {
                return;
            }
            infoViewHolder.iconView.setImageResource(id);

        } else if (viewHolder instanceof InfoSectionViewHolder) {
            InfoSectionViewHolder sectionViewHolder = (InfoSectionViewHolder) viewHolder;
            sectionViewHolder.titleView.setText(data.getNameRes());
        }
    }

    public class InfoViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView infoView;
        public final ImageView iconView;

        public InfoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_tv_name);
            infoView = view.findViewById(R.id.item_tv_info);
            iconView = view.findViewById(R.id.item_iv_img);
        }
    }

    public class InfoSectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public InfoSectionViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_tv_name);
        }
    }
}
