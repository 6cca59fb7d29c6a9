package app.config;

/**
 * The V2Ray service as the core's callbacks and the connection check reach it.
 */
public interface ServiceHandle {
}
