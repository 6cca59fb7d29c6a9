package connect;

/** Type of the connecting screen's (unused) connect listener field. */
public interface ConnectListener {
}
