/*
 * Binds the layout_main_title_bar layout: a LinearLayout root holding five ImageViews. It is used
 * on its own through inflate, or through bind on an already inflated title bar, as
 * ActivityMainBinding does with its layout_title view. bind looks up the five icons in order and
 * stops at the first missing one with a NullPointerException naming it.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;

/**
 * View binding of layout layout_main_title_bar; bind(
         View) reports the first required view it misses.
 */
public final class LayoutMainTitleBarBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ImageView ivMainHelp;

    public final ImageView ivMainLocation;

    public final ImageView ivMainMenu;

    public final ImageView ivMainShare;

    public final ImageView ivMainSpeed;

    /**
     * Stores the six references unchecked; only bind verifies that each icon exists.
     */
    public LayoutMainTitleBarBinding(LinearLayout rootView, ImageView ivMainHelp,
            ImageView ivMainLocation, ImageView ivMainMenu, ImageView ivMainShare,
            ImageView ivMainSpeed) {
        this.rootView = rootView;
        this.ivMainHelp = ivMainHelp;
        this.ivMainLocation = ivMainLocation;
        this.ivMainMenu = ivMainMenu;
        this.ivMainShare = ivMainShare;
        this.ivMainSpeed = ivMainSpeed;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutMainTitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutMainTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but false keeps the parent's layout params without attaching;
        // attachToParent then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_main_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutMainTitleBarBinding bind(View rootView) {
        int id;
        // The icons are checked in the written order: help, location, menu, share, speed; with
        // menu and share both missing, the message names only menu.
        missingId: {
            id = R.id.ivMainHelp;
            ImageView ivMainHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivMainHelp == null) {
                break missingId;
            }

            id = R.id.ivMainLocation;
            ImageView ivMainLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivMainLocation == null) {
                break missingId;
            }

            id = R.id.ivMainMenu;
            ImageView ivMainMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMainMenu == null) {
                break missingId;
            }

            id = R.id.ivMainShare;
            ImageView ivMainShare = ViewBindings.findChildViewById(rootView, id);
            if (ivMainShare == null) {
                break missingId;
            }

            id = R.id.ivMainSpeed;
            ImageView ivMainSpeed = ViewBindings.findChildViewById(rootView, id);
            if (ivMainSpeed == null) {
                break missingId;
            }

            // When reached through ActivityMainBinding, rootView is the included layout_title
            // view, so that view must itself be a LinearLayout for this cast to pass.
            return new LayoutMainTitleBarBinding((LinearLayout) rootView, ivMainHelp,
                    ivMainLocation, ivMainMenu, ivMainShare, ivMainSpeed);
        }
        // The name is looked up in the resources of the root view, so the message shows the entry
        // of the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
