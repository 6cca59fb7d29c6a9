package vpnstate;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

/**
 * The VPN connection status the screens and ads follow: 0 idle or failed, 1 connected, 2 connecting.
 */
public final class ConnectionStatus extends Observable {
    private static final ConnectionStatus instance = new ConnectionStatus();
    public int status;

    public static ConnectionStatus getInstance() {
        return instance;
    }

    /** Sets the status and tells the observers, on the main thread, in the order of the calls. */
    public void setState(int state) {
        new Handler(Looper.getMainLooper()).post(() -> {
            status = state;
            setChanged();
            notifyObservers();
        });
    }
}
