package ads;

import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.io;

import client.AdManagerClient;
import client.FullScreenCallbackWrapper;

import logging.AdLog;

import analytics.AdEventCallback;
import app.ads.ReportSender;

/**
 * Load callback shared by every request of one InterstitialAdManager; it drives the id waterfall.
 */
public final class InterstitialLoadCallback extends AdEventCallback {
    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Clearing the held ad keeps the loadedAd guard in loadAd from stopping the next attempt.
        InterstitialAdManager.loadedAd = null;
        error.f.toString();
        // When the last id fails, rewind to 0 and report type 3 as not loaded.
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
    public final void onAdLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        InterstitialAdManager.loadedAd = interstitialAd;
        StateListener listener = manager.listener;
        if (listener != null) {
            listener.onStateChanged(3, true);
        }
        InterstitialShowCallback showCallback = manager.showCallback;

        io ad = (io) interstitialAd;
        try {
            AdManagerClient client = ad.c;
            if (client != null) {
                // Attaches the manager's show callback, so dismissal or a show failure clears
                // loadedAd.
                client.setFullScreenCallback(new FullScreenCallbackWrapper(showCallback));
            }
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
        // Success is reported only when the first id in the list served the ad.
        if (manager.adIds.indexOf(ad.d) == 0) {
            ReportSender.getInstance().reportConnection("get_ad_success", "inter", ad.d);
        }
    }
}
