package app.ads;

import app.backend.TransportBackend;

import app.completion.CompletionCallback;

import app.delivery.DeliveryBackend;

import app.scheduling.EventScheduler;
import app.scheduling.ScheduledEventTask;

import app.store.EventStore;

import app.transport.EventContext;
import app.transport.SimpleEventContext;
import app.transport.TransportEvent;

import java.util.logging.Logger;

public final class DispatchTask implements Runnable {

    // Kind 0 sends a report, any other kind schedules a transport event
    @Override
    public final void run() {
        int kindValue = this.kind;
        Object transportArg = this.transport;
        Object callbackArg = this.callback;
        Object eventArg = this.event;
        Object ownerArg = this.owner;
        switch (kindValue) {
            case 0:
                ((ReportSender) ownerArg).sendInfo((String) eventArg, (String) callbackArg, (String) transportArg);
                return;
            default:
                final EventScheduler dispatcher = (EventScheduler) this.owner;
                final EventContext event = (EventContext) eventArg;
                CompletionCallback requestCallback = (CompletionCallback) callbackArg;
                final TransportEvent context = (TransportEvent) transportArg;
                Logger logger = EventScheduler.logger;
                dispatcher.getClass();
                try {
                    final TransportBackend backend = dispatcher.backendRegistry.find(((SimpleEventContext) event).backendName);
                    if (backend == null) {
                        String format = String.format("Transport backend '%s' is not registered", ((SimpleEventContext) event).backendName);
                        logger.warning(format);
                        requestCallback.complete(new IllegalArgumentException(format));
                    } else {
                        ((EventStore) dispatcher.guard).runInSection(new ScheduledEventTask(dispatcher, event, ((DeliveryBackend) backend).prepare(context), 0));
                        requestCallback.complete(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    requestCallback.complete(e);
                }
                return;
        }
    }

    public final int kind;
    public final Object callback;
    public final Object event;
    public final Object owner;
    public final Object transport;

    public DispatchTask(Object owner, Object event, Object callback, Object transport, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.event = event;
        this.callback = callback;
        this.transport = transport;
    }
}
