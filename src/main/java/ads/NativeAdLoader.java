package ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.cp;
import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.om;
import com.google.android.gms.internal.ads.pi;
import com.google.android.gms.internal.ads.ui;
import com.google.android.gms.internal.ads.vj;
import com.google.android.gms.internal.ads.vk;

import java.util.List;

import analytics.NativeLoadListener;
import app.ads.AdsConfig;
import app.ads.ReportSender;
import app.config.AccessStatus;
import client.AdListenerWrapper;
import client.ClientRegistry;
import client.LoaderBuilderClient;
import client.RequestData;
import client.RequestDataBuilder;
import client.VideoSettingsParcel;
import sdk.VideoSettings;
import tasks.LoadTask;

/**
 * Singleton that walks adIds from index, one request at a time. context and adIds must be set
 * before loading.
 */
public final class NativeAdLoader {
    public Context context;

    public NativeAd nativeAd;
    public List adIds;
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

    /**
     * Does nothing while blocked, while an ad is held, or while a request is in flight.
     */
    public void loadIfIdle() {
        if (AdsConfig.inBlockedCountry && AccessStatus.getInstance().status != 1) return;
        if (nativeAd != null) return;
        if (loading) return;

        loadAd(index);
    }

    public void loadAd(int newIndex) {
        // A null or empty list, or an out-of-range index, ends the call without touching loading
        // or index.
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
        // The loaded listener is told which adId produced the ad.
        NativeLoadListener loadedListener = new NativeLoadListener(this, adId, 4);
        try {
            builderClient.setLoadedListener(new om(loadedListener, 1));
        } catch (RemoteException e) {
            // ignored
        }
        // kind 1 sends failures back here to advance index or to report type 2.
        AdCallback callback = new AdCallback(this, 1);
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

        // loading and index are set before sending, so a failure callback sees the current index
        // and can clear the flag.
        loading = true;
        index = newIndex;
        Context loaderContext = adLoader.a;
        ui.b(loaderContext);
        // load on the background executor when the flag is on, else directly
        send: {
            // Both flags must be true to hand the load to the background executor. Otherwise the
            // request is sent on the calling thread.
            if ((Boolean) vj.c.n()) {
                pi flag = ui.E7;
                if ((Boolean) ClientRegistry.instance.flags.get(flag)) {
                    nv.b.execute(new LoadTask(adLoader, request, 7));
                    break send;
                }
            }
            try {
                adLoader.b.z1(cp.L(loaderContext, request));
            } catch (RemoteException e) {
                // ignored
            }
        }
        // The start is reported only for the first id, so a full waterfall pass logs once.
        if (index == 0) {
            ReportSender.getInstance().reportConnection("start_get_ad", "native", (String) adIds.get(0));
        }
    }
}
