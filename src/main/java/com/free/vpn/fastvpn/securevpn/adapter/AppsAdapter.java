/*
 * Lists installed apps as rows with name, icon and a switch, and keeps in selectedPackages the
 * package names whose switch is off. The constructor seeds that list from the "selected" string
 * set in the "apps" preferences. onBindViewHolder fills each row from the apps vector and wires
 * the switch so that a toggle edits the list first and then passes the event to
 * CheckedChangeHandler. The apps vector starts empty, and getItemCount reports whatever it holds
 * when the list is laid out.
 */
package com.free.vpn.fastvpn.securevpn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.fastvpn.securevpn.R;

import app.servers.CheckedChangeHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public final class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppsViewHolder> {
    public final Activity activity;
    public final LayoutInflater inflater;
    public final PackageManager packageManager;
    /**
     * Rows in display order; the position passed to onBindViewHolder indexes straight into this
     * vector.
     */
    public final Vector<ApplicationInfo> apps;
    /**
     * Package names whose switch is off; the contains check in the switch listener keeps each name
     * in it at most once.
     */
    public final ArrayList<String> selectedPackages;

    public AppsAdapter(Activity context) {
        activity = context;
        inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        apps = new Vector<>();
        selectedPackages = new ArrayList<>();
        Set<String> storedPackages = context.getSharedPreferences("apps", Context.MODE_PRIVATE)
                .getStringSet("selected", new HashSet<>());
        // The stored set is copied into a new list, so later edits to this list leave the set
        // returned by preferences untouched.
        Collections.addAll(selectedPackages, storedPackages.toArray(new String[0]));
    }

    @NonNull
    @Override
    public AppsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = inflater.inflate(R.layout.item_apps, viewGroup, false);
        return new AppsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final AppsViewHolder viewHolder, int position) {
        ApplicationInfo mInfo = apps.get(position);
        // An app whose label is empty shows its package name instead.
        CharSequence mName = mInfo.loadLabel(packageManager);
        if (TextUtils.isEmpty(mName)) {
            mName = mInfo.packageName;
        }
        Drawable mIcon = mInfo.loadIcon(packageManager);

        viewHolder.nameView.setText(mName);
        viewHolder.iconView.setImageDrawable(mIcon);
        String packageName = mInfo.packageName;
        viewHolder.switchView.setTag(packageName);
        // Switching on removes the package from the list, and switching off adds it once. The
        // handler is called afterwards with the same arguments, so it already sees the updated
        // list.
        viewHolder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedPackages.remove(mInfo.packageName);
            } else if (!selectedPackages.contains(mInfo.packageName)) {
                selectedPackages.add(mInfo.packageName);
            }
            new CheckedChangeHandler(this, mInfo, 0).onCheckedChanged(buttonView, isChecked);
        });
        //列表中保存的是未选中的App，所以要取反
        boolean selected = selectedPackages.contains(mInfo.packageName);
        viewHolder.switchView.setChecked(!selected);
    }

    public final class AppsViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView iconView;
        public final Switch switchView;

        public AppsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_tv_name);
            iconView = itemView.findViewById(R.id.item_iv_icon);
            switchView = itemView.findViewById(R.id.item_switch);
        }
    }

}
