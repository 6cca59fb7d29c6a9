/*
 * Sends one ad listener's events to a banner manager, native loader or native renderer, chosen by
 * the kind given at construction: 0 is BannerAdManager, 1 is NativeAdLoader and any other value is
 * NativeAdRenderer. On a load failure, each target moves one step through its list of ad unit ids
 * and tries again. The native targets clear their loading flag on success and on failure, so a
 * later loadIfIdle can start a new load.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Date;
import java.util.Locale;

public final class AdCallback extends AdListener {
    /**
     * Picks the target type, and the casts below throw ClassCastException if target is not of that
     * class.
     */
    public final int kind;
    public final Object target;

    public AdCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdClicked() {
        // Only kind 1 counts clicks. The stored date uses the yyyy-MM-dd form from %tF, so a click
        // on the stored day adds one, while the first click on a later day stores that day with a
        // count of 1.
        switch (kind) {
            case 1: {
                NativeAdLoader loader = (NativeAdLoader) target;
                SharedPreferences cache = loader.context.getSharedPreferences("adCache", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = cache.edit();
                String lastTime = cache.getString("nativeClickTime", "");
                String cTime = String.format(Locale.getDefault(), "%tF", new Date());
                if (lastTime.equals(cTime)) {
                    editor.putInt("nativeClickCount", cache.getInt("nativeClickCount", 0) + 1);
                } else {
                    editor.putString("nativeClickTime", cTime);
                    editor.putInt("nativeClickCount", 1);
                }
                editor.apply();
                break;
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (kind) {
            case 0: {
                BannerAdManager manager = (BannerAdManager) target;
                // When the current id is the last one, the banner stays failed and is not retried.
                // If adId is missing from the list, indexOf gives -1 and the first id is chosen.
                // The old view is destroyed before createBanner builds a new AdView.
                if (!manager.adId.equals(manager.adIds.get(manager.adIds.size() - 1))) {
                    try {
                        int currentIndex = manager.adIds.indexOf(manager.adId);
                        if (currentIndex < manager.adIds.size() - 1) {
                            manager.adId = manager.adIds.get(currentIndex + 1);
                        }
                        manager.adView.destroy();
                        manager.adView = null;
                        manager.createBanner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 1: {
                NativeAdLoader loader = (NativeAdLoader) target;
                loader.loading = false;
                // After the last id fails, the index goes back to 0 for the next attempt and the
                // listener gets type 2 with false. Otherwise the next id is tried.
                if (loader.index == loader.adIds.size() - 1) {
                    loader.index = 0;
                    StateListener listener = loader.listener;
                    if (listener != null) {
                        listener.onStateChanged(2, false);
                    }
                } else {
                    try {
                        loader.loadAd(++loader.index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default: {
                NativeAdRenderer renderer = (NativeAdRenderer) target;
                renderer.loading = false;
                // Uses the same fallback as the loader but reports type 1.
                if (renderer.index == renderer.adIds.size() - 1) {
                    renderer.index = 0;
                    StateListener listener = renderer.listener;
                    if (listener != null) {
                        listener.onStateChanged(1, false);
                    }
                } else {
                    try {
                        renderer.loadAd(++renderer.index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdLoaded() {
        switch (kind) {
            case 0:
                break;
            case 1: {
                NativeAdLoader loader = (NativeAdLoader) target;
                loader.loading = false;
                break;
            }
            default:
                ((NativeAdRenderer) target).loading = false;
                break;
        }
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdImpression() {
    }
}
