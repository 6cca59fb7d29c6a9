/*
 * Sets the analytics core's session timeout to 10000 ms when executed.
 */
package analytics;

public final class SessionTimeoutTask extends BackgroundTask {
    @Override
    public final void execute() {
        AnalyticsCore.getInstance().sessionManager.timeoutMillis = 10000L;
    }
}
