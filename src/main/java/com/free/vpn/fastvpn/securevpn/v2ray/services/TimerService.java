package com.free.vpn.fastvpn.securevpn.v2ray.services;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.IBinder;

import com.free.vpn.fastvpn.securevpn.App;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.Api;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.Metric;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import java.util.Timer;

import app.config.ConfigFetcher;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.vpn.service.ConnectivityLambda;
import app.vpn.service.LocalBinder;
import app.vpn.service.TrafficMonitorJob;

import util.TickTask;

/**
 * Runs a Timer and a monitor coroutine. SERVICE_COMMAND 1 starts them and 2 stops them; other
 * values and intents without the extra do nothing here.
 */
public final class TimerService extends Service {

    public Job job;
    public Timer timer;
    public TickTask timerTask;
    /**
     * Period in milliseconds, applied after the one-second initial delay passed to schedule().
     */
    public final long periodMillis = 10;
    public final Lazy statsLazy = LazyKt.lazy(new ConnectivityLambda(this, 0));
    /**
     * Baselines are captured at construction, from the same counters reportTrafficStats
     * reads, and move to each sample that is reported.
     */
    public long rxBaseline; // Baseline RX since service start
    public long txBaseline;
    /**
     * Static, so the values are shared by every instance of the service.
     */
    public static long rxTotal;
    public static long txTotal;
    /**
     * The speeds of the last second in KB/s, which the notification shows.
     */
    public static long uploadSpeed;
    public static long downloadSpeed;
    public long tickCount = 0;
    public final Integer uid;

    {
        // If the package uid cannot be resolved, uid stays null and all readings fall back to
        // device-wide counters.
        Integer resolvedUid;
        try {
            String myPackage = App.instance.getPackageName();
            resolvedUid = App.instance.getPackageManager().getPackageUid(myPackage, PackageManager.MATCH_ALL);
        } catch (PackageManager.NameNotFoundException e) {
            resolvedUid = null;
        }
        uid = resolvedUid;
        rxBaseline = uid != null ? TrafficStats.getUidRxBytes(uid) : TrafficStats.getTotalRxBytes();
        txBaseline = uid != null ? TrafficStats.getUidTxBytes(uid) : TrafficStats.getTotalTxBytes();
    }

    /**
     * Cancels the monitor job first. This is safe to call when no job was ever started, because
     * job is null then. Then reports the bytes since the last sample.
     */
    public void reportTrafficStats() {
        Job activeJob = job;
        if (activeJob != null) {
            activeJob.cancel(null);
        }
        long rxTotalRaw = uid != null
                ? TrafficStats.getUidRxBytes(uid)
                : TrafficStats.getTotalRxBytes();
        long txTotalRaw = uid != null
                ? TrafficStats.getUidTxBytes(uid)
                : TrafficStats.getTotalTxBytes();
        // The bytes since the monitor's last sample, which no interval report has counted yet.
        long rxDelta = rxTotalRaw - rxBaseline;
        long txDelta = txTotalRaw - txBaseline;
        rxBaseline = rxTotalRaw;
        txBaseline = txTotalRaw;

        Api api = ConfigFetcher.loadAllConfigPrefix().getApi();
        if (api != null) {
            Metric metric = api.getMetric();
            if (metric != null) {
                // As TrafficMonitorJob does, a configured report interval sends the usage.
                if (metric.getDuration() != 0) {
                    TrafficMonitorJob.report(rxDelta, txDelta);
                }
            }
        }
    }

    public TimerService() {
        super();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("SERVICE_COMMAND")) {
            int command = intent.getIntExtra("SERVICE_COMMAND", 1);
            if (command == 1) {
                // A fresh Timer and task are created on every start. A cancelled TimerTask cannot
                // be scheduled again.
                tickCount = 0;
                // A second start without a stop first ends the running timer and monitor.
                if (timer != null) timer.cancel();
                if (job != null) job.cancel(null);
                timer = new Timer();
                timerTask = new TickTask(this, 4);
                timer.schedule(timerTask, 1000L, periodMillis);

                // Launch the traffic monitor on the default dispatcher.
                TrafficMonitorJob monitor = new TrafficMonitorJob(this);
                Function2<CoroutineScope, Continuation<? super Unit>, Object> block = monitor::run;
                // Kept so reportTrafficStats can cancel it.
                job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, block);
            } else if (command == 2) {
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
