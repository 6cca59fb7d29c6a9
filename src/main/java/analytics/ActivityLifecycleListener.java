/*
 * Dispatches Android activity lifecycle callbacks to one of three handlers picked by kind, and
 * casts target to the matching type on every call. Kind 0 walks the observers of a
 * UnityFlutterDetector and updates each TrackedEntry's ColdStartTracker or SessionState, timing
 * foreground, background, pause and per-screen durations with System.nanoTime. Kind 1 wraps each
 * callback with a numeric code (started 0, resumed 1, paused 2, stopped 3, destroyed 4) and hands
 * it to the target's b method. Any other kind drives the MeasurementClient core: flags change
 * under ScreenTracker.lock on the callback thread, while timed work is posted to the core
 * Scheduler with an elapsedRealtime stamp taken at callback time.
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import app.logging.AppLog;

import com.google.android.gms.internal.ads.ze;

import java.util.HashMap;
import java.util.List;

/** Activity lifecycle callbacks; {@code kind} selects which target handles them. */
public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Fixed at construction; 0 and 1 select their own branches, and every other value, such as the
     * 2 set by the MeasurementClient constructor, falls to the default branches.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, since each callback casts it without a check; a mismatched
     * pair throws ClassCastException at the first callback that kind handles.
     */
    public final Object target;

    /**
     * Neither argument is checked here; a wrong pairing only shows up when a callback casts
     * target.
     */
    public ActivityLifecycleListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 ignores creation and kind 1 forwards the saved bundle and activity. The measurement
     * path turns a launch with a data URI into a posted task. Its finally block hands every
     * created activity to ScreenTracker.onCreated, even when that handling threw.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                break;
            case 1:
                ((com.google.android.gms.internal.measurement.g1_2) obj).b(new com.google.android.gms.internal.measurement.y0_2(this, bundle, activity));
                break;
            default:
                measurement.MeasurementCore core = ((measurement.MeasurementClient) obj).core;
                try {
                    measurement.MeasurementLogger logger = core.logger;
                    measurement.MeasurementCore.checkInitialized(logger);
                    logger.verbose.log("onActivityCreated");
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null && data.isHierarchical()) {
                            measurement.MeasurementCore.checkNotNull(core.linkHandler);
                            // getStringExtra returns null when the extra is absent; the
                            // constant-first equals calls below then all return false, so a launch
                            // without a referrer name gets source "auto".
                            String stringExtra = intent.getStringExtra("android.intent.extra.REFERRER_NAME");
                            boolean equals = "android-app://com.google.android.googlequicksearchbox/https/www.google.com".equals(stringExtra);
                            boolean freshStart = true;
                            int googleReferrer = 1;
                            // googleReferrer starts at 1 and is kept when the extra matches either
                            // of the first two fixed strings; otherwise only the third string
                            // keeps it at 1. Any other value, including null, sets 0, so source is
                            // "gs" for the three listed referrers and "auto" for the rest.
                            if (!equals && !"https://www.google.com".equals(stringExtra)) {
                                googleReferrer = "android-app://com.google.appcrawler".equals(stringExtra) ? 1 : 0;
                            }
                            String source = 1 != googleReferrer ? "auto" : "gs";
                            // Uri.getQueryParameter gives null when the URI has no referrer
                            // parameter, and that null is passed on to the task.
                            String queryParameter = data.getQueryParameter("referrer");
                            // Android passes a non-null bundle only when the activity is
                            // re-created from saved state, so freshStart is true just for a first
                            // creation.
                            if (bundle != null) {
                                freshStart = false;
                            }
                            measurement.Scheduler scheduler = core.scheduler;
                            measurement.MeasurementCore.checkInitialized(scheduler);
                            // Only the values are captured here; whatever the posted task does
                            // runs later on the Scheduler, not in this callback.
                            scheduler.post(new ze(this, freshStart, data, source, queryParameter));
                        }
                    }
                } catch (RuntimeException e) {
                    // Only RuntimeException is logged and swallowed; an Error still propagates,
                    // but only after the finally block has run.
                    measurement.MeasurementLogger errorLogger = core.logger;
                    measurement.MeasurementCore.checkInitialized(errorLogger);
                    errorLogger.errors.log(e, "Throwable caught in onActivityCreated");
                } finally {
                    // This runs on success, after a logged exception and when an error escapes, so
                    // the screen tracker sees every activity created on this path.
                    measurement.ScreenTracker screenTracker = ((measurement.MeasurementClient) obj).core.screenTracker;
                    measurement.MeasurementCore.checkActive(screenTracker);
                    screenTracker.onCreated(activity, bundle);
                }
                break;
        }
    }

    /**
     * Kind 0 ignores destruction; kind 1 forwards code 4. The measurement path forgets the
     * activity: it drops currentActivity if it is this one and, only while config is enabled, the
     * activity's entry in screens.
     */
    @Override
    public final void onActivityDestroyed(Activity activity) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                break;
            case 1:
                ((com.google.android.gms.internal.measurement.g1_2) obj).b(new com.google.android.gms.internal.measurement.e1_2(this, activity, 4));
                break;
            default:
                measurement.ScreenTracker screenTracker = ((measurement.MeasurementClient) obj).core.screenTracker;
                measurement.MeasurementCore.checkActive(screenTracker);
                // Compared by identity under the lock, so destroying an older activity after a
                // newer one resumed leaves the newer currentActivity in place.
                synchronized (screenTracker.lock) {
                    if (activity == screenTracker.currentActivity) {
                        screenTracker.currentActivity = null;
                    }
                }
                // screens is only touched when config is enabled, matching the enabled-only
                // lookups in onActivityPaused, onActivityResumed and onActivitySaveInstanceState.
                if (screenTracker.core.config.isEnabled()) {
                    screenTracker.screens.remove(activity);
                }
                break;
        }
    }

    /**
     * Kind 0 stamps pause times and kind 1 forwards code 2. The measurement path marks the screen
     * tracker paused, then posts one screen task and one session task, each with its own
     * elapsedRealtime stamp.
     */
    @Override
    public final void onActivityPaused(Activity activity) {
        switch (this.kind) {
            case 0:
                activity.toString();
                // Only entries whose kind is not 0 react to a pause; onActivityResumed reads their
                // pauseNanos back to measure how long the screen was paused.
                List<ActivityObserver> observers = (List<ActivityObserver>) ((UnityFlutterDetector) this.target).observers;
                for (ActivityObserver observer : observers) {
                    TrackedEntry trackedEntry = (TrackedEntry) observer;
                    switch (trackedEntry.kind) {
                        case 0:
                            break;
                        default:
                            ((SessionState) trackedEntry.target).pauseNanos = System.nanoTime();
                            break;
                    }
                }
                break;
            case 1:
                ((com.google.android.gms.internal.measurement.g1_2) this.target).b(new com.google.android.gms.internal.measurement.e1_2(this, activity, 2));
                break;
            default:
                measurement.MeasurementCore core = ((measurement.MeasurementClient) this.target).core;
                measurement.ScreenTracker screenTracker = core.screenTracker;
                measurement.MeasurementCore.checkActive(screenTracker);
                // Both flags change in one hold of the lock. onActivityResumed sets resumed back
                // to true but clears paused only when a different activity comes to the front.
                synchronized (screenTracker.lock) {
                    screenTracker.resumed = false;
                    screenTracker.paused = true;
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                measurement.Scheduler scheduler;
                Runnable runnable;
                // Disabled config just clears currentScreen and posts ElapsedTask with code 1.
                // Enabled config first looks up the activity's ScreenRecord and moves
                // currentScreen into previousScreen, so the screen being left is kept before
                // currentScreen is cleared.
                if (!screenTracker.core.config.isEnabled()) {
                    screenTracker.currentScreen = null;
                    scheduler = screenTracker.core.scheduler;
                    measurement.MeasurementCore.checkInitialized(scheduler);
                    runnable = new measurement.ElapsedTask(screenTracker, elapsedRealtime, 1);
                } else {
                    measurement.ScreenRecord screen = screenTracker.screenFor(activity);
                    screenTracker.previousScreen = screenTracker.currentScreen;
                    screenTracker.currentScreen = null;
                    scheduler = screenTracker.core.scheduler;
                    measurement.MeasurementCore.checkInitialized(scheduler);
                    runnable = new com.google.android.gms.internal.ads.l4_2(screenTracker, screen, elapsedRealtime, 3);
                }
                scheduler.post(runnable);
                // Posted after the screen task, with a fresh timestamp; code 1 here pairs with the
                // code 0 posted by onActivityResumed.
                measurement.SessionTracker sessionTracker = ((measurement.MeasurementClient) this.target).core.sessionTracker;
                measurement.MeasurementCore.checkActive(sessionTracker);
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                measurement.Scheduler sessionScheduler = sessionTracker.core.scheduler;
                measurement.MeasurementCore.checkInitialized(sessionScheduler);
                sessionScheduler.post(new measurement.SessionTimeTask(sessionTracker, elapsedRealtime2, 1));
                break;
        }
    }

    /**
     * Kind 0 records resume timings or paused durations and kind 1 forwards code 1. The
     * measurement path posts a session task and updates the current activity under the lock. It
     * then either restores the pending screen or sets the activity's screen and posts an
     * engagement task.
     */
    @Override
    public final void onActivityResumed(Activity activity) {
        switch (this.kind) {
            case 0:
                activity.toString();
                List<ActivityObserver> observers = (List<ActivityObserver>) ((UnityFlutterDetector) this.target).observers;
                for (ActivityObserver observer : observers) {
                    TrackedEntry trackedEntry = (TrackedEntry) observer;
                    int entryKind = trackedEntry.kind;
                    Object entryTarget = trackedEntry.target;
                    switch (entryKind) {
                        case 0:
                            // ColdStartTracker entries record elapsed time and memory growth under
                            // resume-specific keys, overwriting the values of any earlier resume.
                            ColdStartTracker.recordTimings((ColdStartTracker) entryTarget, activity, "fl.resume.time", "fl.resume.runtime.memory", "fl.resume.system.memory");
                            break;
                        default:
                            SessionState sessionState = (SessionState) entryTarget;
                            if (sessionState.enabled) {
                                ScreenInfo screenInfo = sessionState.currentScreen;
                                if (screenInfo != null) {
                                    // Nanoseconds become whole milliseconds and overwrite
                                    // pausedMillis rather than adding to it; e.g. pauseNanos
                                    // 5,000,000,000 and a resume at 5,250,000,000 give 250.
                                    screenInfo.pausedMillis = (long) ((System.nanoTime() - sessionState.pauseNanos) / 1000000.0d);
                                }
                            }
                            break;
                    }
                }
                break;
            case 1:
                ((com.google.android.gms.internal.measurement.g1_2) this.target).b(new com.google.android.gms.internal.measurement.e1_2(this, activity, 1));
                break;
            default:
                measurement.MeasurementCore core = ((measurement.MeasurementClient) this.target).core;
                measurement.SessionTracker sessionTracker = core.sessionTracker;
                measurement.MeasurementCore.checkActive(sessionTracker);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                measurement.Scheduler scheduler = sessionTracker.core.scheduler;
                measurement.MeasurementCore.checkInitialized(scheduler);
                // The session task is queued ahead of any screen task from this callback.
                scheduler.post(new measurement.SessionTimeTask(sessionTracker, elapsedRealtime, 0));
                measurement.ScreenTracker screenTracker = ((measurement.MeasurementClient) this.target).core.screenTracker;
                measurement.MeasurementCore.checkActive(screenTracker);
                synchronized (screenTracker.lock) {
                    screenTracker.resumed = true;
                    // Only a different activity resets paused and, when enabled, clears
                    // pendingScreen and posts ScreenTask code 1; resuming the same activity leaves
                    // paused true as onActivityPaused set it. The inner synchronized block
                    // re-enters the monitor already held, which Java allows.
                    if (activity != screenTracker.currentActivity) {
                        synchronized (screenTracker.lock) {
                            screenTracker.currentActivity = activity;
                            screenTracker.paused = false;
                        }
                        if (screenTracker.core.config.isEnabled()) {
                            screenTracker.pendingScreen = null;
                            measurement.Scheduler screenScheduler = screenTracker.core.scheduler;
                            measurement.MeasurementCore.checkInitialized(screenScheduler);
                            screenScheduler.post(new measurement.ScreenTask(screenTracker, 1));
                        }
                    }
                }
                // Disabled config puts pendingScreen back as currentScreen and posts ScreenTask
                // code 0. Enabled config sets the activity's ScreenRecord as current, with false
                // as the third argument, then posts ElapsedTask code 0 to the engagement tracker
                // with its own timestamp.
                if (!screenTracker.core.config.isEnabled()) {
                    screenTracker.currentScreen = screenTracker.pendingScreen;
                    measurement.Scheduler screenScheduler = screenTracker.core.scheduler;
                    measurement.MeasurementCore.checkInitialized(screenScheduler);
                    screenScheduler.post(new measurement.ScreenTask(screenTracker, 0));
                } else {
                    screenTracker.setCurrentScreen(activity, screenTracker.screenFor(activity), false);
                    measurement.EngagementTracker engagementTracker = screenTracker.core.engagementTracker();
                    long elapsedRealtime2 = SystemClock.elapsedRealtime();
                    measurement.Scheduler engagementScheduler = engagementTracker.core.scheduler;
                    measurement.MeasurementCore.checkInitialized(engagementScheduler);
                    engagementScheduler.post(new measurement.ElapsedTask(engagementTracker, elapsedRealtime2, 0));
                }
                break;
        }
    }

    /**
     * Kind 0 saves nothing. Kind 1 passes the activity and a fresh result holder to b, then merges
     * the bundle returned by the holder's Y(50L) into the outgoing state when it is non-null, so
     * its keys replace any of the same name. The measurement path stores the activity's screen
     * fields only when config is enabled, the outgoing bundle is non-null and screens has an entry
     * for the activity.
     */
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                break;
            case 1:
                com.google.android.gms.internal.measurement.e0_2 resultHolder = new com.google.android.gms.internal.measurement.e0_2();
                ((com.google.android.gms.internal.measurement.g1_2) obj).b(new com.google.android.gms.internal.measurement.y0_2(this, activity, resultHolder));
                Bundle saved = resultHolder.Y(50L);
                if (saved != null) {
                    bundle.putAll(saved);
                    break;
                }
                break;
            default:
                measurement.ScreenTracker screenTracker = ((measurement.MeasurementClient) obj).core.screenTracker;
                measurement.MeasurementCore.checkActive(screenTracker);
                if (screenTracker.core.config.isEnabled() && bundle != null) {
                    measurement.ScreenRecord screen = (measurement.ScreenRecord) screenTracker.screens.get(activity);
                    if (screen != null) {
                        // A nested bundle under one fixed key keeps the three screen fields apart
                        // from the activity's own saved keys; e.g. a record with id 7 and name
                        // Home saves id=7 and name=Home inside it.
                        Bundle bundle2 = new Bundle();
                        bundle2.putLong("id", screen.id);
                        bundle2.putString("name", screen.name);
                        bundle2.putString("referrer_name", screen.referrerName);
                        bundle.putBundle("com.google.app_measurement.screen_service", bundle2);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Kind 0 opens a ScreenInfo per start and counts started activities to detect a return from
     * background; kind 1 forwards code 0; the measurement path does nothing on start.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
        switch (this.kind) {
            case 0:
                activity.toString();
                List<ActivityObserver> observers = (List<ActivityObserver>) ((UnityFlutterDetector) this.target).observers;
                for (ActivityObserver observer : observers) {
                    TrackedEntry trackedEntry = (TrackedEntry) observer;
                    int entryKind = trackedEntry.kind;
                    Object entryTarget = trackedEntry.target;
                    switch (entryKind) {
                        case 0:
                            final int type0 = 0;
                            // Kind-0 entries only attach a LayoutListener of type 0 to the decor
                            // view's ViewTreeObserver, which calls it on each global layout of
                            // that window.
                            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(trackedEntry, activity, type0));
                            break;
                        default:
                            //noinspection ResultOfMethodCallIgnored
                            activity.toString();
                            SessionState sessionState = (SessionState) entryTarget;
                            ScreenInfo screenInfo = sessionState.currentScreen;
                            // The new ScreenInfo carries the activity's simple class name and the
                            // name of the previous current screen, or null when there was none.
                            String previousName = screenInfo == null ? null : screenInfo.name;
                            String simpleName = activity.getClass().getSimpleName();
                            ScreenInfo screenInfo2 = new ScreenInfo(simpleName, previousName);
                            sessionState.currentScreen = screenInfo2;
                            // Keyed by activity.toString(), the same key onActivityStopped uses to
                            // remove it.
                            sessionState.activeScreens.put(activity.toString(), screenInfo2);
                            int previousCount = sessionState.startedCount;
                            sessionState.startedCount = previousCount + 1;
                            // First started activity after a real background period
                            if (previousCount == 0 && !sessionState.changingConfigurations) {
                                //noinspection ResultOfMethodCallIgnored
                                activity.toString();
                                // Background time runs from the transitionNanos set when the count
                                // last reached 0 in onActivityStopped; e.g. 10,000,000,000 then
                                // 13,500,000,000 gives 3500 ms. A rotation sets
                                // changingConfigurations on its stop, so both its stop and its
                                // start skip these marks and the foreground interval keeps
                                // running.
                                long nanoTime = System.nanoTime();
                                long backgroundMillis = (long) ((nanoTime - sessionState.transitionNanos) / 1000000.0d);
                                sessionState.transitionNanos = nanoTime;
                                // pauseNanos is reset too, so the resume that follows measures
                                // from this start rather than from the pause before going to
                                // background.
                                sessionState.pauseNanos = nanoTime;
                                if (sessionState.enabled) {
                                    SessionState.logDuration(backgroundMillis, "fl.background.time", activity.getClass().getSimpleName());
                                }
                            }
                            final int type1 = 1;
                            // Every started screen also gets a type-1 LayoutListener for the same
                            // entry.
                            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(trackedEntry, activity, type1));
                            break;
                    }
                }
                break;
            case 1:
                ((com.google.android.gms.internal.measurement.g1_2) this.target).b(new com.google.android.gms.internal.measurement.e1_2(this, activity, 0));
                break;
            default:
                break;
        }
    }

    /**
     * Kind 0 closes the activity's ScreenInfo, decrements the started count and logs foreground
     * time when the app leaves the foreground; kind 1 forwards code 3; the measurement path does
     * nothing on stop.
     */
    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.kind) {
            case 0:
                //noinspection ResultOfMethodCallIgnored
                activity.toString();
                List<ActivityObserver> observers = (List<ActivityObserver>) ((UnityFlutterDetector) this.target).observers;
                for (ActivityObserver observer : observers) {
                    TrackedEntry trackedEntry = (TrackedEntry) observer;
                    int entryKind = trackedEntry.kind;
                    Object entryTarget = trackedEntry.target;
                    switch (entryKind) {
                        case 0:
                            break;
                        default:
                            SessionState sessionState = (SessionState) entryTarget;
                            // remove returns null when no start was recorded under this key, which
                            // skips the screen-time event below.
                            ScreenInfo screenInfo = (ScreenInfo) sessionState.activeScreens.remove(activity.toString());
                            // Kept for the next onActivityStarted, which checks it too, so the
                            // stop and start around a configuration change both skip the interval
                            // marks.
                            sessionState.changingConfigurations = activity.isChangingConfigurations();
                            int remaining = sessionState.startedCount - 1;
                            sessionState.startedCount = remaining;
                            // Last started activity gone and not just a configuration change
                            if (remaining == 0 && !sessionState.changingConfigurations) {
                                //noinspection ResultOfMethodCallIgnored
                                activity.toString();
                                long nanoTime = System.nanoTime();
                                // Foreground time runs from the transitionNanos set by the start
                                // that left the background; e.g. a start at 2,000,000,000 and this
                                // stop at 62,000,000,000 log 60000 ms.
                                long foregroundMillis = (long) ((nanoTime - sessionState.transitionNanos) / 1000000.0d);
                                sessionState.transitionNanos = nanoTime;
                                if (sessionState.enabled) {
                                    SessionState.logDuration(foregroundMillis, "fl.foreground.time", activity.getClass().getSimpleName());
                                }
                            }
                            // Each ScreenInfo is logged at most once, because tracking is cleared
                            // afterwards. It is cleared even when AppLog.isEnabled(16) is false,
                            // so that screen's time is never sent.
                            if (sessionState.enabled && screenInfo != null && screenInfo.tracking) {
                                ActivityHolder activityHolder = ActivityHolder.getInstance();
                                // Screen time runs from the ScreenInfo's startNanos and is written
                                // as a string under fl.duration into that screen's own params
                                // before the event is sent.
                                long screenMillis = (long) ((System.nanoTime() - screenInfo.startNanos) / 1000000.0d);
                                HashMap hashMap = screenInfo.params;
                                hashMap.put("fl.duration", Long.toString(screenMillis));
                                if (AppLog.isEnabled(16)) {
                                    activityHolder.logEvent("Flurry.ScreenTime", hashMap, true, false);
                                }
                                screenInfo.tracking = false;
                            }
                            break;
                    }
                }
                break;
            case 1:
                ((com.google.android.gms.internal.measurement.g1_2) this.target).b(new com.google.android.gms.internal.measurement.e1_2(this, activity, 3));
                break;
            default:
                break;
        }
    }

    /**
     * Sets kind 2, so every callback takes the default branches that drive the measurement core of
     * client.
     */
    public ActivityLifecycleListener(measurement.MeasurementClient client) {
        super();
        this.kind = 2;
        this.target = client;
    }
}
