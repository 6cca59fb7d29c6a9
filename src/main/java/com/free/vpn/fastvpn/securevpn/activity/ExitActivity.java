/*
 * Exit screen that shows a native ad through the shared NativeAdRenderer, along with close and
 * share buttons, and posts a runnable one second after creation. onDestroy removes that runnable
 * and releases the renderer's view and native ad. As a result, the next screen that uses the
 * renderer does not start out holding this activity's view or its spent ad.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.ad.NativeRenderView;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityExitBinding;
import com.google.android.gms.ads.nativead.NativeAd;

import ads.NativeAdRenderer;

import statusbar.StatusBarHelper;

import app.request.DispatchRunnable;

import app.vpn.ui.ExitClickListener;

public final class ExitActivity extends BaseActivity<ActivityExitBinding> {
    public final Handler handler = new Handler();
    public NativeRenderView nativeView;
    public int secondsLeft = 5;
    public final DispatchRunnable countdownRunnable = new DispatchRunnable(this, 4);

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_exit, null, false);
        // id tracks the view being checked, so the exception names the missing one. The ad
        // placeholder is required but not passed to the binding, and onCreate finds it again with
        // findViewById.
        int id = R.id.fl_ad_placeholder;
        if ((NativeRenderView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.iv_close;
            ImageView closeView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (closeView != null) {
                id = R.id.tv_share;
                TextView shareView = (TextView) ViewBindings.findChildViewById(view, id);
                if (shareView != null) {
                    id = R.id.tv_timer;
                    TextView timerView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (timerView != null) {
                        return new ActivityExitBinding((LinearLayout) view, closeView, shareView, timerView);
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
        // The status bar colour is derived from #EAF1ED with 112 through
        // StatusBarHelper.calculateStatusColor, after the window flags are adjusted.
        int parseColor = Color.parseColor("#EAF1ED");
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, so these flags must be changed before the colour is
        // set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(StatusBarHelper.calculateStatusColor(parseColor, 112));
        getBinding().ivClose.setOnClickListener(new ExitClickListener(this, 0));
        getBinding().tvShare.setOnClickListener(new ExitClickListener(this, 1));
        // The first run comes one second after creation; onDestroy removes the runnable so it
        // cannot run after the activity is gone.
        this.handler.postDelayed(this.countdownRunnable, 1000L);
        this.nativeView = findViewById(R.id.fl_ad_placeholder);
        NativeAdRenderer renderer = NativeAdRenderer.getInstance();
        NativeRenderView view = this.nativeView;
        renderer.renderInto(view);
    }

    @Override
    public final void onDestroy() {
        this.handler.removeCallbacks(this.countdownRunnable);
        NativeAdRenderer renderer = NativeAdRenderer.getInstance();
        // renderView is cleared so the renderer no longer refers to this activity's view; the ad
        // is destroyed and nulled so it is not rendered again.
        renderer.renderView = null;
        NativeAd nativeAd = renderer.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
            renderer.nativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int pressedKey, KeyEvent event) {
        // The back key is not passed to the superclass here, so a back press does not start the
        // default back handling.
        if (pressedKey == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(pressedKey, event);
    }
}
