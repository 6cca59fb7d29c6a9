package app.vpn.core;

/**
 * The V2Ray connection's state as the notification shows it (VpnManager.currentStatus).
 */
public enum ConnectStatus {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED
}
