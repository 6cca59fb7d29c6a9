/*
 * Binds the activity_servers2 layout: a LinearLayout root with an ad container, an included title
 * bar, a TabLayout and a ViewPager. inflate builds the tree, and bind resolves each child by id
 * and wraps the title bar in a LayoutTitleBarBinding. The tabs and the pager are only referenced
 * here; nothing in this class links them or gives the pager an adapter. The first id not found
 * stops binding with a NullPointerException naming it.
 */
package com.free.vpn.fastvpn.securevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.free.vpn.fastvpn.securevpn.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of layout activity_servers2; bind(View) reports the first required view it misses.
 */
public final class ActivityServers2Binding implements ViewBinding {

    public final LinearLayout rootView;

    public final FrameLayout flAdPlaceholder;

    public final LayoutTitleBarBinding layoutTitle;

    /**
     * TabLayout from the Material Components library; bind does not connect it to viewPager.
     */
    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    public ActivityServers2Binding(LinearLayout rootView, FrameLayout flAdPlaceholder,
            LayoutTitleBarBinding layoutTitle, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.flAdPlaceholder = flAdPlaceholder;
        this.layoutTitle = layoutTitle;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityServers2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityServers2Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with parent for layout params but not attached; the attachment below needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.activity_servers2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityServers2Binding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup break straight to the error path with id still
        // set to the view it wanted; the success path leaves only through the return.
        missingId: {
            id = R.id.fl_ad_placeholder;
            FrameLayout flAdPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (flAdPlaceholder == null) {
                break missingId;
            }

            id = R.id.layout_title;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }
            // The title view is wrapped as soon as it is found, before tabLayout and viewPager are
            // looked up.
            LayoutTitleBarBinding binding_layoutTitle = LayoutTitleBarBinding.bind(layoutTitle);

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityServers2Binding((LinearLayout) rootView, flAdPlaceholder,
                    binding_layoutTitle, tabLayout, viewPager);
        }
        // getResourceName gives the full package:id/entry name of the missing id, so the message
        // ends in id/viewPager when only the pager is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
