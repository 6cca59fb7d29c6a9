package config;

/**
 * Build settings. fixedMode 1 keeps the default VPN mode; any other value takes key_mode from the store.
 */
public final class AppSettings {
    public static int fixedMode = 0;

    private AppSettings() {
    }
}
