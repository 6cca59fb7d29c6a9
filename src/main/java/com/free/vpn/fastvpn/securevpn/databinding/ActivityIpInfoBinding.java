/*
 * Binds the activity_ip_info layout, whose root is a LinearLayout holding an included title bar
 * and a RecyclerView. inflate creates the tree and passes the root to bind; bind finds the title
 * view, wraps it in its own LayoutTitleBarBinding so callers reach its children through
 * layoutTitle, then finds the list. A missing view ends binding with a NullPointerException naming
 * the id.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;

/**
 * View binding of layout activity_ip_info; bind(View) reports the first required view it misses.
 */
public final class ActivityIpInfoBinding implements ViewBinding {

    public final LinearLayout rootView;

    /**
     * Nested binding for the included title bar, built by bind from the view with id layout_title.
     */
    public final LayoutTitleBarBinding layoutTitle;

    public final RecyclerView rvContent;

    public ActivityIpInfoBinding(LinearLayout rootView, LayoutTitleBarBinding layoutTitle,
            RecyclerView rvContent) {
        this.rootView = rootView;
        this.layoutTitle = layoutTitle;
        this.rvContent = rvContent;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityIpInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIpInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only so the root gets matching layout params; attaching happens
        // below, and then requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_ip_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityIpInfoBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.layout_title;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }
            // Wrapped before the list lookup, so this nested bind runs even when rvContent later
            // turns out to be missing.
            LayoutTitleBarBinding binding_layoutTitle = LayoutTitleBarBinding.bind(layoutTitle);

            id = R.id.rvContent;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            return new ActivityIpInfoBinding((LinearLayout) rootView, binding_layoutTitle,
                    rvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
