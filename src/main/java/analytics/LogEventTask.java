/*
 * Builds one AnalyticsEvent from an event name and parameters when executed, and posts it wrapped
 * in an AnalyticsEventMessage on the MessageBus singleton. The name is sanitized and formatted,
 * and the shared counter numbers the event. A parameter map of more than ten entries is replaced
 * by a single count parameter.
 */
package analytics;

import app.logging.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LogEventTask extends BackgroundTask {
    public final String eventName;
    public final int messageType;
    public final Map params;
    public final boolean timed;
    public final boolean urgent;
    public final String sessionId;
    public final long startTime;
    public final long duration;

    @Override
    public final void execute() {
        String eventName = this.eventName;
        int messageType = this.messageType;
        Map params = this.params;
        boolean timed = this.timed;
        boolean urgent = this.urgent;
        String sessionId = this.sessionId;
        long startTime = this.startTime;
        long duration = this.duration;

        // Too many parameters: drop them all and record how many there were
        HashMap params2 = null;
        // Maps of up to 10 entries pass unchanged; e.g. 12 entries clear the map and add
        // fl.parameter.limit.exceeded = "12" to the extra params. The clear empties the caller's
        // own map, since params is the object it passed in.
        if (params.size() > 10) {
            params2 = new HashMap();
            params2.put("fl.parameter.limit.exceeded", String.valueOf(params.size()));
            params.clear();
        }

        eventName = AppLog.sanitize(eventName);
        // Incremented before the event is built, so the first event in the process gets 1 and each
        // later one the next number.
        int eventCounter = AnalyticsEventMessage.eventCounter.incrementAndGet();

        ArrayList cycleDetect = new ArrayList();

        String formattedName = AppLog.formatEventName(AppLog.sanitize(eventName));

        HashMap eventParams = AnalyticsEvent.copyParams(cycleDetect, params);
        // Without an overflow the extra parameters are an empty map, not null; the same
        // cycleDetect list is passed to both copies.
        HashMap extraParams = params2 != null ? AnalyticsEvent.copyParams(cycleDetect, params2) : new HashMap();
        MessageBus.getInstance().post(new AnalyticsEventMessage(new AnalyticsEvent(formattedName, eventCounter, messageType, eventParams, extraParams, timed, urgent, sessionId, startTime, duration, 0L)));

        if (this.params.isEmpty() ? this.timed : this.timed) {
            boolean urgent2 = urgent;
        }

        synchronized (Tasks.class) {
        }
    }

    public LogEventTask(String eventName, HashMap params, boolean timed, boolean urgent, long startTime, long duration) {
        super();
        this.eventName = eventName;
        // This constructor fixes messageType at 6 and sessionId at null.
        this.messageType = 6;
        this.params = params;
        this.timed = timed;
        this.urgent = urgent;
        this.sessionId = null;
        this.startTime = startTime;
        this.duration = duration;
    }
}
