package ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Date;
import java.util.Locale;

/**
 * One listener class serves three owners, and kind decides how target is cast: 0 is
 * BannerAdManager, 1 is NativeAdLoader, and any other value is NativeAdRenderer.
 */
public final class AdCallback extends AdListener {
    public final int kind;
    public final Object target;

    public AdCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdClicked() {
        // For kind 1 this keeps a per-day counter in the adCache preferences, restarting at 1 when
        // the stored day differs from today.
        switch (kind) {
            case 1: {
                NativeAdLoader obj = (NativeAdLoader) target;
                SharedPreferences cache = obj.context.getSharedPreferences("adCache", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = cache.edit();
                String lastTime = cache.getString("nativeClickTime", "");
                // %tF formats as year-month-day, so the counter restarts at local midnight.
                String cTime = String.format(Locale.getDefault(), "%tF", new Date());
                if (lastTime.equals(cTime)) {
                    // A missing count reads as 0, so the first increment gives 1.
                    editor.putInt("nativeClickCount", obj.context.getSharedPreferences("adCache", Context.MODE_PRIVATE).getInt("nativeClickCount", 0) + 1);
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
                BannerAdManager obj = (BannerAdManager) target;
                // This is the banner waterfall. Each failure moves to the next id, and after the
                // last id fails nothing retries.
                if (!obj.adId.equals(obj.adIds.get(obj.adIds.size() - 1))) {
                    try {
                        // indexOf finds the first match, so duplicate ids resolve to their
                        // earliest position.
                        int currentIndex = obj.adIds.indexOf(obj.adId);
                        if (currentIndex < obj.adIds.size() - 1) {
                            obj.adId = (String) obj.adIds.get(currentIndex + 1);
                        }
                        // The failed view is released and dropped before createBanner builds a
                        // fresh one with the new id.
                        obj.adView.destroy();
                        obj.adView = null;
                        obj.createBanner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 1: {
                NativeAdLoader obj = (NativeAdLoader) target;
                // Clearing loading first lets loadIfIdle start again after the list is exhausted.
                obj.loading = false;
                // When the last id fails, rewind to the first id and report type 2 as not loaded;
                // otherwise try the next id.
                if (obj.index == obj.adIds.size() - 1) {
                    obj.index = 0;
                    StateListener listener = obj.listener;
                    if (listener != null) {
                        listener.onStateChanged(2, false);
                    }
                } else {
                    try {
                        obj.loadAd(++obj.index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default: {
                NativeAdRenderer obj = (NativeAdRenderer) target;
                obj.loading = false;
                if (obj.index == obj.adIds.size() - 1) {
                    obj.index = 0;
                    StateListener listener = obj.listener;
                    if (listener != null) {
                        listener.onStateChanged(1, false);
                    }
                } else {
                    try {
                        obj.loadAd(++obj.index);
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
        // Both native owners clear their loading flag here; banners keep no such flag.
        switch (kind) {
            case 0:
                break;
            case 1: {
                NativeAdLoader obj = (NativeAdLoader) target;
                obj.loading = false;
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
