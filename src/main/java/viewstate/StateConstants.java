package viewstate;

/**
 * The V2Ray connection state the main screen starts from: 0 is idle.
 */
public final class StateConstants {
    public static final int INITIAL_STATE = 0;

    private StateConstants() {
    }
}
