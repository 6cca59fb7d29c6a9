/*
 * Binds the activity_ip_loc layout: a LinearLayout root with an included title bar, a
 * RecyclerView, two text views and a WebView. inflate builds the tree, and bind looks up the five
 * children in a fixed order and stores them, wrapping the title view in a LayoutTitleBarBinding.
 * Lookups stop at the first id not found, and the NullPointerException raised then names only that
 * id, so several missing views show up one per run.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;

/**
 * View binding of layout activity_ip_loc; bind(View) reports the first required view it misses.
 */
public final class ActivityIpLocBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final LayoutTitleBarBinding layoutTitle;

    public final RecyclerView rvContent;

    public final TextView tvLan;

    public final TextView tvLon;

    /**
     * WebView found under the root by id wvLocation; the binding only holds the reference and
     * loads nothing into it.
     */
    public final WebView wvLocation;

    public ActivityIpLocBinding(LinearLayout rootView, LayoutTitleBarBinding layoutTitle,
            RecyclerView rvContent, TextView tvLan, TextView tvLon, WebView wvLocation) {
        this.rootView = rootView;
        this.layoutTitle = layoutTitle;
        this.rvContent = rvContent;
        this.tvLan = tvLan;
        this.tvLon = tvLon;
        this.wvLocation = wvLocation;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityIpLocBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIpLocBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater sees parent for layout params only; attachToParent decides whether the root
        // is then added, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ip_loc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityIpLocBinding bind(View rootView) {
        // Holds the id currently being looked up; it is read after the labeled block only when a
        // break skipped the return.
        int id;
        missingId: {
            id = R.id.layout_title;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }
            LayoutTitleBarBinding binding_layoutTitle = LayoutTitleBarBinding.bind(layoutTitle);

            id = R.id.rvContent;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.tvLan;
            TextView tvLan = ViewBindings.findChildViewById(rootView, id);
            if (tvLan == null) {
                break missingId;
            }

            id = R.id.tvLon;
            TextView tvLon = ViewBindings.findChildViewById(rootView, id);
            if (tvLon == null) {
                break missingId;
            }

            id = R.id.wvLocation;
            WebView wvLocation = ViewBindings.findChildViewById(rootView, id);
            if (wvLocation == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose top view is of another type
            // throws ClassCastException here even when every child was found.
            return new ActivityIpLocBinding((LinearLayout) rootView, binding_layoutTitle, rvContent,
                    tvLan, tvLon, wvLocation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
