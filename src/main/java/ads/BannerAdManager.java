/*
 * Builds one shared AdView with an anchored adaptive size worked out from the screen. It loads a
 * banner for the current ad unit id, and AdCallback kind 0 moves to the next id after each
 * failure. context must be set and fetchBannerId should run before createBanner, and showBanner
 * does nothing until a view exists. createBanner and showBanner return early when the
 * blocked-country flag is set and the connection status is not 1.
 */
package ads;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

import app.ads.AdsConfig;
import vpnstate.ConnectionStatus;

public final class BannerAdManager {
    public Context context;
    public static BannerAdManager instance;

    public String adId;
    public List<String> adIds;

    public AdView adView;

    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    public void fetchBannerId() {
        try {
            // Any exception is printed and leaves adIds and adId as they were, and an empty list
            // also leaves adId unchanged.
            adIds = AdsConfig.getInstance().getAdsData().getBanner();
            if (adIds.size() > 0) {
                adId = adIds.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createBanner() {
        if (AdsConfig.inBlockedCountry && ConnectionStatus.getInstance().status != 1) return;
        adView = new AdView(context);

        // anchored adaptive banner size for the current orientation
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // Width in dp, for example 1080 px at density 3 gives 360.
        int adWidth = (int) (displayMetrics.widthPixels / density);
        Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getResources();
        DisplayMetrics screenMetrics;
        int screenHeight;
        if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            // Height in dp. -1 marks missing resources and selects the AdSize.INVALID fallback.
            screenHeight = Math.round(screenMetrics.heightPixels / screenMetrics.density);
        } else {
            screenHeight = -1;
        }
        AdSize adSize;
        if (screenHeight == -1) {
            adSize = AdSize.INVALID;
        } else {
            // Widths scale the 728x90, 468x60 or 320x50 ratios, with fixed heights of 81 and 68 in
            // the gaps. The height is capped at 90 dp or 15% of the screen height, then raised to
            // at least 50. Example: width 360 on a screen 640 dp tall gives round(56.25)=56 under
            // a cap of 90, so 56. On a screen 300 dp tall the cap is 45, so the floor gives 50.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            int adHeight;
            if (adWidth > 655) {
                adHeight = Math.round((adWidth / 728.0F) * 90.0F);
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round((adWidth / 468.0F) * 60.0F);
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round((adWidth / 320.0F) * 50.0F);
            }
            adSize = new AdSize(adWidth, Math.max(Math.min(adHeight, maxHeight), 50));
        }

        adView.setAdSize(adSize);
        adView.setAdListener(new AdCallback(this, 0));
        adView.setAdUnitId(adId);

        if (!AdsConfig.inBlockedCountry || ConnectionStatus.getInstance().status == 1) {
            // A load already running on this view blocks a second request.
            if (!adView.isLoading()) {
                // The unit id was set from adId just above, so adId is fetched again only when it
                // was empty.
                if (TextUtils.isEmpty(adView.getAdUnitId())) {
                    if (TextUtils.isEmpty(adId)) {
                        fetchBannerId();
                    }
                    adView.setAdUnitId(adId);
                }

                if (!TextUtils.isEmpty(adView.getAdUnitId())) {
                    AdRequest request = new AdRequest.Builder().build();
                    adView.loadAd(request);
                }
            }
        }
    }

    public void showBanner(final FrameLayout container) {
        if (AdsConfig.inBlockedCountry && ConnectionStatus.getInstance().status != 1) return;
        // Posting the attach runs it later on the container's UI message queue.
        if (container != null && adView != null) {
            container.post(new BannerAttachRunnable(this, container));
        }
    }
}
