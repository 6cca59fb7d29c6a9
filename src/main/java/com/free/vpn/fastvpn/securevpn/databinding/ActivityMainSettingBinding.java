/*
 * Binds the activity_main_setting layout under a FrameLayout root. inflate builds the tree, and
 * bind looks up its children by id in a fixed order, keeping the rating container, the RatingBar
 * and the share text view in fields. Any id not found ends binding with a NullPointerException
 * naming it.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;

/**
 * View binding of layout activity_main_setting; bind(
         View) reports the first required view it misses.
 */
public final class ActivityMainSettingBinding implements ViewBinding {

    /**
     * Typed as FrameLayout, so the cast in bind throws ClassCastException if the layout's top view
     * is of another type.
     */
    public final FrameLayout rootView;

    public final LinearLayout layoutRate;

    public final RatingBar ratingBar;

    public final TextView tvShare;

    public ActivityMainSettingBinding(FrameLayout rootView, LinearLayout layoutRate,
            RatingBar ratingBar, TextView tvShare) {
        this.rootView = rootView;
        this.layoutRate = layoutRate;
        this.ratingBar = ratingBar;
        this.tvShare = tvShare;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityMainSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; when attachToParent is true it must be non-null
        // for the add below.
        View root = inflater.inflate(R.layout.activity_main_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainSettingBinding bind(View rootView) {
        // id tracks the lookup in progress; after a break it is the one that returned null, so a
        // missing ratingBar leaves R.id.ratingBar for the message.
        int id;
        missingId: {
            id = R.id.layoutRate;
            LinearLayout layoutRate = ViewBindings.findChildViewById(rootView, id);
            if (layoutRate == null) {
                break missingId;
            }

            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.rvMenu;
            RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvMenu == null) {
                break missingId;
            }

            id = R.id.tvShare;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            return new ActivityMainSettingBinding((FrameLayout) rootView, layoutRate, ratingBar,
                    tvShare);
        }
        // Only reached through a break, because the return inside the block skips this code on
        // success.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
