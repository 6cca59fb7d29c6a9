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

    /**
     * Sets the status on the main thread (at once when called there, else queued to it, so calls keep
     * their order); the observers hear of each change.
     */
    public void setState(int state) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> setState(state));
            return;
        }
        if (status != state) {
            status = state;
            setChanged();
            notifyObservers();
        }
    }
}
