/*
 * Shows a looping disconnect animation while DisconnectTask runs in the lifecycle scope, then
 * moves on to ConnectionReportActivity. The report bean from the "bean" extra is passed on
 * unchanged. handleFullAdShow is the exit shown here: onAdClosed calls it, and it cancels
 * timeoutRunnable on handler, opens the report at most once (guarded by isReportShown) and
 * finishes this screen. Back presses are ignored, so the screen stays until that exit runs.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.ad.NativeRenderView;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityDisconnectBinding;
import com.free.vpn.fastvpn.securevpn.databinding.LayoutTitleBarBinding;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ConnectReportBean;

import actions.DisconnectTask;

import ads.NativeAdRenderer;

import logging.Logger;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import navigation.ActivityStarter;

import tasks.ActivityRunnable;

public final class DisconnectActivity extends BaseActivity<ActivityDisconnectBinding> {
    public static final ActivityStarter Companion = new ActivityStarter(15, 0);
    /**
     * Set once the report screen has been started, so a later call to handleFullAdShow does not
     * open it a second time.
     */
    public boolean isReportShown;
    public ConnectReportBean report;
    public int connectionState = 1;
    /**
     * handleFullAdShow removes timeoutRunnable from this handler before it leaves the screen.
     */
    public final Handler handler = new Handler();
    public final ActivityRunnable timeoutRunnable = new ActivityRunnable(this, 5);

    @Override
    public final ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_disconnect, null, false);
        int id = R.id.anim;
        LottieAnimationView anim = ViewBindings.findChildViewById(root, id);
        if (anim != null) {
            id = R.id.flContainer;
            NativeRenderView flContainer = ViewBindings.findChildViewById(root, id);
            if (flContainer != null) {
                id = R.id.layout_title;
                View layoutTitle = ViewBindings.findChildViewById(root, id);
                if (layoutTitle != null) {
                    LayoutTitleBarBinding titleBinding = LayoutTitleBarBinding.bind(layoutTitle);
                    id = R.id.tvContent;
                    if (ViewBindings.findChildViewById(root, id) != null) {
                        return new ActivityDisconnectBinding((ConstraintLayout) root, anim, flContainer, titleBinding);
                    }
                }
            }
        }
        // id names the lookup that returned null; tvContent is only checked and is not kept in the
        // binding.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.report = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? getIntent().getParcelableExtra("bean", ConnectReportBean.class)
                : getIntent().getParcelableExtra("bean"));

        StringBuilder sb = new StringBuilder("durtion ");
        ConnectReportBean connectReportBean = this.report;
        sb.append(connectReportBean != null ? connectReportBean.getDurtion() : null);
        String message = sb.toString();
        Logger.init();
        Logger.printer.log(6, message);

        getBinding().layoutTitle.tvTitle.setText(getString(R.string.disconnect));
        // INVISIBLE hides the back icon but keeps its space, so the title bar layout does not
        // shift.
        getBinding().layoutTitle.ivBack.setVisibility(View.INVISIBLE);

        getBinding().anim.setAnimation(R.raw.anim_connecting);
        // An infinite repeat count keeps the animation looping until the activity is destroyed.
        getBinding().anim.setRepeatCount(LottieDrawable.INFINITE);
        getBinding().anim.playAnimation();

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new DisconnectTask(this, null));

        NativeAdRenderer.getInstance().renderInto(getBinding().flContainer);
    }

    /**
     * The empty override means a system back press does nothing on this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        NativeAdRenderer.getInstance().destroyNativeAd();
    }

    // BaseActivity's hook for a closed (or never shown) full-screen ad: on to the report.
    @Override
    public final void onAdClosed() {
        handleFullAdShow();
    }

    public final void handleFullAdShow() {
        Handler handler = this.handler;
        if (handler != null) {
            // Removing the runnable first keeps it from running after this screen has already
            // moved on to the report.
            handler.removeCallbacks(this.timeoutRunnable);
        }

        // Only the first call starts the report and finishes; any later call finds isReportShown
        // true and only logs.
        if (!this.isReportShown) {
            ConnectionReportActivity.Companion.start(this, this.report);
            this.isReportShown = true;
            finish();
        }
        Logger.init();
        Logger.printer.log(6, "handleFullAdShow handleFullAdShow handleFullAdShow");
    }
}
