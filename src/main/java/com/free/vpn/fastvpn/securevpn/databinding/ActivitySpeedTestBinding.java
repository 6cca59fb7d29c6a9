/*
 * Wraps one LinearLayout passed to the constructor, exposing it both as a public final field and
 * as getRoot's result.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivitySpeedTestBinding implements ViewBinding {

    public final LinearLayout rootView;

    public ActivitySpeedTestBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
