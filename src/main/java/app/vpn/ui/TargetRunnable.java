package app.vpn.ui;

import android.os.Handler;

import com.free.vpn.fastvpn.securevpn.activity.LoadingActivity;

/**
 * The app's multi-kind runnable: kind selects which target's work run() performs.
 */
public final class TargetRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TargetRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // splash: ask for the ad, and start the ticker that opens the main screen without one
                LoadingActivity activity = (LoadingActivity) target;
                activity.showInterstitialAd();
                Handler handler = activity.delayHandler;
                if (handler != null) {
                    handler.postDelayed(activity.navigateRunnable, 1000L);
                }
                break;
            }
            case 3: {
                // Speed screen (own thread): time one reachability probe of the address (3 s
                // limit) and hand the milliseconds to the screen, which then starts the download.
                com.free.vpn.fastvpn.securevpn.activity.SpeedActivity activity =
                        (com.free.vpn.fastvpn.securevpn.activity.SpeedActivity) target;
                long start = System.currentTimeMillis();
                try {
                    java.net.InetAddress.getByName(activity.ip).isReachable(3000);
                } catch (java.io.IOException e) {
                }
                activity.speedHandler.obtainMessage(1, System.currentTimeMillis() - start).sendToTarget();
                break;
            }
            case 4:
                // PrivateVpnService posts this as a connect starts; nothing in the code gives it work.
                break;
            case 5: {
                // Free server tab (own thread): ping every listed server, keep the fastest as the
                // Auto entry and regroup; the fragment's handler then redraws (1) or reports (2).
                com.free.vpn.fastvpn.securevpn.fragment.FreeServerFragment fragment =
                        (com.free.vpn.fastvpn.securevpn.fragment.FreeServerFragment) target;
                try {
                    com.free.vpn.fastvpn.securevpn.entity.ServerData data = app.serverlist.ServerHolder.serverData;
                    app.serverlist.ServerHolder.bestServer = app.network.NetworkUtils.pingServers(
                            fragment.getContext(), data.getServers(), data.getUsping()).get(0);
                    app.serverlist.ServerHolder.groupServersByCountry();
                    fragment.getHandler().sendEmptyMessage(1);
                } catch (Exception e) {
                    fragment.getHandler().sendEmptyMessage(2);
                }
                break;
            }
            case 6: {
                // V2Ray tun2socks watchdog (own thread): when the process ends while the VPN is
                // still up, it is started again.
                com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService service =
                        (com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService) target;
                try {
                    service.tun2socksProcess.waitFor();
                } catch (InterruptedException e) {
                    return;
                }
                if (service.isRunning) {
                    service.startTun2socks();
                }
                break;
            }
            default:
                break;
        }
    }
}
