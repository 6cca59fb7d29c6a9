/*
 * Shows a screen with a title bar, a back button and a RecyclerView driven by AppsAdapter.
 * BaseActivity.onCreate calls inflateBinding first, so the binding already exists when this
 * class's onCreate wires the title, the back listener and the adapter. After that,
 * AppsLoadRunnable is started with this activity on a new thread.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.adapter.AppsAdapter;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityAppsListBinding;
import com.free.vpn.fastvpn.securevpn.databinding.LayoutTitleBarBinding;

import java.util.Vector;

import app.vpn.ui.AppsLoadRunnable;
import app.vpn.ui.FinishOnClickListener;

public final class AppsListActivity extends BaseActivity<ActivityAppsListBinding> {
    public AppsAdapter adapter;
    public Vector mApps = new Vector<>();

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_apps_list, null, false);
        // id is reassigned before each lookup, so when a check fails, the exception below names
        // the view that was missing. For example, with no rvApps in the layout, id is R.id.rvApps
        // when the throw is reached.
        int id = R.id.fl_ad_placeholder;
        FrameLayout adPlaceholder = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (adPlaceholder != null) {
            id = R.id.layout_title;
            View titleView = ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                LayoutTitleBarBinding titleBinding = LayoutTitleBarBinding.bind(titleView);
                id = R.id.llAllHeader;
                // llAllHeader and tvAppsTip only have to exist, and neither is passed to the
                // binding.
                if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.rvApps;
                    RecyclerView appsView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (appsView != null) {
                        id = R.id.tvAppsTip;
                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                            return new ActivityAppsListBinding((LinearLayout) view, adPlaceholder, titleBinding, appsView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getBinding().layoutTitle.tvTitle.setText(R.string.activity_title_apps);
        getBinding().layoutTitle.ivBack.setOnClickListener(new FinishOnClickListener(this, 0));
        ActivityAppsListBinding appsBinding = getBinding();
        RecyclerView recyclerView = appsBinding.rvApps;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created and attached before the thread starts, so the adapter field is
        // already set when AppsLoadRunnable runs.
        this.adapter = new AppsAdapter(this);
        getBinding().rvApps.setAdapter(this.adapter);
        new Thread(new AppsLoadRunnable(this, 0)).start();
    }
}
