/*
 * Server list screen with two tabs, "Free" and "History", each backed by a fragment in a
 * ViewPager. The fragments list and the titles list are filled in the same order, so position i
 * pairs fragment i with title i. currentFragment starts at position 0 and follows the selected
 * page. When the list fragment's view exists, it calls onFragmentViewCreated to place a banner.
 * onDestroy prunes finished HTTP tasks from RequestManager.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ads.BannerAdManager;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.adapter.MyFragmentPagerAdapter;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityServers2Binding;
import com.free.vpn.fastvpn.securevpn.databinding.LayoutTitleBarBinding;
import com.free.vpn.fastvpn.securevpn.fragment.FreeServerFragment;
import com.free.vpn.fastvpn.securevpn.fragment.HistoryServerFragment;
import com.google.android.material.tabs.TabLayout;

import http.HttpTask;

import request.RequestManager;

import app.vpn.ui.ServerListClickListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class ServersActivity2 extends BaseActivity<ActivityServers2Binding> {
    public static final int DEFAULT_TAB = 0;
    /**
     * Position-ordered tab fragments; index 0 is FreeServerFragment and index 1 is
     * HistoryServerFragment.
     */
    public ArrayList fragments;
    /**
     * Fragment of the tab on screen, kept in step by onPageSelected.
     */
    public Fragment currentFragment;
    public MyFragmentPagerAdapter pagerAdapter;

    // Inflates the layout and binds its required child views.
    @Override
    public final ViewBinding inflateBinding() {
        View rootView = this.getLayoutInflater().inflate(R.layout.activity_servers2, null, false);
        // id tracks the lookup in progress, so the exception names the first required view that is
        // missing.
        int id = R.id.fl_ad_placeholder;
        FrameLayout flAdPlaceholder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (flAdPlaceholder != null) {
            id = R.id.layout_title;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle != null) {
                LayoutTitleBarBinding layoutTitleBinding = LayoutTitleBarBinding.bind(layoutTitle);
                id = R.id.tabLayout;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                if (tabLayout != null) {
                    id = R.id.viewPager;
                    ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                    if (viewPager != null) {
                        return new ActivityServers2Binding((LinearLayout) rootView, flAdPlaceholder, layoutTitleBinding, tabLayout, viewPager);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getBinding().layoutTitle.tvTitle.setText(R.string.activity_title_server);
        // Back and right-action buttons share one listener class and differ by the number passed,
        // 0 or 1.
        this.getBinding().layoutTitle.ivBack.setOnClickListener(new ServerListClickListener(this, 0));
        this.getBinding().layoutTitle.ivRightAction.setVisibility(View.VISIBLE);
        this.getBinding().layoutTitle.ivRightAction.setImageResource(android.R.drawable.stat_notify_sync);
        this.getBinding().layoutTitle.ivRightAction.setOnClickListener(new ServerListClickListener(this, 1));
        // The tab layout is tied to the pager before the adapter exists; the adapter is set below.
        this.getBinding().tabLayout.setupWithViewPager(this.getBinding().viewPager);
        ArrayList titles = new ArrayList();
        this.fragments = new ArrayList();
        this.fragments.add(new FreeServerFragment());
        ArrayList currentFragments = this.fragments;
        if (currentFragments != null) {
            currentFragments.add(new HistoryServerFragment());
        }
        // Title order must match the fragment order above, or tabs would show the wrong label.
        titles.add("Free");
        titles.add("History");

        ArrayList fragmentList = this.fragments;
        Fragment currentFragment;
        if (fragmentList != null) {
            // Before any page is selected, the first tab counts as current.
            currentFragment = (Fragment) fragmentList.get(0);
        } else {
            currentFragment = null;
        }
        this.currentFragment = currentFragment;
        this.pagerAdapter =
                new MyFragmentPagerAdapter(
                        this.getSupportFragmentManager(),
                        this.fragments,
                        titles);
        this.getBinding().viewPager.setAdapter(this.pagerAdapter);
        this.getBinding().viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {

                    @Override
                    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public final void onPageScrollStateChanged(int state) {
                    }

                    // Tracks the fragment of the selected tab.
                    @Override
                    public final void onPageSelected(int position) {
                        // A position outside the list throws here; it is caught and printed, and
                        // currentFragment keeps its last value.
                        try {
                            ArrayList currentFragments = ServersActivity2.this.fragments;
                            Fragment currentFragment;
                            if (currentFragments != null) {
                                currentFragment = (Fragment) currentFragments.get(position);
                            } else {
                                currentFragment = null;
                            }

                            ServersActivity2.this.currentFragment = currentFragment;
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pruning runs after super.onDestroy on the shared task list in RequestManager.
        RequestManager manager = RequestManager.getInstance();

        try {
            Iterator iterator = manager.tasks.iterator();

            while (iterator.hasNext()) {
                HttpTask task = (HttpTask) iterator.next();

                // Every task gets setCancelled(false); only tasks whose finished flag is set are
                // taken out below.
                task.setCancelled(false);
                if (task.finished) {
                    // Dropping callback and handler stops a finished task from holding onto them
                    // while it sits in RequestManager.
                    task.callback = null;
                    task.handler = null;

                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that a direct list removal during iteration would throw.
                    iterator.remove();
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /** Called by the list fragment once its view exists: the banner goes into the ad placeholder. */
    public final void onFragmentViewCreated() {
        this.adContainer = this.getBinding().flAdPlaceholder;
        // The banner is created before it is shown in the placeholder just assigned.
        BannerAdManager.getInstance().createBanner();
        BannerAdManager.getInstance().showBanner(this.adContainer);
    }
}
