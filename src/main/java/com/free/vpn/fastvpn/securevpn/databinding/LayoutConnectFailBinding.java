/*
 * Binds the layout_connect_fail layout, whose LinearLayout root is also exposed as errorLayout.
 * inflate builds the tree, and bind checks its children by id, keeping the AppCompatTextView for
 * the error message. A missing id stops binding with a NullPointerException naming it; a root of
 * another type fails the first cast with ClassCastException.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;

/**
 * View binding of layout layout_connect_fail; bind(View) reports the first required view it misses.
 */
public final class LayoutConnectFailBinding implements ViewBinding {

    public final LinearLayout rootView;

    /**
     * Same object as rootView, taken by casting the root rather than by an id lookup.
     */
    public final LinearLayout errorLayout;

    public final AppCompatTextView tvErrorMsg;

    public LayoutConnectFailBinding(LinearLayout rootView, LinearLayout errorLayout,
            AppCompatTextView tvErrorMsg) {
        this.rootView = rootView;
        this.errorLayout = errorLayout;
        this.tvErrorMsg = tvErrorMsg;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutConnectFailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutConnectFailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; attaching is done below and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_connect_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutConnectFailBinding bind(View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a wrong root type fails here even when every
            // child exists.
            LinearLayout errorLayout = (LinearLayout) rootView;

            id = R.id.guideline;
            View guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.tvErrorMsg;
            AppCompatTextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMsg == null) {
                break missingId;
            }

            return new LayoutConnectFailBinding((LinearLayout) rootView, errorLayout, tvErrorMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
