package status;

/**
 * The last V2Ray connection status the main screen received: 0 idle, 1 connected, 2 connecting, 4 failed.
 */
public final class StatusStore {
    public static int status;

    private StatusStore() {
    }
}
