package handlers;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.NativeAdRenderer;
import ads.StateListener;

/**
 * Loaded listener of NativeAdRenderer's card ads.
 */
public final class NativeAdHandler implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdRenderer renderer;

    public NativeAdHandler(NativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        renderer.nativeAd = nativeAd;
        renderer.loading = false;
        // A view that renderInto stored while this load ran gets the new ad now.
        if (renderer.renderView != null) {
            renderer.renderInto(renderer.renderView);
        }
        StateListener listener = renderer.listener;
        if (listener != null) {
            listener.onStateChanged(1, true);
        }
    }
}
