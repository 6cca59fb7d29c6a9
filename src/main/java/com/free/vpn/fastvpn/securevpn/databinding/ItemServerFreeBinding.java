/*
 * Implements ViewBinding; getRoot returns null in place of any root view.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemServerFreeBinding implements ViewBinding {
    public View getRoot() {
        return null;
    }
}
