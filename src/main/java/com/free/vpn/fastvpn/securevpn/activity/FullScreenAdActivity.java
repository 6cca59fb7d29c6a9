/*
 * Full-screen native ad screen that BaseActivity starts with request code 200. onCreate shows the
 * skip seconds in the timer, posts skipRunnable after one second, and binds the native ad that
 * NativeAdLoader holds when allowed. onDestroy cancels the runnable, destroys that ad and starts a
 * new load. Finishing the activity returns to BaseActivity.onActivityResult, which calls
 * onAdClosed.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.ad.NativeRenderView;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityFullScreenAdBinding;
import com.google.android.gms.ads.nativead.NativeAd;

import ads.NativeAdLoader;

import app.ads.AdsConfig;

import vpnstate.ConnectionStatus;

import app.request.DispatchRunnable;

public class FullScreenAdActivity extends BaseActivity<ActivityFullScreenAdBinding> implements View.OnClickListener {
    public TextView timerText;
    public ProgressBar progressBar;
    public int skipSeconds;
    public NativeRenderView nativeView;
    public final Handler handler;
    public final DispatchRunnable skipRunnable;

    public FullScreenAdActivity() {
        // Read from AdsConfig when the object is constructed, before onCreate writes it into the
        // timer text.
        this.skipSeconds = AdsConfig.getInstance().getAdsData().getSkip_sec();
        this.handler = new Handler();
        this.skipRunnable = new DispatchRunnable(this, 5);
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_full_screen_ad, null, false);
        int id = R.id.fl_ad_placeholder;
        // These three views are only checked for presence; the binding receives the root alone,
        // and onCreate looks them up again with findViewById.
        if ((NativeRenderView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.progress_bar;
            if ((ProgressBar) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.tv_timer;
                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                    return new ActivityFullScreenAdBinding((RelativeLayout) view);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This activity also becomes the ad listener once resumed, so clearing the flag keeps
        // onStateChanged from launching another full-screen ad over this one.
        this.adLoading = false;
        (this.timerText = (TextView) findViewById(R.id.tv_timer)).setText("" + this.skipSeconds);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.handler.postDelayed(this.skipRunnable, 1000L);
        this.nativeView = (NativeRenderView) findViewById(R.id.fl_ad_placeholder);
        NativeAdLoader.getInstance().loadIfIdle();
        NativeAdLoader nativeAdLoader = NativeAdLoader.getInstance();
        NativeRenderView view = this.nativeView;
        // The ad is bound only when not in a blocked country or when the connection status is 1.
        // With no ad loaded, the view is hidden and a load starts at the loader's current index;
        // while a load runs, the view is hidden. Otherwise the view is shown only for a non-empty
        // headline, and an empty headline leaves the visibility unchanged.
        if ((!AdsConfig.inBlockedCountry || ConnectionStatus.getInstance().status == 1) && view != null) {
            NativeAd nativeAd = nativeAdLoader.nativeAd;
            if (nativeAd == null) {
                view.setVisibility(View.GONE);
                NativeAdLoader.getInstance().loadAd(nativeAdLoader.index);
            } else if (nativeAdLoader.loading) {
                view.setVisibility(View.GONE);
            } else {
                String text = nativeAd.getHeadline();
                if (!TextUtils.isEmpty(text)) {
                    view.setVisibility(View.VISIBLE);
                    view.bindNativeAd(nativeAdLoader.nativeAd);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The shown ad is destroyed and cleared so the loader keeps no spent ad, and loadIfIdle
        // then requests a fresh one for the next show.
        super.onDestroy();
        this.handler.removeCallbacks(this.skipRunnable);
        NativeAdLoader nativeAdLoader = NativeAdLoader.getInstance();
        NativeAd nativeAd = nativeAdLoader.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAdLoader.nativeAd = null;
        }
        NativeAdLoader.getInstance().loadIfIdle();
    }

    @Override
    public final boolean onKeyDown(int pressedKey, KeyEvent event) {
        // Back presses are not passed on, so the default back handling does not close this screen.
        if (pressedKey == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(pressedKey, event);
    }

    @Override
    public void onClick(View clickedView) {
        finish();
    }
}
