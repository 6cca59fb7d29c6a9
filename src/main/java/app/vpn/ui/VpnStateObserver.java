package app.vpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;

import com.free.vpn.fastvpn.securevpn.App;
import com.free.vpn.fastvpn.securevpn.activity.MainActivity;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import java.util.Observable;
import java.util.Observer;

import app.ads.ReportSender;
import app.serverlist.ServerHolder;
import app.logging.AppLog;
import kotlin.jvm.internal.Intrinsics;
import vpnstate.ConnectionStatus;

/**
 * Translates VPN connection-state events into MainActivity UI actions, including retrying the next
 * server of the list while auto-selecting.
 */
public final class VpnStateObserver implements Observer {

    public final MainActivity activity;
    public final ConnectionStatus observable;

    /**
     * Registers at construction; if getInstance returns null, this observer receives no events.
     */
    public VpnStateObserver(MainActivity activity) {
        this.activity = activity;
        observable = ConnectionStatus.getInstance();
        if (observable != null) {
            observable.addObserver(this);
        }
    }

    @Override
    public void update(Observable o, Object obj) {
        // A call with both arguments null detaches this observer and expects observable to be
        // non-null.
        if (o == null && obj == null) {
            Intrinsics.checkNotNull(observable);
            observable.deleteObserver(this);
            return;
        }
        if (!(o instanceof ConnectionStatus)) {
            return;
        }
        ConnectionStatus state = (ConnectionStatus) o;
        switch (state.status) {
            case 0:
                // While auto-selecting, each status 0 tries the server at index retryCount, so
                // servers are tried once each in list order; past the last one the fail dialog is
                // shown.
                // A status 0 once connected (state 0, set in case 1) is a stop: the idle view.
                if (activity.autoSelect && activity.state != 0) {
                    activity.updateConnectionUi(2);
                    try {
                        if (activity.retryCount < ServerHolder.serverList.size()) {
                            ServerHolder.currentServer =
                                    (ServerEntity) ServerHolder.serverList.get(activity.retryCount);
                            Intent intent = VpnService.prepare(activity);
                            if (intent != null) {
                                // When VpnService.prepare returns null no consent screen is
                                // needed, so the result is delivered directly with the same
                                // request code 201 and RESULT_OK.
                                activity.startActivityForResult(intent, 201);
                            } else {
                                activity.onActivityResult(201, Activity.RESULT_OK, null);
                            }
                            // Incremented only after the attempt starts, so an exception above
                            // leaves retryCount unchanged; it ends the attempt as a failed one.
                            activity.retryCount++;
                        } else {
                            activity.showConnectFailDialog();
                            activity.updateConnectionUi(0);
                            App.showVpnNotification(false);
                        }
                    } catch (Exception ex) {
                        String text = "Exception " + ex.getMessage() + " ";
                        AppLog.log(text);
                        activity.showConnectFailDialog();
                        activity.updateConnectionUi(0);
                        App.showVpnNotification(false);
                    }
                } else {
                    activity.updateConnectionUi(0);
                    App.showVpnNotification(false);
                }
                break;
            case 1:
                // The server row names the server that answered (auto-select may have moved on).
                activity.updateFlagAndTitle();
                activity.pendingAction = 1;
                MainActivity.setupAdsView(activity);
                App.showVpnNotification(true);
                ReportSender.useDelay = true;
                // Handler() binds to the calling thread's looper; KindRunnable kind 0 clears
                // useDelay again after 15000 ms.
                new Handler()
                        .postDelayed(new KindRunnable(0), 15000L);
                activity.state = 0;
                Handler h = activity.delayHandler;
                TimerTickRunnable update = activity.updateRunnable;
                // Removing first keeps at most one pending updateRunnable and restarts its 1000 ms
                // delay.
                if (h != null) {
                    h.removeCallbacks(update);
                }
                if (h != null) {
                    h.postDelayed(update, 1000L);
                }
                break;
            case 2:
                activity.state = 1; // a connect is under way: its status 0 is a failure (case 0)
                activity.updateConnectionUi(2);
                break;
        }
    }
}
