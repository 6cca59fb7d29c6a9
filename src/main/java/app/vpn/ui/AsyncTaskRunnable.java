package app.vpn.ui;

import android.widget.LinearLayout;

// The type selects which of the tasks below is run.
public final class AsyncTaskRunnable implements Runnable {
    /**
     * What each slot holds depends on the type. Type 0 (speed test reset) keeps the PageHolder in
     * holder and the ping, download and upload chart containers in arg1 to arg3.
     */
    public final int type;
    public final Object holder;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    @Override
    public final void run() {
        // Every throwable, checked or not, leaves run() unchanged through sneakyThrow.
        try {
            int t = this.type;
            Object arg2 = this.arg2;
            Object holder = this.holder;
            Object arg3 = this.arg3;
            Object arg1 = this.arg1;
            switch (t) {
                case 0: {
                    // Type 0 resets the ping, download and upload readouts and empties their chart
                    // containers.
                    PageHolder pageHolder = (PageHolder) holder;
                    pageHolder.pingText.setText("0 ms");
                    ((LinearLayout) arg1).removeAllViews();
                    pageHolder.downloadText.setText("0 Mbps");
                    ((LinearLayout) arg2).removeAllViews();
                    pageHolder.uploadText.setText("0 Mbps");
                    ((LinearLayout) arg3).removeAllViews();
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public AsyncTaskRunnable(Object holder, Object arg1, Object arg2, Object arg3, int type) {
        this.type = type;
        this.holder = holder;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable is thrown as is. The method
        // never returns normally.
        throw (T) thrown;
    }
}
