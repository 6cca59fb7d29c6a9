/*
 * Clears the shared interstitial when it is dismissed or fails to show, so InterstitialAdManager
 * can load a new one. On dismissal it also tells the screen.
 */
package ads;

import com.free.vpn.fastvpn.securevpn.activity.BaseActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialShowCallback extends FullScreenContentCallback {
    public final InterstitialAdManager manager;

    public InterstitialShowCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        InterstitialAdManager.loadedAd = null;
        StateListener listener = manager.listener;
        // The listener must be a BaseActivity, or this cast throws ClassCastException.
        if (listener != null) {
            ((BaseActivity) listener).onAdClosed();
        }
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A show failure only drops the held ad and does not call the listener.
        InterstitialAdManager.loadedAd = null;
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
