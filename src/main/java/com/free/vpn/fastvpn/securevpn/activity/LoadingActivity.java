/*
 * Splash screen. It shows one tagline picked at random from a fixed list, registers with
 * VpnManager while ads are not yet loaded, starts a native ad load, and schedules a TargetRunnable
 * one second later. onAdClosed and onDestroy both cancel navigateRunnable on delayHandler and then
 * null the handler. onAdClosed also opens MainActivity and finishes.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.vpn.ui.TargetRunnable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityLoadingBinding;

import kotlin.collections.CollectionsKt;

import app.request.DispatchRunnable;

import kotlin.random.Random;

import app.ads.AdsConfig;

import ads.NativeAdRenderer;

import app.vpn.manager.VpnManager;

import java.util.ArrayList;

public final class LoadingActivity extends BaseActivity<ActivityLoadingBinding> {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Nine fixed taglines; onCreate shows one of them.
     */
    public final ArrayList taglines = CollectionsKt.arrayListOf(
            "Free & Unlimited & Secure & Fast",
            "Extremely Fast & Free Forever",
            "Large number of servers covering all around the world",
            "Unblock geo-restricted contents",
            "Unlimited Bandwidth & Unlimited Time",
            "Bypass government censorship and network restrictions",
            "Break through school network firewall restrictions",
            "Stay anonymous online and protect privacy",
            "Secure your device and your mobile data"
    );

    /**
     * Set to null by onAdClosed or onDestroy, so each caller checks it before removing callbacks.
     */
    public Handler delayHandler = new Handler();

    public int counter = 1;

    /**
     * Runnable cancelled on delayHandler by onAdClosed and onDestroy.
     */
    public final DispatchRunnable navigateRunnable = new DispatchRunnable(this, 6);

    // Inflates the layout and binds its required child views.
    @Override
    public final ViewBinding inflateBinding() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_loading, null, false);
        int id = R.id.tvDescription;
        TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvDescription == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ActivityLoadingBinding((LinearLayout) rootView, tvDescription);
    }

    @Override
    public final void onAdClosed() {
        // Cancel first, so a pending navigateRunnable cannot run after MainActivity has been
        // started from here.
        Handler handler = this.delayHandler;
        if (handler != null) {
            handler.removeCallbacks(this.navigateRunnable);
        }
        this.delayHandler = null;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // nextInt(9) returns 0 to 8, so every tagline can be chosen and the index stays in
            // range.
            int random = Random.Default.nextInt(taglines.size());
            Object obj = taglines.get(random);
            getBinding().loadingText.setText((CharSequence) obj);
        } catch (Exception ignore) {
        }
        // Registers only while AdsConfig.adsLoaded is false; otherwise the activity is not added
        // as a listener.
        if (!AdsConfig.adsLoaded) {
            VpnManager.getInstance().addListener(this);
        }

        NativeAdRenderer.getInstance().loadIfIdle();
        // Runs after 1000 ms on a new Handler rather than on delayHandler.
        new Handler().postDelayed(new TargetRunnable(this, 2), 1000L);
    }

    @Override
    public final void onDestroy() {
        Handler handler = this.delayHandler;
        if (handler != null) {
            handler.removeCallbacks(this.navigateRunnable);
        }
        this.delayHandler = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
