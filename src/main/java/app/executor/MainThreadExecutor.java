/*
 * Executor that runs each task on the main thread through a Handler or on a wrapped executor,
 * chosen by mode at construction.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.lx0;

import app.request.DispatchRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements Executor {

    // Modes 0 and 1 post to a main-thread handler, mode 2 wraps the given executor
    @Override
    public final void execute(Runnable runnable) {
        int currentMode = this.mode;
        Object currentTarget = this.target;
        switch (currentMode) {
            case 0:
                ((Handler) currentTarget).post(runnable);
                return;
            case 1:
                ((Handler) currentTarget).post(runnable);
                return;
            // The wrapper is a DispatchRunnable created with code 8.
            default:
                ((Executor) currentTarget).execute(new DispatchRunnable(runnable, 8));
                return;
        }
    }

    public final int mode;

    public final Object target;

    public MainThreadExecutor(int modeParam) {
        this.mode = modeParam;
        // Every mode except 1 gets a plain main-looper Handler; mode 1 gets an lx0 on the main
        // looper, which execute then casts to Handler.
        if (modeParam != 1) {
            this.target = new Handler(Looper.getMainLooper());
        } else {
            this.target = new lx0(Looper.getMainLooper(), 4);
        }
    }

    /**
     * This is the only constructor that sets mode 2.
     */
    public MainThreadExecutor(ExecutorService executorService) {
        this.mode = 2;
        this.target = executorService;
    }
}
