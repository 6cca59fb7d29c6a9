package app.device;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started screens: stopped is true while none is started (the app is in the
 * background), when the V2Ray service leaves TimerService alone.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static boolean stopped;
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        stopped = ++started == 0;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopped = --started == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
