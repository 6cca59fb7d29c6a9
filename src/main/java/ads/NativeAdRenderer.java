package ads;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.free.vpn.fastvpn.securevpn.ad.NativeRenderView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.cp;
import com.google.android.gms.internal.ads.lr;
import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.om;
import com.google.android.gms.internal.ads.pi;
import com.google.android.gms.internal.ads.ui;
import com.google.android.gms.internal.ads.vj;
import com.google.android.gms.internal.ads.vk;

import java.util.List;

import app.ads.AdsConfig;
import app.config.AccessStatus;
import client.AdListenerWrapper;
import client.ClientRegistry;
import client.LoaderBuilderClient;
import client.RequestData;
import client.RequestDataBuilder;
import client.VideoSettingsParcel;
import handlers.NativeAdHandler;
import sdk.VideoSettings;
import tasks.LoadTask;

/**
 * Same waterfall as NativeAdLoader, but it reports type 1 and can keep a view to render into
 * later.
 */
public final class NativeAdRenderer {
    public Context context;

    public NativeAd nativeAd;
    public NativeRenderView renderView;
    public static NativeAdRenderer instance;

    public List adIds;
    public int index = 0;
    public boolean loading;
    public StateListener listener;

    public static NativeAdRenderer getInstance() {
        if (instance == null) {
            instance = new NativeAdRenderer();
        }
        return instance;
    }

    /**
     * Does nothing while blocked, while an ad is held, or while a request is in flight.
     */
    public void loadIfIdle() {
        if (AdsConfig.inBlockedCountry && AccessStatus.getInstance().status != 1) return;
        if (nativeAd != null) return;
        if (loading) return;

        loadAd(index);
    }

    /**
     * A null or empty list, or an out-of-range index, returns without setting loading.
     */
    public void loadAd(int newIndex) {
        if (newIndex < 0) return;
        if (adIds == null || newIndex >= adIds.size()) return;

        String adId = (String) adIds.get(newIndex);
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        LoaderBuilderClient builderClient = builder.b;
        VideoSettings videoBuilder = new VideoSettings();
        videoBuilder.enabled = true;
        VideoSettings videoSettings = new VideoSettings(videoBuilder);
        try {
            builderClient.setNativeOptions(new vk(4, false, -1, false, 1, new VideoSettingsParcel(videoSettings), false, 0));
        } catch (RemoteException e) {
            // ignored
        }
        NativeAdHandler loadedHandler = new NativeAdHandler(this, 6);
        try {
            builderClient.setLoadedListener(new om(loadedHandler, 1));
        } catch (RemoteException e) {
            // ignored
        }
        // kind 2 (any value other than 0 and 1) makes AdCallback cast target to this class.
        AdCallback callback = new AdCallback(this, 2);
        try {
            builderClient.setAdListener(new AdListenerWrapper(callback));
        } catch (RemoteException e) {
            // ignored
        }
        try {
            builderClient.setNativeOptions(new vk(4, false, -1, false, 1, null, false, 0));
        } catch (RemoteException e) {
            // ignored
        }

        AdLoader adLoader = builder.a();

        RequestDataBuilder requestBuilder = new RequestDataBuilder();
        requestBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        RequestData request = new RequestData(requestBuilder);

        // Set before sending, so a failure callback advances from this id and clears the flag.
        loading = true;
        index = newIndex;
        Context loaderContext = adLoader.a;
        ui.b(loaderContext);
        // load on the background executor when the flag is on, else directly
        if ((Boolean) vj.c.n()) {
            pi flag = ui.E7;
            if ((Boolean) ClientRegistry.instance.flags.get(flag)) {
                nv.b.execute(new LoadTask(adLoader, request, 7));
                return;
            }
        }
        try {
            adLoader.b.z1(cp.L(loaderContext, request));
        } catch (RemoteException e) {
            // ignored
        }
    }

    /**
     * A null view is ignored. When blocked, or when no ad is held, the view is hidden.
     */
    public void renderInto(final NativeRenderView newRenderView) {
        if (newRenderView == null) return;
        if (AdsConfig.inBlockedCountry && AccessStatus.getInstance().status != 1) {
            newRenderView.setVisibility(View.GONE);
            return;
        }
        // This calls loadAd directly, bypassing the loading check that loadIfIdle applies.
        if (nativeAd == null) {
            newRenderView.setVisibility(View.GONE);
            getInstance().loadAd(index);
        } else {
            // While a load runs, the view is stored, hidden, for later use, and nothing is bound.
            if (loading) {
                this.renderView = newRenderView;
                this.renderView.setVisibility(View.GONE);
                return;
            }
            lr loadedAd = (lr) nativeAd;
            String content;
            try {
                content = loadedAd.a.w();
            } catch (RemoteException e) {
                content = null;
            }
            // An empty or unreadable value returns without changing the view's visibility.
            if(TextUtils.isEmpty(content)) {
                return;
            }
            newRenderView.setVisibility(View.VISIBLE);
            newRenderView.bindNativeAd(nativeAd);
        }
    }
}
