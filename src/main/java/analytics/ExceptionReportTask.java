/*
 * Turns a caught throwable into an ErrorEvent when executed, adding the current breadcrumbs from
 * SdkState and the caller's params, and passes it to the ErrorReporter of the AnalyticsCore
 * singleton.
 */
package analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExceptionReportTask extends BackgroundTask {
    public final long timestamp;
    public final String breadcrumb;

    public final String eventName;
    public final Throwable throwable;
    public final Map params;

    @Override
    public final void execute() {
        HashMap breadcrumbs = SdkState.getBreadcrumbs();
        ErrorReporter errorReporter = AnalyticsCore.getInstance().errorReporter;
        String eventName = this.eventName;
        long timestamp = this.timestamp;
        String breadcrumb = this.breadcrumb;
        Throwable throwable = this.throwable;
        // The fully qualified class name, e.g. java.lang.IllegalStateException, becomes the error
        // type, so throwable must be non-null.
        String name = throwable.getClass().getName();
        errorReporter.report(new ErrorEvent(eventName, timestamp, breadcrumb, name, throwable, breadcrumbs, this.params, Collections.emptyList()));

        params.isEmpty();

        synchronized (Tasks.class) {
        }
    }

    public ExceptionReportTask(String eventName, long timestamp, String breadcrumb, Throwable throwable, HashMap params) {
        super();
        this.eventName = eventName;
        this.timestamp = timestamp;
        this.breadcrumb = breadcrumb;
        this.throwable = throwable;
        // The caller's map is stored by reference, so changes made before execute runs are
        // included.
        this.params = params;
    }
}
