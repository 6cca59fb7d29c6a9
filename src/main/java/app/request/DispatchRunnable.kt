package app.request

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import adstub.AdLoaderStub
import adstub.AdManagerStub
import adstub.InitializerStub
import adsutil.AdCall
import adsutil.AdTask
import adsutil.AdsLogger
import appset.AppSetIdStore
import common.DeferredAction
import common.KvStoreHolder
import common.ScheduledAction
import com.androidnetworking.widget.ANImageView
import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.activity.ExitActivity
import com.free.vpn.fastvpn.securevpn.activity.FullScreenAdActivity
import com.free.vpn.fastvpn.securevpn.activity.LoadingActivity
import com.free.vpn.fastvpn.securevpn.activity.MainActivity
import com.free.vpn.fastvpn.securevpn.databinding.ActivityExitBinding
import jobs.PendingJob
import measurement.BackgroundTransition
import measurement.Components
import measurement.ScheduledTimer
import measurement.SessionTracker
import analytics.StorageHelper
import tasks.CallbackHolder
import tasks.TaskCallback
import timeout.TimeoutQueue
import app.coroutine.CommonUtils
import app.vpn.service.NotificationHelper
import app.vpn.service.V2RayManager
import zoom.ZoomView

// kind selects which target's work run() performs
class DispatchRunnable : Runnable {
    val kind: Int
    val target: Any

    /**
     * This constructor always pairs an AppSetIdStore with kind 15, the expiry check.
     */
    constructor(target: AppSetIdStore) : super() {
        this.kind = 15
        this.target = target
    }
    /**
     * kind must match the concrete type of target, because run() casts target according to kind
     * and a mismatch throws ClassCastException.
     */
    constructor(target: Any, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    override fun run() {
        val dispatch: DispatchRunnable = this
        when (dispatch.kind) {
            0 -> {
                val cache = target as ImageCache
                for (grp in cache.groups.values) {
                    for (req in grp.requests) {
                        var target = req.target
                        if (target == null) continue
                        if (grp.error == null) {
                            req.bitmap = grp.image
                            target.displayBitmap(req, false)
                        } else {
                            val v = target.view as ANImageView
                            val resId = v.y
                            if (resId != 0) v.setImageResource(resId)
                        }
                    }
                }
                // Groups are cleared after delivery so each finished batch reaches its requests
                // once; requests with no target are skipped.
                cache.groups.clear()
                cache.current = null
            }
            2 -> {
                (target as DeferredAction).perform()
            }
            3 -> {
                (target as ScheduledAction).perform()
            }
            4 -> {
                val ea = target as ExitActivity
                // The decrement comes before the test, so a start of 3 shows 2 and 1, and the
                // third tick swaps the countdown for the exit button.
                ea.secondsLeft--
                if (ea.secondsLeft > 0) {
                    ea.handler.postDelayed(dispatch, 1000)
                    (ea.binding
                            as ActivityExitBinding)
                            .countdownText
                            .text = "${ea.secondsLeft}"
                } else {
                    (ea.binding
                            as ActivityExitBinding)
                            .countdownText
                            .visibility =
                            View.GONE
                    (ea.binding
                            as ActivityExitBinding)
                            .exitButton
                            .visibility =
                            View.VISIBLE
                }
            }
            5 -> {
                val fs = target as FullScreenAdActivity
                // Same countdown shape; at zero the timer text becomes a clickable skip button
                // handled by the activity.
                fs.skipSeconds--
                if (fs.skipSeconds > 0) {
                    fs.handler.postDelayed(dispatch, 1000)
                    fs.timerText.text = "${fs.skipSeconds}"
                } else {
                    fs.progressBar.visibility = View.GONE
                    fs.timerText.text =
                            "   Skip  "
                    fs.timerText.setBackgroundResource(R.drawable.bg_skip)
                    fs.timerText.setOnClickListener(fs)
                }
            }
            6 -> {
                val la = target as LoadingActivity
                la.taglineIndex++
                if (la.taglineIndex < 10) {
                    // If handler is null the ticks stop here without ever reaching the navigation
                    // branch.
                    la.handler?.postDelayed(dispatch, 1000)
                } else if (!la.navigated) {
                    la.startActivity(
                            Intent(la, MainActivity::class.java)
                    )
                    la.finish()
                }
            }
            7 -> {
                if (KvStoreHolder.get().prefs.getBoolean(
                                "SETTING_NOTIFICATION_OPEN",
                                false
                        )
                ) {
                    if (NotificationHelper.instance == null) {
                        NotificationHelper.instance =
                                NotificationHelper()
                    }
                    val helper = NotificationHelper.instance!!
                    val s = dispatch.target as Service
                    val notification: Notification = helper.buildNotification(s)
                    val mgr = s.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // A fixed id of 0 makes each tick replace the same notification instead of
                    // stacking new ones.
                    mgr.notify(0, notification)
                }
                // The tick reposts itself whether or not the setting is on, so enabling it takes
                // effect within a second.
                V2RayManager.handlerLazy.value.postDelayed(
                        dispatch,
                        1000
                )
            }
            // Failures are only tagged, never rethrown, so a throwing task cannot kill the thread
            // running it.
            8 -> { try { (dispatch.target as Runnable).run() } catch (e: Exception) { CommonUtils.logTag("Executor") } }
            // A RemoteException from the listener is swallowed so the failure report cannot crash
            // the caller.
            9 -> { (dispatch.target as AdManagerStub).loader.listener?.let { try { it.onFailure(1) } catch (e: RemoteException) { AdsLogger.instance } } }
            10 -> { (dispatch.target as AdLoaderStub).listener?.let { try { it.onFailure(1) } catch (e: RemoteException) { AdsLogger.instance } } }
            11 -> { (dispatch.target as InitializerStub).callback?.let { try { it.h2(emptyList()) } catch (e: RemoteException) { AdsLogger.instance } } }
            12 -> (dispatch.target as PendingJob).execute()
            13 -> {
                val call = dispatch.target as AdCall
                Thread.currentThread()
                call.execute()
            }
            14 -> {
                (dispatch.target as AdTask).runTask()
            }
            15 -> { // clear the stored app set ID once it is past its lifetime
                val store = dispatch.target as AppSetIdStore
                val storageContext = store.context
                // last use plus 390 days
                val expiration: Long = storageContext.getSharedPreferences("app_set_id_storage", 0)
                    .getLong("app_set_id_last_used_time", -1).let { if (it != -1L) it + 33696000000L else -1L }
                // A stored -1 means no last-use time was recorded, and then the ID never expires
                // here.
                if (expiration != -1L && System.currentTimeMillis() > expiration) {
                    val removed1 = storageContext.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id").commit()
                    if (!removed1) {
                        val tag1 = storageContext.packageName.toString()
                        if (tag1.isNotEmpty()) "Failed to clear app set ID generated for App $tag1"
                    }
                    // The timestamp is removed even if clearing the ID failed, since each key has
                    // its own commit.
                    val removed2 = storageContext.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()
                    if (!removed2) {
                        val tag2 = storageContext.packageName.toString()
                        if (tag2.isNotEmpty()) "Failed to clear app set ID last used time for App $tag2"
                    }
                }
            }
            16 -> {
                val transition = dispatch.target as BackgroundTransition
                val owner = transition.owner
                val eventTime = transition.eventTimeMillis
                (owner.target as SessionTracker).checkOnWorkerThread()
                val log = (owner.target as SessionTracker).runtime.log
                Components.ensureLogReady(log)
                log.verbose.log("Application going to the background")
                val prefs = (owner.target as SessionTracker).runtime.prefs
                Components.ensureStoreReady(prefs)
                prefs.backgroundFlag.set(true)
                val bundle = Bundle()
                if (!(owner.target as SessionTracker).runtime.config.isEngagementDisabled()) {
                    val engagement = (owner.target as SessionTracker).engagement
                    val elapsed = transition.elapsedRealtime
                    (engagement.y as ScheduledTimer).cancel()
                    (owner.target as SessionTracker).engagement.a(elapsed, false, false)
                }
                val logger = (owner.target as SessionTracker).runtime.eventLogger
                Components.ensureLoggerReady(logger)
                logger.logEventAt(eventTime, bundle, "auto", "_ab")
            }
            17 -> {
                val h = dispatch.target as CallbackHolder
                // The callback is read and invoked under the lock so it cannot be swapped or
                // cleared mid-call; null means nothing to notify.
                synchronized(h.lock) {
                    val task = h.callback
                    if (task != null) (task as TaskCallback).onComplete()
                }
            }
            18 -> {
                val bucketer = dispatch.target as StorageHelper
                (bucketer.holder as ThreadLocal<Boolean>).set(true)
            }
            19 -> {
                val listeners = dispatch.target as ZoomView
                listeners.invalidate()
            }
            else -> {
                // Every kind without its own branch, including 1 and anything above 19, treats
                // target as a TimeoutQueue.
                val queue = dispatch.target as TimeoutQueue
                val entries = queue.entries
                if (entries.isEmpty()) return
                val now = System.nanoTime()
                // The scan stops at the first entry whose deadline is still ahead, so entries must
                // be ordered by deadline; an expired entry behind an unexpired one waits for a
                // later run.
                for (e in entries) {
                    if (e.deadline <= now) {
                        // onTimeout fires only when this call actually removed the entry, so an
                        // entry already taken out is never reported twice.
                        if (entries.remove(e)) queue.listener.onTimeout(e)
                        continue
                    }
                    break
                }
            }
        }
    }
}
