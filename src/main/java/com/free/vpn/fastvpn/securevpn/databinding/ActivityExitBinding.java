/*
 * Wraps the activity_exit layout: inflate builds the view tree and hands its root to bind, which
 * finds each required child by id and keeps the close icon and two text views in final fields.
 * Callers get the tree back through getRoot. A missing child stops binding with a
 * NullPointerException that carries the resource name of the id, so a layout edit that drops or
 * renames one of these views fails at the first inflate rather than later.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.ad.NativeRenderView;

/**
 * View binding of layout activity_exit; bind(View) reports the first required view it misses.
 */
public final class ActivityExitBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ImageView ivClose;

    public final TextView tvShare;

    public final TextView tvTimer;

    public ActivityExitBinding(LinearLayout rootView, ImageView ivClose, TextView tvShare,
            TextView tvTimer) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvShare = tvShare;
        this.tvTimer = tvTimer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ActivityExitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityExitBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params from the
        // parent while leaving attachment to the next step; parent must be non-null when
        // attachToParent is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityExitBinding bind(View rootView) {
        int id;
        // Each lookup sets id before testing the result, so a break leaves id on the view that was
        // not found; for example a missing tv_share leaves id equal to R.id.tv_share, and the
        // exception names that entry.
        missingId: {
            id = R.id.fl_ad_placeholder;
            NativeRenderView flAdPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (flAdPlaceholder == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tv_timer;
            TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }

            return new ActivityExitBinding((LinearLayout) rootView, ivClose, tvShare, tvTimer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
