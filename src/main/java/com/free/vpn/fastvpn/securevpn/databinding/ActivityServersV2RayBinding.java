/*
 * Binds the activity_servers_v2_ray layout: a LinearLayout root with an ad container, a
 * FrameLayout with id frameContainer and an included title bar. inflate builds the tree, and bind
 * looks up the three children in order, wrapping the title view in a LayoutTitleBarBinding. The
 * first missing id stops binding with a NullPointerException naming it.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;

/**
 * View binding of layout activity_servers_v2_ray; bind(
         View) reports the first required view it misses.
 */
public final class ActivityServersV2RayBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final FrameLayout flAdPlaceholder;

    /**
     * Held only as a FrameLayout reference; bind adds nothing to it.
     */
    public final FrameLayout frameContainer;

    public final LayoutTitleBarBinding layoutTitle;

    public ActivityServersV2RayBinding(LinearLayout rootView, FrameLayout flAdPlaceholder,
            FrameLayout frameContainer, LayoutTitleBarBinding layoutTitle) {
        this.rootView = rootView;
        this.flAdPlaceholder = flAdPlaceholder;
        this.frameContainer = frameContainer;
        this.layoutTitle = layoutTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityServersV2RayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityServersV2RayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent shapes the root's layout params without attaching it; attachToParent then
        // adds it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_servers_v2_ray, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityServersV2RayBinding bind(View rootView) {
        int id;
        // Here the title bar is the last lookup, so it is wrapped only after both FrameLayouts
        // were found.
        missingId: {
            id = R.id.fl_ad_placeholder;
            FrameLayout flAdPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (flAdPlaceholder == null) {
                break missingId;
            }

            id = R.id.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.layout_title;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }
            LayoutTitleBarBinding binding_layoutTitle = LayoutTitleBarBinding.bind(layoutTitle);

            return new ActivityServersV2RayBinding((LinearLayout) rootView, flAdPlaceholder,
                    frameContainer, binding_layoutTitle);
        }
        // If frameContainer is absent, id still holds R.id.frameContainer, and the message names
        // that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
