/*
 * Pairs a root LinearLayout with a TextView, both set once in the constructor; getRoot returns the
 * LinearLayout, so the TextView is reached only through its public field.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityLoadingBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final TextView loadingText;

    public ActivityLoadingBinding(LinearLayout rootView, TextView loadingText) {
        this.rootView = rootView;
        this.loadingText = loadingText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
