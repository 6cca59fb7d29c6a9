/*
 * Binds the upgrade dialog layout's views to fields. inflate builds the layout and passes its root
 * to bind. bind looks up each required child by id in a fixed order, then either wraps the found
 * views together with the root, cast to LinearLayout, or throws naming the first id it could not
 * find. getRoot hands back that same root view.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;

/**
 * View binding of layout layout_upgrade_dialog; bind(
         View) reports the first required view it misses.
 */
public final class LayoutUpgradeDialogBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final View lineH;

    public final View lineV;

    public final AppCompatTextView tvCancel;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView tvUpdate;

    public LayoutUpgradeDialogBinding(LinearLayout rootView, View lineH, View lineV,
            AppCompatTextView tvCancel, AppCompatTextView tvTitle, AppCompatTextView tvUpdate) {
        this.rootView = rootView;
        this.lineH = lineH;
        this.lineV = lineV;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
        this.tvUpdate = tvUpdate;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with no parent and is not attached, so no parent's layout params are
     * applied to its root.
     */
    public static LayoutUpgradeDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutUpgradeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached and the root is added by hand afterwards, so
        // attachToParent true needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.layout_upgrade_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutUpgradeDialogBinding bind(View rootView) {
        // Holds the id now being checked, so after a break it still names the view that was
        // missing.
        int id;
        missingId: {
            // ivImage and tvContent must also be present for bind to succeed, although the binding
            // keeps no field for them.
            id = R.id.ivImage;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.lineH;
            View lineH = ViewBindings.findChildViewById(rootView, id);
            if (lineH == null) {
                break missingId;
            }

            id = R.id.lineV;
            View lineV = ViewBindings.findChildViewById(rootView, id);
            if (lineV == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvContent;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvUpdate;
            AppCompatTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdate == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root throws
            // ClassCastException here.
            return new LayoutUpgradeDialogBinding((LinearLayout) rootView, lineH, lineV, tvCancel,
                    tvTitle, tvUpdate);
        }
        // Reached only through a break. It turns the missing id into its full resource name, such
        // as package:id/tvTitle, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
