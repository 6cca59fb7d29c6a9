/*
 * Binds the activity_speed layout: a LinearLayout root with a ClockView, an ad container, two
 * CustomItemView rows, an included title bar and four text views. inflate builds the tree, and
 * bind walks eleven ids in the written order, wrapping the title view in a LayoutTitleBarBinding
 * and storing the results in final fields. The first id not found stops binding with a
 * NullPointerException naming it, so every id in the walk must exist in the layout for bind to
 * return.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.views.ClockView;
import com.free.vpn.fastvpn.securevpn.views.CustomItemView;

/**
 * View binding of layout activity_speed; bind(View) reports the first required view it misses.
 */
public final class ActivitySpeedBinding implements ViewBinding {

    public final LinearLayout rootView;

    /**
     * Found by id clockView and typed as ClockView; a view of another class at that id throws
     * ClassCastException at the assignment in bind.
     */
    public final ClockView clockView;

    public final FrameLayout flAdPlaceholder;

    public final CustomItemView layoutIPInfo;

    public final CustomItemView layoutIPLoc;

    public final LayoutTitleBarBinding layoutTitle;

    public final TextView tvCountry;

    public final TextView tvDownload;

    public final TextView tvPing;

    public final TextView tvTest;

    /**
     * Stores the references as given without checking them; bind is the path that verifies each
     * view exists.
     */
    public ActivitySpeedBinding(LinearLayout rootView, ClockView clockView,
            FrameLayout flAdPlaceholder, CustomItemView layoutIPInfo, CustomItemView layoutIPLoc,
            LayoutTitleBarBinding layoutTitle, TextView tvCountry, TextView tvDownload,
            TextView tvPing, TextView tvTest) {
        this.rootView = rootView;
        this.clockView = clockView;
        this.flAdPlaceholder = flAdPlaceholder;
        this.layoutIPInfo = layoutIPInfo;
        this.layoutIPLoc = layoutIPLoc;
        this.layoutTitle = layoutTitle;
        this.tvCountry = tvCountry;
        this.tvDownload = tvDownload;
        this.tvPing = tvPing;
        this.tvTest = tvTest;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivitySpeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySpeedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent only for layout params; the add below runs when attachToParent
        // is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySpeedBinding bind(View rootView) {
        int id;
        // Each step assigns id first, so after a break id names the view that came back null; if
        // tvPing is missing, clockView through tvDownload were all found and the message names
        // tvPing.
        missingId: {
            id = R.id.clockView;
            ClockView clockView = ViewBindings.findChildViewById(rootView, id);
            if (clockView == null) {
                break missingId;
            }

            id = R.id.fl_ad_placeholder;
            FrameLayout flAdPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (flAdPlaceholder == null) {
                break missingId;
            }

            id = R.id.ivSpeedClockIcon;
            ImageView ivSpeedClockIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeedClockIcon == null) {
                break missingId;
            }

            id = R.id.layoutIPInfo;
            CustomItemView layoutIPInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutIPInfo == null) {
                break missingId;
            }

            id = R.id.layoutIPLoc;
            CustomItemView layoutIPLoc = ViewBindings.findChildViewById(rootView, id);
            if (layoutIPLoc == null) {
                break missingId;
            }

            id = R.id.layout_title;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }
            // The title bar is wrapped in the middle of the walk, after the two item rows and
            // before the text views.
            LayoutTitleBarBinding binding_layoutTitle = LayoutTitleBarBinding.bind(layoutTitle);

            id = R.id.tvCountry;
            TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) {
                break missingId;
            }

            id = R.id.tvDelay;
            TextView tvDelay = ViewBindings.findChildViewById(rootView, id);
            if (tvDelay == null) {
                break missingId;
            }

            id = R.id.tvDownload;
            TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }

            id = R.id.tvPing;
            TextView tvPing = ViewBindings.findChildViewById(rootView, id);
            if (tvPing == null) {
                break missingId;
            }

            id = R.id.tvTest;
            TextView tvTest = ViewBindings.findChildViewById(rootView, id);
            if (tvTest == null) {
                break missingId;
            }

            // Ten references go to the constructor: the cast root plus nine children, one of them
            // the nested title binding.
            return new ActivitySpeedBinding((LinearLayout) rootView, clockView, flAdPlaceholder,
                    layoutIPInfo, layoutIPLoc, binding_layoutTitle, tvCountry, tvDownload, tvPing,
                    tvTest);
        }
        // getResourceName turns the int id into its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
