package com.free.vpn.fastvpn.securevpn.v2ray.services;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.IBinder;

import com.free.vpn.fastvpn.securevpn.App;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.Api;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.Metric;

import contextutil.ContextMerger;

import coroutine.CoroutineJob;
import app.coroutine.Env;
import coroutine.LazyCoroutine;
import coroutine.StandardCoroutine;

import java.util.Timer;

import app.config.ConfigFetcher;

import delegates.Lazy;

import app.vpn.service.ConnectivityLambda;
import app.vpn.service.LocalBinder;
import app.vpn.service.TrafficMonitorJob;
import app.vpn.service.V2RayCallbacks;

import coroutinecontext.CoroutineContext;
import coroutinecontext.EmptyCoroutineContext;

import util.LazyUtils;
import util.TickTask;

/**
 * Runs a Timer and a monitor coroutine. SERVICE_COMMAND 1 starts them and 2 stops them; other
 * values and intents without the extra do nothing here.
 */
public final class TimerService extends Service {

    public StandardCoroutine job;
    public Timer timer;
    public TickTask timerTask;
    /**
     * Period in milliseconds, applied after the one-second initial delay passed to schedule().
     */
    public final long periodMillis = 10;
    public final Lazy statsLazy = LazyUtils.lazy(new ConnectivityLambda(this, 0));
    /**
     * Baselines are captured once, at construction, from the same counters reportTrafficStats
     * reads.
     */
    public long rxBaseline; // Baseline RX since service start
    public long txBaseline;
    /**
     * Static, so the values are shared by every instance of the service.
     */
    public static long rxTotal;
    public static long txTotal;
    public long tickCount = 0;
    public final Integer uid;

    {
        // If the package uid cannot be resolved, uid stays null and all readings fall back to
        // device-wide counters.
        Integer resolvedUid;
        try {
            String myPackage = App.instance.getPackageName();
            resolvedUid = App.instance.getPackageManager().getPackageUid(myPackage, 131072);
        } catch (PackageManager.NameNotFoundException e) {
            resolvedUid = null;
        }
        uid = resolvedUid;
        rxBaseline = uid != null ? TrafficStats.getUidRxBytes(uid) : TrafficStats.getTotalRxBytes();
        txBaseline = uid != null ? TrafficStats.getUidTxBytes(uid) : TrafficStats.getTotalTxBytes();
    }

    /**
     * Cancels the monitor job first. This is safe to call when no job was ever started, because
     * job is null then.
     */
    public void reportTrafficStats() {
        CoroutineJob activeJob = job;
        if (activeJob != null) {
            activeJob.cancel(null);
        }
        long rxTotalRaw = uid != null
                ? TrafficStats.getUidRxBytes(uid)
                : TrafficStats.getTotalRxBytes();
        long txTotalRaw = uid != null
                ? TrafficStats.getUidTxBytes(uid)
                : TrafficStats.getTotalTxBytes();

        Api api = ConfigFetcher.loadAllConfigPrefix().getApi();
        if (api != null) {
            Metric metric = api.getMetric();
            if (metric != null) {
                metric.getDuration();
            }
        }
    }

    public TimerService() {
        super();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("SERVICE_COMMAND")) {
            int i = intent.getIntExtra("SERVICE_COMMAND", 1);
            if (i == 1) {
                // A fresh Timer and task are created on every start. A cancelled TimerTask cannot
                // be scheduled again.
                tickCount = 0;
                timer = new Timer();
                timerTask = new TickTask(this, 4);
                if (timer != null) {
                    Timer activeTimer = timer;
                    activeTimer.schedule(this.timerTask, 1000L, periodMillis);
                }

                // Launch the traffic monitor on the default dispatcher.
                TrafficMonitorJob block = new TrafficMonitorJob(this, null);
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                CoroutineContext ctx = ContextMerger.merge(emptyContext, emptyContext, true);
                kotlinx.coroutines.scheduling.d_2 defaultDispatcher = Env.defaultDispatcher;
                // The default dispatcher is added only if the merged context has no element under
                // V2RayCallbacks.key.
                if (ctx != defaultDispatcher && ctx.get(V2RayCallbacks.key) == null) {
                    ctx = ctx.plus(defaultDispatcher);
                }
                int startMode = 1;
                // With startMode fixed at 1, lazy is always false, so a StandardCoroutine is
                // always built.
                boolean lazy = startMode == 2;
                StandardCoroutine coroutine = lazy
                        ? new LazyCoroutine(ctx, block)
                        : new StandardCoroutine(ctx, true);

                coroutine.start(startMode, coroutine, block);
                // Kept so reportTrafficStats can cancel it.
                job = coroutine;
            } else if (i == 2) {
                // A cancelled Timer accepts no new tasks, so both references are cleared and the
                // next start builds new ones.
                if (timer != null) {
                    timer.cancel();
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }
                timer = null;
                timerTask = null;
                tickCount = 0;
                reportTrafficStats();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors SERVICE_COMMAND 2, so destroying the service also cancels the timer and
        // the monitor job.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = null;
        timerTask = null;
        tickCount = 0;
        reportTrafficStats();
    }
}
