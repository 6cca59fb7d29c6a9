/*
 * Gives the screens one place to reach shared parts. getInstance makes the single VpnManager on
 * first call, and getServerRepository returns that same object. getServerListLoader and
 * trafficReporter likewise build their singletons on first call, under the class lock. Listeners
 * added through addListener wait for the next loadAds, which reloads the ad settings, reports the
 * loaded flag to each waiting listener and then drops them all, so a listener hears one load only.
 * currentStatus turns V2RayManager.mode into a ConnectStatus.
 */
package app.vpn.manager;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.StateListener;
import app.ads.AdsConfig;
import app.ads.FlagListener;
import app.ads.ServerListLoader;
import app.device.ReportManager;
import app.vpn.core.ConnectStatus;
import app.vpn.service.V2RayManager;

/**
 * The facade the screens reach the shared parts through: the ad settings' listeners (AdsConfig),
 * the private-mode server list (ServerListLoader), the V2Ray connection state and the traffic
 * reporter.
 */
public final class VpnManager {
    private static VpnManager instance;
    private static ReportManager reporter;
    /**
     * Copy-on-write, so loadAds walks a snapshot while other threads may still add listeners.
     */
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized VpnManager getInstance() {
        if (instance == null) {
            instance = new VpnManager();
        }
        return instance;
    }

    public static VpnManager getServerRepository() {
        return getInstance();
    }

    public static synchronized ServerListLoader getServerListLoader() {
        if (ServerListLoader.Companion.getInstance() == null) {
            ServerListLoader.Companion.setInstance(new ServerListLoader());
        }
        return ServerListLoader.Companion.getInstance();
    }

    // Each listener hears onStateChanged(0, adsLoaded) once, when the ad settings have next been loaded.
    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public void loadAds(Context context) {
        AdsConfig.getInstance().loadAds(context);
        for (StateListener listener : listeners) {
            listener.onStateChanged(0, AdsConfig.adsLoaded);
        }
        listeners.clear();
    }

    public void loadServers(FlagListener callback) {
        getServerListLoader().requestServers(callback);
    }

    public void execute(FlagListener callback) {
        loadServers(callback);
    }

    public static ConnectStatus currentStatus() {
        int mode = V2RayManager.mode;
        // Mode 1 maps to CONNECTED, 2 to CONNECTING, and every other value, 0 included, to
        // NOT_CONNECTED.
        return mode == 1 ? ConnectStatus.CONNECTED : mode == 2 ? ConnectStatus.CONNECTING : ConnectStatus.NOT_CONNECTED;
    }

    public static synchronized ReportManager trafficReporter(Context context) {
        if (reporter == null) {
            reporter = new ReportManager(context);
        }
        return reporter;
    }
}
