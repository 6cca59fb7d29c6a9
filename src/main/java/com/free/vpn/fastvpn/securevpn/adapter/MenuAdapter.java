/*
 * Shows MenuData rows as a text view with an icon on its left, using one layout for every row.
 * Each bind sets the title and icon from the item at that position. It then attaches a
 * MenuClickListener that is given this adapter and the position.
 */
package com.free.vpn.fastvpn.securevpn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.entity.MenuData;

import java.util.ArrayList;
import java.util.List;

import app.servers.MenuClickListener;
import app.servers.ActivityHolder;

public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    public final Context context;
    public final List<MenuData> items;
    public final ActivityHolder listener;
    public final LayoutInflater inflater;

    public MenuAdapter(Context context, ArrayList<MenuData> items, ActivityHolder listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // items must be non-null, because the count reads it directly.
        return items.size();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = inflater.inflate(R.layout.item_main_menu, viewGroup, false);
        return new MenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder viewHolder, int position) {
        viewHolder.titleView.setText(items.get(position).getNameRes());
        @SuppressWarnings("deprecation")
        Drawable iconDrawable = context.getResources().getDrawable(items.get(position).getIconRes());
        // setCompoundDrawables draws with the bounds it is given, so the drawable is first sized
        // to its minimum width and height. Without this, the newly loaded drawable keeps empty
        // bounds and does not show.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        viewHolder.titleView.setCompoundDrawables(iconDrawable, null, null, null);

        // The position is captured at bind time, so the listener keeps that position until the row
        // is bound again.
        viewHolder.titleView.setOnClickListener(new MenuClickListener(this, position));
    }

    public final class MenuViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvItemMenu);
        }
    }

}
