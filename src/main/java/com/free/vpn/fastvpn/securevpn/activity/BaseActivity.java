/*
 * Base for activities that inflate a view binding and take part in the ad flow. onCreate stores
 * the subclass binding, onResume makes the activity the listener of both ad managers, and
 * onDestroy releases them. showInterstitialAd either shows an ad that is already loaded or
 * requests one and sets adLoading. onStateChanged then shows the ad when a load finishes, falls
 * back from native to interstitial on failure, or calls onAdClosed.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.BannerAdManager;
import ads.InterstitialAdManager;
import ads.NativeAdLoader;
import ads.StateListener;

import app.ads.AdsConfig;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity implements StateListener {
    /**
     * Once the click limit in showInterstitialAd turns this off, no shown code turns it back on,
     * so later calls go straight to the interstitial path.
     */
    public boolean showAds = true;
    public boolean adLoading;
    public boolean adShown;
    public FrameLayout adContainer;
    public T binding;

    /**
     * Hook for subclasses, called when the full-screen ad activity returns or when an interstitial
     * load fails, so the caller is not left waiting.
     */
    public void onAdClosed() {
    }

    public abstract ViewBinding inflateBinding();

    /**
     * Returns true when an ad is being shown and false when one was only requested. For example,
     * with a click count of 3 and nativeMaxClick of 3, showAds becomes false; if no interstitial
     * is loaded, adLoading is set and a load starts.
     */
    public final boolean showInterstitialAd() {
        this.adShown = false;
        this.adLoading = false;
        if (getSharedPreferences("adCache", 0).getInt("nativeClickCount", 0) >= AdsConfig.nativeMaxClick) {
            this.showAds = false;
        }
        if (this.showAds) {
            if (NativeAdLoader.getInstance().nativeAd == null) {
                this.adLoading = true;
                NativeAdLoader.getInstance().loadIfIdle();
                return false;
            }
            this.adShown = true;
            startActivityForResult(new Intent(this, FullScreenAdActivity.class), 200);
            return true;
        }
        if (InterstitialAdManager.loadedAd != null) {
            this.adShown = true;
            InterstitialAd interstitialAd = InterstitialAdManager.loadedAd;
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
            return true;
        }
        // The pending flag lets onStateChanged show the interstitial when this load finishes.
        this.adLoading = true;
        InterstitialAdManager.getInstance().loadIfIdle();
        return false;
    }

    // type 2 is the full-screen native ad, type 3 the interstitial
    @Override
    public void onStateChanged(int type, boolean loaded) {
        boolean waiting = this.adLoading;
        if (loaded) {
            if (type != 2) {
                if (type != 3) {
                    return;
                }
                if (waiting) {
                    this.adShown = true;
                    InterstitialAd interstitialAd = InterstitialAdManager.loadedAd;
                    if (interstitialAd != null) {
                        interstitialAd.show(this);
                    }
                }
            } else {
                if (!waiting) {
                    return;
                }
                if (NativeAdLoader.getInstance().nativeAd != null) {
                    this.adShown = true;
                    startActivityForResult(new Intent(this, FullScreenAdActivity.class), 200);
                }
            }
        } else {
            // A failed native load starts an interstitial load and returns before adLoading is
            // cleared, so a waiting caller gets the interstitial when type 3 later reports loaded.
            if (type == 2) {
                InterstitialAdManager.getInstance().loadIfIdle();
                return;
            }
            if (type != 3) {
                return;
            }
            // A failed interstitial load still calls onAdClosed, so the screen carries on as if an
            // ad had been dismissed.
            onAdClosed();
        }
        this.adLoading = false;
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent intent) {
        super.onActivityResult(reqCode, resCode, intent);
        // 200 is the request code used to launch FullScreenAdActivity; the result code is ignored.
        if (200 == reqCode) {
            onAdClosed();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // inflateBinding runs here, so subclasses may call getBinding only after super.onCreate; a
        // null binding fails the Kotlin null check.
        ViewBinding inflateBinding = inflateBinding();
        Intrinsics.checkNotNullParameter(inflateBinding, "<set-?>");
        this.binding = (T) inflateBinding;
        setContentView(getBinding().getRoot());
    }

    @Override
    public void onDestroy() {
        this.adLoading = false;
        // The ad managers let go of this activity unless a later one has taken them over.
        if (NativeAdLoader.getInstance().listener == this) NativeAdLoader.getInstance().listener = null;
        if (InterstitialAdManager.getInstance().listener == this) InterstitialAdManager.getInstance().listener = null;
        AdView bannerView = BannerAdManager.getInstance().adView;
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        AdView bannerView = BannerAdManager.getInstance().adView;
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resumed activity takes over both listeners, so ad state callbacks reach whichever
        // activity is in front.
        NativeAdLoader.getInstance().listener = this;
        InterstitialAdManager.getInstance().listener = this;
        // The banner is created and shown only when a subclass has set adContainer.
        if (this.adContainer != null) {
            BannerAdManager.getInstance().createBanner();
            BannerAdManager.getInstance().showBanner(this.adContainer);
            AdView bannerView = BannerAdManager.getInstance().adView;
            if (bannerView != null) {
                bannerView.resume();
            }
        }
        super.onResume();
    }

    public final T getBinding() {
        T current = this.binding;
        if (current != null) {
            return current;
        }
        // Throws if called before onCreate has stored the binding, so the throw null after it is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
