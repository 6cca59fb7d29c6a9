package app.vpn.ui;

import com.free.vpn.fastvpn.securevpn.activity.MainActivity;

import java.util.Random;

import app.ads.FlagListener;
import app.serverlist.ServerHolder;

/**
 * Selects a server after the flags change, then refreshes the flag and title.
 */
public final class ServerSelectCallback implements FlagListener {
    public final MainActivity activity;
    public final int notifyMode;

    public ServerSelectCallback(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.notifyMode = i;
    }

    @Override
    public final void onFlagsChanged(boolean loaded, boolean refresh) {
        // A random server is chosen when loading failed, a refresh is requested, or nothing is
        // selected yet. Otherwise, or with an empty list, the current choice stays.
        if ((!loaded || refresh || ServerHolder.currentServer == null)
                && !ServerHolder.serverData.getServers().isEmpty()) {
            try {
                int idx = new Random().nextInt(ServerHolder.serverData.getServers().size());
                ServerHolder.currentServer = ServerHolder.serverData.getServers().get(idx);
            } catch (Exception e) {
                ServerHolder.currentServer = ServerHolder.serverData.getServers().get(0);
            }
        }
        // Grouping runs on every call, even when the current server is kept.
        ServerHolder.groupServersByCountry();
        MainActivity activity = this.activity;
        activity.updateFlagAndTitle();
        // Only notify mode 1 sends message 1 to uiHandler.
        if (1 == this.notifyMode) {
            activity.uiHandler.sendEmptyMessage(1);
        }
    }
}
