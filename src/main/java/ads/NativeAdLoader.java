/*
 * Loads one native ad at a time through AdLoader, going through the configured ad unit ids in
 * order. NativeLoadListener receives the ad, and AdCallback kind 1 clears loading, tries the next
 * id on failure and counts clicks. loadIfIdle skips the request while an ad is held, a load is
 * running or the blocked-country check applies.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.List;

import analytics.NativeLoadListener;
import app.ads.AdsConfig;
import app.ads.ReportSender;
import vpnstate.ConnectionStatus;

public final class NativeAdLoader {
    public Context context;

    public NativeAd nativeAd;
    public List<String> adIds;
    public int index = 0;
    public boolean loading;
    public StateListener listener;
    public static NativeAdLoader instance;

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    public void loadIfIdle() {
        if (AdsConfig.inBlockedCountry && ConnectionStatus.getInstance().status != 1) return;
        if (nativeAd != null) return;
        // The loading flag stops two requests from running at once, and AdCallback resets it on
        // load or failure.
        if (loading) return;

        loadAd(index);
    }

    public void loadAd(int newIndex) {
        if (newIndex < 0) return;
        if (adIds == null || newIndex >= adIds.size()) return;

        String adId = adIds.get(newIndex);
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        VideoOptions videoSettings = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoSettings).build());
        builder.forNativeAd(new NativeLoadListener(this, adId));
        builder.withAdListener(new AdCallback(this, 1));
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());

        AdLoader adLoader = builder.build();

        AdRequest request = new AdRequest.Builder().build();

        // loading and index are set before the request, so the callbacks see the id being tried.
        loading = true;
        index = newIndex;
        adLoader.loadAd(request);
        // Only the first id reports a start event, and the fallback loads after it do not.
        if (index == 0) {
            ReportSender.getInstance().reportConnection("start_get_ad", "native", adIds.get(0));
        }
    }
}
