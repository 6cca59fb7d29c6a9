/*
 * Handles interstitial load results for InterstitialAdManager, falling back through its ad unit
 * ids and reporting type 3 to the manager's listener.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.ReportSender;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        InterstitialAdManager.loadedAd = null;
        // After the last id fails, the index goes back to 0 so the next loadIfIdle starts from the
        // first id. For example, with three ids a failure at index 2 resets the index to 0 and
        // reports failure.
        if (manager.index == manager.adIds.size() - 1) {
            manager.index = 0;
            StateListener listener = manager.listener;
            if (listener != null) {
                listener.onStateChanged(3, false);
            }
        } else {
            try {
                manager.loadAd(++manager.index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialAdManager.loadedAd = interstitialAd;
        StateListener listener = manager.listener;
        if (listener != null) {
            listener.onStateChanged(3, true);
        }
        interstitialAd.setFullScreenContentCallback(manager.showCallback);
        // Success is reported only for the first id, to match the start event sent from loadAd.
        if (manager.adIds.indexOf(interstitialAd.getAdUnitId()) == 0) {
            ReportSender.getInstance().reportConnection("get_ad_success", "inter", interstitialAd.getAdUnitId());
        }
    }
}
