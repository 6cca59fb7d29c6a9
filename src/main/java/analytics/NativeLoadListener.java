package analytics;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.NativeAdLoader;
import ads.StateListener;
import app.ads.ReportSender;

/**
 * Loaded listener of NativeAdLoader's full-screen native ads; NativeAdLoader creates it with the id
 * it requested.
 */
public final class NativeLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdLoader loader;
    public final String adId;

    public NativeLoadListener(NativeAdLoader loader, String adId) {
        this.loader = loader;
        this.adId = adId;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The ad is held for the next showInterstitialAd, and a screen waiting for it hears type 2.
        loader.nativeAd = nativeAd;
        loader.loading = false;
        StateListener listener = loader.listener;
        if (listener != null) {
            listener.onStateChanged(2, true);
        }
        // Success is reported only when the first id in the list served the ad.
        if (loader.adIds.indexOf(adId) == 0) {
            ReportSender.getInstance().reportConnection("get_ad_success", "native", adId);
        }
    }
}
