/*
 * An activity that shows the connection speed screen. `inflateBinding` checks that every required
 * child view is present and builds the binding. `onCreate` fills the title and the current
 * server's country, attaches a `SpeedClickListener` to four views, each with its own index, and
 * reads the "ip" extra. It also records a baseline of received bytes and wall-clock time in
 * `lastRxBytes` and `lastTimeMillis`. The timer, scheduled task and speed test task live in shared
 * fields. `onDestroy` stops the two timers and flags the speed test task as cancelled.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.databinding.ActivitySpeedBinding;
import com.free.vpn.fastvpn.securevpn.databinding.LayoutTitleBarBinding;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;
import com.free.vpn.fastvpn.securevpn.views.ClockView;
import com.free.vpn.fastvpn.securevpn.views.CustomItemView;

import core.SpeedTestCallback;
import app.serverlist.SpeedTestTask;
import app.serverlist.ServerHolder;

import tasks.ScheduledTask;

import app.vpn.ui.SpeedClickListener;
import app.vpn.ui.MessageDispatcher;

import java.util.Timer;
import java.util.TimerTask;

public final class SpeedActivity extends BaseActivity<ActivitySpeedBinding> implements SpeedTestCallback {
    public Timer timer;
    public String ip;
    public long lastRxBytes;
    public boolean isFlow;
    public SpeedTestTask speedTestTask;
    /**
     * The no-Looper `Handler` constructor binds to the Looper of the thread that builds the
     * activity. Its messages go to a `MessageDispatcher` given this activity and index 1.
     */
    public final Handler speedHandler = new Handler(new MessageDispatcher(this, 1));
    public static final int DEFAULT_VALUE = 0;

    public long startTimeMillis;
    public long lastTimeMillis;
    public long startRxBytes;

    public ScheduledTask speedTask;
    public long currentTime;
    public long currentRxBytes;

    @Override
    public final ViewBinding inflateBinding() {
        // The layout is inflated with no parent and without attaching, so `view` is the layout
        // root that is later cast to `LinearLayout`.
        View view = getLayoutInflater().inflate(R.layout.activity_speed, null, false);
        // `id` always holds the last id looked up. If a lookup fails, the exception below names
        // exactly the first missing view.
        int id = R.id.clockView;
        ClockView clockView = (ClockView) ViewBindings.findChildViewById(view, id);
        if (clockView != null) {
            id = R.id.fl_ad_placeholder;
            FrameLayout adPlaceholder = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (adPlaceholder != null) {
                id = R.id.ivSpeedClockIcon;
                // `ivSpeedClockIcon`, and `tvDelay` further down, are only checked for presence
                // and are not passed into the binding.
                if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.layoutIPInfo;
                    CustomItemView ipInfoView = (CustomItemView) ViewBindings.findChildViewById(view, id);
                    if (ipInfoView != null) {
                        id = R.id.layoutIPLoc;
                        CustomItemView ipLocView = (CustomItemView) ViewBindings.findChildViewById(view, id);
                        if (ipLocView != null) {
                            id = R.id.layout_title;
                            View titleView = ViewBindings.findChildViewById(view, id);
                            if (titleView != null) {
                                LayoutTitleBarBinding titleBinding = LayoutTitleBarBinding.bind(titleView);
                                id = R.id.tvCountry;
                                TextView countryView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (countryView != null) {
                                    id = R.id.tvDelay;
                                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.tvDownload;
                                        TextView downloadView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (downloadView != null) {
                                            id = R.id.tvPing;
                                            TextView pingView = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (pingView != null) {
                                                id = R.id.tvTest;
                                                TextView testView = (TextView) ViewBindings.findChildViewById(view,
                                                        id);
                                                if (testView != null) {
                                                    return new ActivitySpeedBinding((LinearLayout) view, clockView,
                                                            adPlaceholder, ipInfoView, ipLocView, titleBinding,
                                                            countryView, downloadView, pingView, testView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null, and `id` still holds that view's
        // id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding().layoutTitle.tvTitle.setText(R.string.activity_title_speed);
        // With no current server, `country` stays null and `setText(null)` shows empty text.
        ServerEntity currentServer = ServerHolder.currentServer;
        String country = null;
        if (currentServer != null) {
            country = currentServer.getCountry();
        }
        getBinding().tvCountry.setText(country);
        // The integer argument, from 0 to 3, is the only thing that tells the four listeners
        // apart.
        getBinding().layoutTitle.ivBack.setOnClickListener(new SpeedClickListener(this, 0));
        getBinding().layoutIPInfo.setOnClickListener(new SpeedClickListener(this, 1));
        getBinding().layoutIPLoc.setOnClickListener(new SpeedClickListener(this, 2));
        getBinding().tvTest.setOnClickListener(new SpeedClickListener(this, 3));
        Intent intent = getIntent();
        // `ip` is null when the activity has no intent or the intent has no "ip" extra.
        this.ip = intent != null ? intent.getStringExtra("ip") : null;
        // `TrafficStats.getTotalRxBytes` counts bytes received device-wide since boot, and returns
        // `TrafficStats.UNSUPPORTED` (-1) on devices without support. It is paired with the
        // timestamp below as a starting sample.
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final void onDestroy() {
        // The timers are stopped before the activity is torn down, so no scheduled run starts
        // after this point.
        cancelTimers();
        if (this.speedTestTask != null) {
            // This only sets the task's public flag. Nothing here waits for the task to stop.
            this.speedTestTask.cancelled = true;
        }
        super.onDestroy();

    }

    /**
     * The method can be called repeatedly. Both references are nulled after cancelling, so a
     * second call does nothing.
     */
    public final void cancelTimers() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }

        this.timer = null;
        // `ScheduledTask` is used as a `TimerTask` here. Cancelling it prevents future runs, but a
        // run already in progress finishes.
        TimerTask timerTask = speedTask;
        if (timerTask != null) {
            timerTask.cancel();
        }
        speedTask = null;
    }

}
