/*
 * Binds layout activity_apps_list to typed fields. inflate builds the view tree and passes its
 * root to bind, which looks up each required child by id in a fixed order. bind wraps the title
 * bar include in a LayoutTitleBarBinding and returns a holder of the root, the ad placeholder, the
 * title binding and the app list.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;

/**
 * View binding of layout activity_apps_list; bind(View) reports the first required view it misses.
 */
public final class ActivityAppsListBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final FrameLayout flAdPlaceholder;

    public final LayoutTitleBarBinding layoutTitle;

    public final RecyclerView rvApps;

    public ActivityAppsListBinding(LinearLayout rootView, FrameLayout flAdPlaceholder,
            LayoutTitleBarBinding layoutTitle, RecyclerView rvApps) {
        this.rootView = rootView;
        this.flAdPlaceholder = flAdPlaceholder;
        this.layoutTitle = layoutTitle;
        this.rvApps = rvApps;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityAppsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAppsListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout's own root. When
        // attachToParent is true the root is added afterwards, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_apps_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppsListBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still naming the view just
        // searched; only the success path returns from inside.
        missingId: {
            id = R.id.fl_ad_placeholder;
            FrameLayout flAdPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (flAdPlaceholder == null) {
                break missingId;
            }

            id = R.id.layout_title;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }
            LayoutTitleBarBinding binding_layoutTitle = LayoutTitleBarBinding.bind(layoutTitle);

            // llAllHeader and tvAppsTip must exist but are not kept in the binding.
            id = R.id.llAllHeader;
            LinearLayout llAllHeader = ViewBindings.findChildViewById(rootView, id);
            if (llAllHeader == null) {
                break missingId;
            }

            id = R.id.rvApps;
            RecyclerView rvApps = ViewBindings.findChildViewById(rootView, id);
            if (rvApps == null) {
                break missingId;
            }

            id = R.id.tvAppsTip;
            TextView tvAppsTip = ViewBindings.findChildViewById(rootView, id);
            if (tvAppsTip == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new ActivityAppsListBinding((LinearLayout) rootView, flAdPlaceholder,
                    binding_layoutTitle, rvApps);
        }
        // The message carries the full resource name, for example package:id/rvApps when the list
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
