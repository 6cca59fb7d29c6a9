/*
 * Shows a connecting screen while a connection task runs, and closes it once a full-screen ad has
 * been closed. onCreate makes sure the App holds one shared MainViewModel, creating it and
 * registering its receiver only the first time. It then observes the view model's connection state
 * through ConnectStateHandler, loops the animation, reads the saved server id, launches
 * ConnectTask in lifecycleScope and renders a native ad. finishAfterFullAd ends the screen, and
 * onDestroy releases the native ad.
 */
package com.free.vpn.fastvpn.securevpn.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.storage.KvStore
import com.airbnb.lottie.LottieDrawable
import com.free.vpn.fastvpn.securevpn.App
import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.databinding.ActivityConnectingBinding
import free.vpn.filter.unblock.proxy.hotspot.fastvpn.v2ray.viewmodel.MainViewModel
import kotlinx.coroutines.launch
import connect.ConnectListener
import connect.ConnectStateHandler
import connect.ConnectStateObserver
import connect.ConnectTask
import fullad.AdUtils
import ads.NativeAdRenderer
import timeout.TimeoutRunnable
import logging.Logger
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.lifecycle.ViewModelProvider

class ConnectingActivity : BaseActivity<ActivityConnectingBinding>() {

    /**
     * Refers to the App-wide view model assigned in onCreate, and is null before that.
     */
    private var viewModel: MainViewModel? = null

    private var listener: ConnectListener? = null

    private var connected: Boolean = false

    val handler = Handler()

    private var state = 1

    val timeoutRunnable = TimeoutRunnable(this)

    override fun inflateBinding(): ActivityConnectingBinding {
        return ActivityConnectingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = application as App
        // Only an instance that finds no view model creates one, so later screens reuse it and the
        // receiver is never registered twice.
        if (application.viewModel == null) {
            application.viewModel =
                ViewModelProvider.AndroidViewModelFactory(application).create(MainViewModel::class.java)
            // Its receiver is registered once, with the view model, so the service's states reach it.
            val filter = IntentFilter("com.v2ray.ang.action.activity")
            // From Android 13 a runtime receiver needs an explicit export flag, and
            // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out; older versions use the
            // two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) application.registerReceiver(application.viewModel!!.messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            else application.registerReceiver(application.viewModel!!.messageReceiver, filter)
        }
        viewModel = application.viewModel
        binding.layoutTitle.run {
            ivBack.visibility = View.INVISIBLE
            tvTitle.text = getString(R.string.connect_connecting)
        }
        // With this activity as lifecycle owner, state updates stop once it is destroyed.
        viewModel?.connectionState()?.observe(
            this, ConnectStateObserver(ConnectStateHandler(this))
        )
        binding.anim.run {
            setAnimation(R.raw.anim_connecting)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
        binding.tvContent.text = getString(R.string.find_server)
        // The value is -1 when no "service_id" has been saved, and it is passed to ConnectTask
        // unchanged.
        val vpnServerId = KvStore.getInstance().prefs.getInt("service_id", -1)
        lifecycleScope.launch {
            // The task receives this launch's scope, so coroutines it starts there are cancelled
            // with lifecycleScope when the activity is destroyed.
            ConnectTask(this@ConnectingActivity, vpnServerId)(this)
        }
        binding.flContainer.visibility = View.VISIBLE
        NativeAdRenderer.getInstance().renderInto(binding.flContainer)
    }

    companion object{
        private const val DEFAULT_VALUE = 0
    }

    // BaseActivity's hook for a closed (or never shown) full-screen ad.
    override fun onAdClosed() = finishAfterFullAd()

    /**
     * The full ad is marked as handled before finish(), and removing timeoutRunnable from handler
     * keeps a pending post from running after the screen has closed.
     */
    fun finishAfterFullAd() {
        Logger.init()
        Logger.printer.log(Log.ERROR, "handleFullAdShow handleFullAdShow fullEvent 0 handleFullAdShow handleFullAdShow")
        AdUtils.setFullAdHandled(this, true)
        finish()
        handler?.removeCallbacks(timeoutRunnable)
    }

    // Back navigation is ignored while connecting.
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the native ad that onCreate rendered into flContainer.
        NativeAdRenderer.getInstance().destroyNativeAd()
    }
}
