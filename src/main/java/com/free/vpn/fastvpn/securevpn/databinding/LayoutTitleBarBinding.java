/*
 * Binds a title bar whose root is a Toolbar holding a back image, a right-side action image and a
 * title text. The bind factory finds the three children by resource id under the given root and
 * builds the binding from them. The constructor only stores views the caller has already found.
 * getRoot returns the Toolbar.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;

public final class LayoutTitleBarBinding implements ViewBinding {

    public final Toolbar rootView;

    public final ImageView ivBack;

    public final ImageView ivRightAction;

    public final TextView tvTitle;

    public LayoutTitleBarBinding(Toolbar rootView, ImageView ivBack, ImageView ivRightAction,
            TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivRightAction = ivRightAction;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutTitleBarBinding bind(View rootView) {
        int id;
        // Each lookup sets id before searching, so a break out of this block leaves id naming the
        // first absent child in the order ivBack, ivRightAction, tvTitle. For example, if ivBack
        // exists but ivRightAction does not, the error names ivRightAction.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivRightAction;
            ImageView ivRightAction = ViewBindings.findChildViewById(rootView, id);
            if (ivRightAction == null) {
                break missingId;
            }

            // The root itself is cast rather than searched, so a root that is not a Toolbar fails
            // here with a ClassCastException.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new LayoutTitleBarBinding(toolbar, ivBack, ivRightAction, tvTitle);
        }
        // Reached only through a break; the saved id is turned into its resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
