/*
 * Runnable whose kind 0 clears ReportSender.useDelay; other kinds fall through to an empty default
 * and do nothing.
 */
package app.vpn.ui;

import app.ads.ReportSender;

/** Kind-discriminated runnable cluster. */
public final class KindRunnable implements Runnable {
    public final int kind;

    public KindRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ReportSender.useDelay = false;
                break;
            default:
                break;
        }
    }
}
