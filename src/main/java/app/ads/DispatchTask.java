/*
 * Runnable that carries four untyped arguments and a kind code, so that a call can be posted to a
 * Handler and run later. For kind 0 it casts owner to ReportSender and passes event, callback and
 * transport as the three strings.
 */
package app.ads;

public final class DispatchTask implements Runnable {

    // Kind 0 sends a report
    @Override
    public final void run() {
        int kindValue = this.kind;
        Object transportArg = this.transport;
        Object callbackArg = this.callback;
        Object eventArg = this.event;
        Object ownerArg = this.owner;
        // Any kind other than 0 does nothing, and a non-string argument for kind 0 throws
        // ClassCastException when the task runs.
        switch (kindValue) {
            case 0:
                ((ReportSender) ownerArg).sendInfo((String) eventArg, (String) callbackArg, (String) transportArg);
                return;
            default:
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
