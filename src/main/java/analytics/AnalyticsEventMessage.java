/*
 * Wraps an AnalyticsEvent as an ANALYTICS_EVENT message; its static counter gives each event from
 * LogEventTask a process-wide number.
 */
package analytics;

import java.util.concurrent.atomic.AtomicInteger;

/** Analytics event payload message. */
public final class AnalyticsEventMessage extends Message {
    public static final AtomicInteger eventCounter = new AtomicInteger(0);

    public AnalyticsEventMessage(AnalyticsEvent payload) {
        super(payload);
    }

    @Override
    public final MessageType getType() {
        return MessageType.ANALYTICS_EVENT;
    }
}
