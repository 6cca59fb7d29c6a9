/*
 * Collects cold-start measurements as strings in a timings map and sends them as one event through
 * reportAndClear. recordTimings measures milliseconds since startNanos and the growth of used heap
 * and used system memory above the stored baselines. ActivityLifecycleListener calls it with
 * resume keys for each kind-0 TrackedEntry.
 */
package analytics;

import android.app.ActivityManager;
import android.content.Context;

import app.device.DeviceInfo;
import app.logging.AppLog;

import java.util.HashMap;
import java.util.Objects;

public final class ColdStartTracker {
    /**
     * Captured when the class is initialised, not when an instance is made.
     */
    public static final long processStartNanos = System.nanoTime();
    public static ColdStartTracker instance;
    public long startNanos;
    public long baseRuntimeMemory;
    public long baseSystemMemory;

    public boolean sampled = false;
    public boolean reported = false;
    public final HashMap timings = new HashMap();

    public TrackedEntry session;

    // ── Recording measurements ────────────────────────────────────────────────

    public static void recordTimings(ColdStartTracker tracker, Context context, String timeKey, String runtimeKey, String systemKey) {
        long elapsedNs = System.nanoTime() - tracker.startNanos;
        // Truncated to whole milliseconds; e.g. 1,234,567,890 ns gives 1234.
        long time = (long) (elapsedNs / 1000000.0D);

        Runtime runtime = Runtime.getRuntime();
        // Used heap is total minus free. A drop below the baseline, as after garbage collection,
        // is stored as 0, and the system figure below is clamped the same way.
        long runtimeDelta = (runtime.totalMemory() - runtime.freeMemory()) - tracker.baseRuntimeMemory;
        if (runtimeDelta < 0L) runtimeDelta = 0L;

        ActivityManager.MemoryInfo memInfo = DeviceInfo.getMemoryInfo(context);
        long systemDelta = (memInfo.totalMem - memInfo.availMem) - tracker.baseSystemMemory;
        if (systemDelta < 0L) systemDelta = 0L;

        // Stored as strings under the caller's keys, replacing values from any earlier call with
        // the same keys.
        tracker.timings.put(timeKey,    Long.toString(time));
        tracker.timings.put(runtimeKey, Long.toString(runtimeDelta));
        tracker.timings.put(systemKey,  Long.toString(systemDelta));
    }

    // ── Reporting ─────────────────────────────────────────────────────────────

    public final synchronized void reportAndClear() {
        // An empty map is neither logged nor cleared. A non-empty map is cleared even when
        // AppLog.isEnabled(16) is false, so those timings are dropped unsent.
        if (!this.timings.isEmpty()) {
            Objects.toString(this.timings);
            ActivityHolder activityHolder = ActivityHolder.getInstance();
            HashMap timings = this.timings;
            if (AppLog.isEnabled(16)) {
                activityHolder.logEvent("Flurry.ColdStartTime", timings, false, false);
            }
            this.timings.clear();
        }
    }
}
