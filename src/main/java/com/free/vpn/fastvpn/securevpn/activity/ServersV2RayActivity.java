/*
 * Server list screen for the V2Ray mode. It hosts one V2RayFreeServerFragment in frameContainer,
 * with a title bar whose back button uses FinishOnClickListener. When the fragment's view exists,
 * it calls onFragmentViewCreated, which creates a banner and shows it in the ad placeholder.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ads.BannerAdManager;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityServersV2RayBinding;
import com.free.vpn.fastvpn.securevpn.databinding.LayoutTitleBarBinding;
import com.free.vpn.fastvpn.securevpn.fragment.V2RayFreeServerFragment;

import app.vpn.ui.FinishOnClickListener;

public final class ServersV2RayActivity extends BaseActivity<ActivityServersV2RayBinding> {

    /**
     * Set in onCreate before the transaction that places it, so it is non-null when passed to
     * replace.
     */
    public V2RayFreeServerFragment freeServerFragment;

    public static final int DEFAULT_MODE = 0;

    // Inflates the layout and binds its required child views.
    @Override
    public final ViewBinding inflateBinding() {
        View rootView = this.getLayoutInflater().inflate(R.layout.activity_servers_v2_ray, null, false);
        // id follows each lookup, so a missing view is reported by the ID that failed:
        // placeholder, container, then title.
        int id = R.id.fl_ad_placeholder;
        FrameLayout flAdPlaceholder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (flAdPlaceholder != null) {
            id = R.id.frameContainer;
            FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameContainer != null) {
                id = R.id.layout_title;
                View layoutTitle = ViewBindings.findChildViewById(rootView, id);
                if (layoutTitle != null) {
                    LayoutTitleBarBinding layoutTitleBinding = LayoutTitleBarBinding.bind(layoutTitle);
                    return new ActivityServersV2RayBinding((LinearLayout) rootView, flAdPlaceholder, frameContainer, layoutTitleBinding);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V2RayFreeServerFragment serverFragment = new V2RayFreeServerFragment();
        // Both arguments are set to empty strings, so the fragment always receives the "param1"
        // and "param2" keys.
        Bundle bundle = new Bundle();
        bundle.putString("param1", "");
        bundle.putString("param2", "");
        serverFragment.setArguments(bundle);
        this.freeServerFragment = serverFragment;

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        int frameContainer = R.id.frameContainer;
        V2RayFreeServerFragment freeServerFragment = this.freeServerFragment;

        // replace, so a list fragment restored on recreation leaves the container to this one.
        transaction.replace(frameContainer, freeServerFragment);
        // commit schedules the change rather than applying it at once, so the fragment's view
        // appears after onCreate returns.
        transaction.commit();

        // Title text and back action are set after the commit; they belong to the activity layout,
        // not to the fragment.
        this.getBinding().layoutTitle.ivBack.setOnClickListener(new FinishOnClickListener(this, 4));
        this.getBinding().layoutTitle.tvTitle.setText(R.string.activity_title_server);
    }

    /** Called by the list fragment once its view exists: the banner goes into the ad placeholder. */
    public final void onFragmentViewCreated() {
        this.adContainer = this.getBinding().flAdPlaceholder;
        BannerAdManager.getInstance().createBanner();
        BannerAdManager.getInstance().showBanner(this.adContainer);
    }
}
