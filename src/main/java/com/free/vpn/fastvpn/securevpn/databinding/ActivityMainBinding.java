/*
 * Binds the activity_main layout, whose root is a DrawerLayout holding text, image, progress and
 * rating views, a RecyclerView, a CustomItemView and an included main title bar. inflate builds
 * the tree, and bind resolves eighteen references in one pass: sixteen by id lookups under the
 * root, the root itself twice as rootView and drawerLayout, with the title view wrapped as a
 * nested LayoutMainTitleBarBinding. Lookups run in the written order and stop at the first missing
 * id, so a failure names one view at a time.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.views.CustomItemView;

/**
 * View binding of layout activity_main; bind(View) reports the first required view it misses.
 */
public final class ActivityMainBinding implements ViewBinding {

    /**
     * Same object as drawerLayout; getRoot returns it.
     */
    public final DrawerLayout rootView;

    public final TextView chronometer;

    /**
     * Same object as rootView; bind takes it by casting the root rather than by an id lookup.
     */
    public final DrawerLayout drawerLayout;

    public final FrameLayout flAdPlaceholder;

    public final ImageView ivMap;

    public final LinearLayout layoutRate;

    public final CustomItemView layoutServer;

    public final LinearLayout layoutServerLoading;

    /**
     * Nested binding of the included title bar, so its icons are reached through this field's own
     * members, such as layoutTitle.ivMainMenu.
     */
    public final LayoutMainTitleBarBinding layoutTitle;

    public final LinearLayout llStop;

    public final ProgressBar progressBar;

    public final RatingBar ratingBar;

    public final RelativeLayout rlConnect;

    public final RelativeLayout rlConnected;

    public final RecyclerView rvMenu;

    public final TextView tvConnecting;

    public final TextView tvShare;

    public final TextView tvStart;

    public ActivityMainBinding(DrawerLayout rootView, TextView chronometer,
            DrawerLayout drawerLayout, FrameLayout flAdPlaceholder, ImageView ivMap,
            LinearLayout layoutRate, CustomItemView layoutServer, LinearLayout layoutServerLoading,
            LayoutMainTitleBarBinding layoutTitle, LinearLayout llStop, ProgressBar progressBar,
            RatingBar ratingBar, RelativeLayout rlConnect, RelativeLayout rlConnected,
            RecyclerView rvMenu, TextView tvConnecting, TextView tvShare, TextView tvStart) {
        this.rootView = rootView;
        this.chronometer = chronometer;
        this.drawerLayout = drawerLayout;
        this.flAdPlaceholder = flAdPlaceholder;
        this.ivMap = ivMap;
        this.layoutRate = layoutRate;
        this.layoutServer = layoutServer;
        this.layoutServerLoading = layoutServerLoading;
        this.layoutTitle = layoutTitle;
        this.llStop = llStop;
        this.progressBar = progressBar;
        this.ratingBar = ratingBar;
        this.rlConnect = rlConnect;
        this.rlConnected = rlConnected;
        this.rvMenu = rvMenu;
        this.tvConnecting = tvConnecting;
        this.tvShare = tvShare;
        this.tvStart = tvStart;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but without attaching gives the DrawerLayout root the parent's
        // layout params; the add below needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        int id;
        // Every lookup first stores its id and then breaks out on null; the code after the block
        // turns the stored id into a resource name for the message, so a missing tvStart, the last
        // lookup, is reported only after the other fifteen lookups succeeded.
        missingId: {
            id = R.id.chronometer;
            TextView chronometer = ViewBindings.findChildViewById(rootView, id);
            if (chronometer == null) {
                break missingId;
            }

            // If the root is not a DrawerLayout, this cast throws ClassCastException instead of
            // the missing-view exception, and it does so only once chronometer has been found.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.fl_ad_placeholder;
            FrameLayout flAdPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (flAdPlaceholder == null) {
                break missingId;
            }

            id = R.id.ivMap;
            ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
            if (ivMap == null) {
                break missingId;
            }

            id = R.id.layoutRate;
            LinearLayout layoutRate = ViewBindings.findChildViewById(rootView, id);
            if (layoutRate == null) {
                break missingId;
            }

            id = R.id.layoutServer;
            CustomItemView layoutServer = ViewBindings.findChildViewById(rootView, id);
            if (layoutServer == null) {
                break missingId;
            }

            id = R.id.layoutServerLoading;
            LinearLayout layoutServerLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutServerLoading == null) {
                break missingId;
            }

            id = R.id.layout_title;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }
            // LayoutMainTitleBarBinding.bind checks its own five icons and throws its own
            // NullPointerException naming the first one absent, so a gap in the title bar stops
            // binding here before llStop and the later views are looked up.
            LayoutMainTitleBarBinding binding_layoutTitle = LayoutMainTitleBarBinding.bind(
                    layoutTitle);

            id = R.id.llStop;
            LinearLayout llStop = ViewBindings.findChildViewById(rootView, id);
            if (llStop == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.rlConnect;
            RelativeLayout rlConnect = ViewBindings.findChildViewById(rootView, id);
            if (rlConnect == null) {
                break missingId;
            }

            id = R.id.rlConnected;
            RelativeLayout rlConnected = ViewBindings.findChildViewById(rootView, id);
            if (rlConnected == null) {
                break missingId;
            }

            id = R.id.rvMenu;
            RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvMenu == null) {
                break missingId;
            }

            id = R.id.tvConnecting;
            TextView tvConnecting = ViewBindings.findChildViewById(rootView, id);
            if (tvConnecting == null) {
                break missingId;
            }

            id = R.id.tvShare;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tvStart;
            TextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            // Arguments follow the constructor's order; the root is passed twice, once cast for
            // rootView and once as drawerLayout.
            return new ActivityMainBinding((DrawerLayout) rootView, chronometer, drawerLayout,
                    flAdPlaceholder, ivMap, layoutRate, layoutServer, layoutServerLoading,
                    binding_layoutTitle, llStop, progressBar, ratingBar, rlConnect, rlConnected,
                    rvMenu, tvConnecting, tvShare, tvStart);
        }
        // Reached only through a break; getResourceName turns the integer id into a name of the
        // form package:id/entry, so a missing rvMenu gives a message ending in id/rvMenu.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
