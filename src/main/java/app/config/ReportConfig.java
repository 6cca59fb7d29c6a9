package app.config;

/**
 * Whether event reports go to the backend's info.php: mode 1 sends them. The backend config sets it
 * (ConfigFetcher.fetchConfig).
 */
public final class ReportConfig {
    private static ReportConfig instance;
    public int mode;

    public static synchronized ReportConfig getInstance() {
        if (instance == null) {
            instance = new ReportConfig();
        }
        return instance;
    }
}
