/*
 * Loads a native ad and binds it into a NativeRenderView. NativeAdHandler receives the ad, and
 * AdCallback kind 2 clears loading and steps through the ad unit ids on failure, reporting type 1
 * when the last one fails. On each call renderInto hides the view, leaves it as it is, or shows it
 * with the ad, and starts a load when no ad is held. destroyNativeAd releases the ad so the next
 * renderInto loads again.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.free.vpn.fastvpn.securevpn.ad.NativeRenderView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.List;

import app.ads.AdsConfig;
import vpnstate.ConnectionStatus;
import handlers.NativeAdHandler;

public final class NativeAdRenderer {
    public Context context;

    public NativeAd nativeAd;
    public NativeRenderView renderView;
    public static NativeAdRenderer instance;

    public List<String> adIds;
    public int index = 0;
    /**
     * True from loadAd until AdCallback reports a load or a failure.
     */
    public boolean loading;
    public StateListener listener;

    public static NativeAdRenderer getInstance() {
        if (instance == null) {
            instance = new NativeAdRenderer();
        }
        return instance;
    }

    public void loadIfIdle() {
        if (AdsConfig.inBlockedCountry && ConnectionStatus.getInstance().status != 1) return;
        if (nativeAd != null) return;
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
        builder.forNativeAd(new NativeAdHandler(this));
        builder.withAdListener(new AdCallback(this, 2));
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());

        AdLoader adLoader = builder.build();

        AdRequest request = new AdRequest.Builder().build();

        loading = true;
        index = newIndex;
        adLoader.loadAd(request);
    }

    public void renderInto(final NativeRenderView newRenderView) {
        if (newRenderView == null) return;
        if (AdsConfig.inBlockedCountry && ConnectionStatus.getInstance().status != 1) {
            newRenderView.setVisibility(View.GONE);
            return;
        }
        // With no ad held the view is hidden and a load starts, unless one is already running.
        if (nativeAd == null) {
            newRenderView.setVisibility(View.GONE);
            if (loading) return;
            // Loads through the shared instance at the current index, which is back at 0 after a
            // full pass of failures.
            getInstance().loadAd(index);
        } else {
            // While a load runs, the view is hidden and kept in renderView instead of showing the
            // ad it already holds.
            if (loading) {
                this.renderView = newRenderView;
                this.renderView.setVisibility(View.GONE);
                return;
            }
            String content = nativeAd.getHeadline();
            // An ad with no headline is not shown, and the view keeps the visibility it had.
            if(TextUtils.isEmpty(content)) {
                return;
            }
            newRenderView.setVisibility(View.VISIBLE);
            newRenderView.bindNativeAd(nativeAd);
        }
    }

    /** Destroys the held card ad and drops it (the screens of other versions call this on exit). */
    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
