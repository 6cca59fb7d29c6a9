/*
 * Loads one full-screen interstitial at a time, trying the configured ad unit ids in list order.
 * InterstitialLoadCallback advances the index on failure and stores the ad in the static loadedAd
 * on success. InterstitialShowCallback clears loadedAd once the ad is dismissed or fails to show.
 * context and adIds must be set before loading.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

import app.ads.AdsConfig;
import app.ads.ReportSender;
import vpnstate.ConnectionStatus;

public final class InterstitialAdManager {
    public Context context;
    public static InterstitialAdManager instance;
    public static InterstitialAd loadedAd;

    public List<String> adIds;
    public int index = 0;
    public StateListener listener;
    public final InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(this);
    public final InterstitialShowCallback showCallback = new InterstitialShowCallback(this);

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void loadIfIdle() {
        if (AdsConfig.inBlockedCountry && ConnectionStatus.getInstance().status != 1) return;
        if (loadedAd != null) return;

        loadAd(index);
    }

    public void loadAd(int newIndex) {
        // A held ad blocks any new request, and an index outside adIds is ignored without error.
        if (loadedAd != null) return;
        if (newIndex < 0) return;
        if (adIds == null || newIndex >= adIds.size()) return;

        String adId = adIds.get(newIndex);
        AdRequest request = new AdRequest.Builder().build();
        index = newIndex;
        InterstitialAd.load(context, adId, request, loadCallback);
        // Only a load of the first id reports a start event.
        if (index == 0) {
            ReportSender.getInstance().reportConnection("start_get_ad", "inter", adIds.get(0));
        }
    }
}
