/*
 * Holds a RelativeLayout supplied by the caller and reports it as the binding's root view.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityFullScreenAdBinding implements ViewBinding {

    public final RelativeLayout rootView;

    /**
     * The layout is stored as given, and getRoot returns that same instance.
     */
    public ActivityFullScreenAdBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
