/*
 * Runs the main screen of the VPN client. It colors the status bar over a drawer layout, wires the
 * title, start, stop, server and menu controls, and picks a connection path from vpnMode. Mode 0
 * drives PrivateVpnService and a server repository, while other modes talk to a service through
 * package-local broadcasts. Connection state reaches the UI through the view model's live data and
 * updateConnectionUi, and server choices come back through onActivityResult, which updates the
 * shared ServerHolder.currentServer and ServerHolder.loaded before refreshing the title with
 * updateFlagAndTitle. onCreate must run first: it assigns database, timerHandler and adContainer,
 * which the ad callbacks and timer methods later rely on. On API 33 and up, onCreate ends by
 * validating and requesting the notification permission.
 */
package com.free.vpn.fastvpn.securevpn.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.free.vpn.fastvpn.securevpn.App
import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.adapter.MenuAdapter
import com.free.vpn.fastvpn.securevpn.connection.PrivateVpnService
import com.free.vpn.fastvpn.securevpn.databinding.ActivityMainBinding
import com.free.vpn.fastvpn.securevpn.db.AppDatabase
import com.free.vpn.fastvpn.securevpn.entity.MenuData
import com.free.vpn.fastvpn.securevpn.views.UpgradeFragment
import com.gameanalytics.sdk.GameAnalytics

import ads.BannerAdManager
import ads.NativeAdRenderer
import checks.Checks
import app.storage.KvStore
import config.AppSettings
import app.servers.ActivityHolder
import interceptors.DefaultPermissionInterceptor
import ads.StateListener
import app.vpn.manager.VpnManager
import app.coroutine.CommonUtils
import permissionconfig.PermissionSettings
import permissionconfig.SdkVersions
import permissions.AppPermissions
import permissions.PermissionDelegates
import permissions.PermissionHelper
import permissions.PermissionRequester
import permissions.PermissionResults
import app.config.ConfigFetcher
import app.ads.AdsConfig
import app.serverlist.ServerHolder
import statusbar.StatusBarHelper
import app.vpn.ui.ConnectTimeoutChecker
import app.vpn.ui.MainClickListener
import app.vpn.ui.MessageDispatcher
import app.vpn.ui.ModeUpdateRunnable
import app.vpn.ui.NoOpClickListener
import app.vpn.ui.ObserverAdapter
import app.vpn.ui.ParseFunction
import app.vpn.ui.ServerSelectCallback
import app.vpn.ui.StatusCallback
import app.vpn.ui.TimerTickRunnable
import app.vpn.ui.V2RayStarter
import app.vpn.ui.VpnStateObserver
import app.version.VersionUtils
import kotlinx.coroutines.launch
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity
import app.vpn.ui.connectServer
import app.vpn.ui.launchMainSetup
import viewstate.NotificationPermissionCallback
import viewstate.StateConstants

import free.vpn.filter.unblock.proxy.hotspot.fastvpn.v2ray.viewmodel.MainViewModel

import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Also receives ad lifecycle callbacks through StateListener (onStateChanged, onAdClosed) and
 * rating bar changes through onRatingChanged.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(), ActivityHolder, StateListener,
    RatingBar.OnRatingBarChangeListener {

    /**
     * Built on the first showAlertDialog call and reused after that, so the layout is inflated
     * once per activity instance.
     */
    @JvmField
    var alertDialog: AlertDialog? = null
    /**
     * Built lazily by showConnectFailDialog and reused on later failures, in the same way as
     * alertDialog.
     */
    @JvmField
    var connectFailDialog: AlertDialog? = null
    /**
     * Opened in onCreate, reopened by onAdClosed if it was closed, and closed and nulled in
     * onDestroy.
     */
    var database: AppDatabase? = null
    /**
     * Reset to 0 whenever a new server is picked from the mode-0 server list in onActivityResult.
     */
    @JvmField
    var retryCount = 0
    /**
     * Created on the main looper in onCreate and null before that, which is why every use goes
     * through ?.; removeCallbacksAndMessages(null) on it cancels every pending timer tick.
     */
    var timerHandler: Handler? = null
    /**
     * Seconds since startTimeSeconds, set in startTimer; for example, a start of 1000 and a
     * current time of 1065 seconds gives 65.
     */
    var elapsedSeconds = 0
    /**
     * Set before an ad is shown; onAdClosed acts on 1 or 2 and then resets it to 0.
     */
    @JvmField
    var pendingAction: Int = 0
    /**
     * Dismissed in onAdClosed when pendingAction is 2.
     */
    var progressDialog: android.app.Dialog? = null
    @JvmField
    var disconnectDialog: dialog.MainDialog? = null

    /**
     * Holds stateLiveData, messageLiveData and the messageReceiver that onCreate registers on the
     * application.
     */
    val viewModel: MainViewModel by viewModels()

    /**
     * -1 means no service chosen; set from the 2003 result's "service_id" extra or from the
     * "service_id" preference before V2RayStarter runs.
     */
    var serviceId = -1
    /**
     * Messages 0, 1 and 2 sent to this handler are routed through MessageDispatcher; onAdClosed
     * and onActivityResult post them.
     */
    @JvmField
    val uiHandler = Handler(MessageDispatcher(this, 0))
    /**
     * Formats today's date as the day key for the rate prompt, so comparing two formatted strings
     * tells whether the prompt already appeared today.
     */
    val dateFormat: DateFormat = DateFormat.getDateInstance()
    /**
     * Mirrors ServerHolder.loaded after a mode-0 server choice.
     */
    @JvmField
    var autoSelect: Boolean = true
    /**
     * Cleared with update(null, null) in onDestroy.
     */
    val stateObserver = VpnStateObserver(this)
    /**
     * Country picked on the 2003 server screen, copied onto ServerHolder.emptyServer in
     * onActivityResult.
     */
    var country: String = ""
    /**
     * Created with the looper of the thread that constructs the activity; updateRunnable is
     * removed from it in onAdClosed and onDestroy.
     */
    @JvmField
    val delayHandler = Handler()
    @JvmField
    var state: Int = 1
    @JvmField
    val updateRunnable = TimerTickRunnable(this, 0)

    /**
     * Chooses the label "Auto-Select" when there is no current server or ServerHolder.loaded is
     * set, and the server's country otherwise. It then loads the asset flags/<code>.png. Labels
     * starting with "UK" (case-sensitive) use the GB image, so "UK" reads flags/GB.png, while
     * "Auto-Select" looks for flags/Auto-Select.png.
     */
    fun updateFlagAndTitle() {
        val realCountry = if (ServerHolder.currentServer == null || ServerHolder.loaded) {
            "Auto-Select"
        } else {
            ServerHolder.currentServer!!.country
        }
        val realFlag =
            if (realCountry.startsWith("UK", false)) "GB" else realCountry

        // Stays null when the asset is missing, and the fallback then clears the icon.
        var bitmap: Bitmap? = null
        val assetManager: AssetManager = App.instance.assets
        try {
            val inputStream: InputStream = assetManager.open("flags/$realFlag.png")
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            // Both the success path and the IOException path call updateFlagAndTitleFallback, so
            // the title is set even when no flag image exists.
            updateFlagAndTitleFallback(realCountry, bitmap)
        } catch (e: IOException) {
            e.printStackTrace()
            updateFlagAndTitleFallback(realCountry, bitmap)
            return
        }
    }

    /**
     * Applies the asset bitmap and title first. In mode 0 with a server, it then replaces them
     * with a drawable named after the lowercased country (for example "DE" becomes drawable "de";
     * getIdentifier gives 0 if none exists) and a ping line built from server.delay. Other modes
     * show no ping line. In mode 0 without a server, the loading and server views keep their
     * current visibility.
     */
    private fun updateFlagAndTitleFallback(realCountry: String, bitmap: Bitmap?) {
        binding.layoutServer.apply {
            setIconImage(bitmap)
            setTitle(realCountry)
        }
        if (vpnMode == 0) {
            if (ServerHolder.currentServer != null) {
                binding.layoutServerLoading.visibility = View.GONE
                binding.layoutServer.visibility = View.VISIBLE
                binding.layoutServer.setIconImage(
                    resources.getIdentifier(
                        ServerHolder.currentServer!!.country.lowercase(Locale.getDefault()),
                        "drawable",
                        packageName
                    )
                )
                binding.layoutServer.setTitle(ServerHolder.currentServer!!.country)
                val server = ServerHolder.currentServer
                val delay = if (server != null) server.delay.toString() else ""
                binding.layoutServer.setContent(getString(R.string.ping_delay, delay))
            }
        } else {
            binding.layoutServerLoading.visibility = View.GONE
            binding.layoutServer.visibility = View.VISIBLE
            binding.layoutServer.setContent(null)
        }
    }

    /**
     * Compares the installed versionName ("" if the package lookup fails) with
     * ConfigFetcher.latestVersion through VersionUtils.isUpdateAvailable. The dialog appears only
     * if that version was not already recorded under "update_versionName" in the "servers_v2022"
     * preferences, so each new version is offered once.
     */
    fun checkUpdate() {
        val packageManager = packageManager
        val label: String? = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }

        val versionName = ConfigFetcher.latestVersion
        val forceUpdate = ConfigFetcher.forceUpdate

        val isNewer = VersionUtils.isUpdateAvailable(label, versionName)
        val sharedPreferences = getSharedPreferences("servers_v2022", 0)
        val shownVersion = sharedPreferences.getString("update_versionName", "")
        if (isNewer && shownVersion != versionName) {
            // forceUpdate is a nullable Boolean; comparing it with true treats null as not forced.
            showUpgradeDialog(versionName, forceUpdate == true)
        }
    }

    /**
     * Passes the version and force flag to UpgradeFragment as "param1" and "param2". It records
     * the version right after showing the dialog, so checkUpdate skips that version next time even
     * if the user dismisses the dialog.
     */
    fun showUpgradeDialog(versionName: String, force: Boolean) {
        val upgradeFragment = UpgradeFragment().apply {
            arguments = Bundle().apply {
                putString("param1", versionName)
                putBoolean("param2", force)
            }
        }

        upgradeFragment.show(supportFragmentManager, "")
        // The fragment's callbacks go to StatusCallback with code 1; the listener is assigned
        // after show is called.
        upgradeFragment.listener = StatusCallback(this, 1)

        val sharedPreferences = getSharedPreferences("servers_v2022", 0)
        sharedPreferences.edit { putString("update_versionName", versionName) }
    }

    /**
     * The cancel and "to server" buttons are routed to MainClickListener codes 10 and 11; the
     * dialog itself is shown again on every call.
     */
    fun showConnectFailDialog() {

        if (connectFailDialog == null) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this);
            val view: View = LayoutInflater.from(this)
                .inflate(R.layout.layout_dialog_connect_fail, null, false)
            view.findViewById<TextView>(R.id.dialog_cancel)
                .setOnClickListener(MainClickListener(this, 10))
            view.findViewById<TextView>(R.id.dialog_to_server)
                .setOnClickListener(MainClickListener(this, 11))
            builder.setView(view)
            connectFailDialog = builder.create()
        }
        val dialog: AlertDialog? = connectFailDialog
        dialog!!.show()
    }

    /**
     * The single OK button is routed to MainClickListener code 0.
     */
    fun showAlertDialog() {
        if (alertDialog == null) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this);
            val view: View =
                LayoutInflater.from(this).inflate(R.layout.layout_alert_zh, null, false)
            view.findViewById<TextView>(R.id.alert_zh_tv_ok)
                .setOnClickListener(MainClickListener(this, 0))
            builder.setView(view)
            alertDialog = builder.create()
        }
        val dialog: AlertDialog? = alertDialog

        dialog!!.show()

    }

    /**
     * When the new state is 1, resets the shared native ad renderer: no listener, the application
     * context rather than this activity, index 0, and the native_card ids from AdsConfig. It then
     * loads only if the renderer is idle. If reading the ids throws, the error is logged and the
     * previous adIds stay while loadIfIdle still runs.
     */
    override fun onStateChanged(newState: Int, needUpdateUI: Boolean) {
        super.onStateChanged(newState, needUpdateUI)
        if (newState == 1) {
            val nativeRenderer = NativeAdRenderer.getInstance()
            nativeRenderer.listener = null
            val context = App.appContext
            nativeRenderer.context = context
            try {
                nativeRenderer.index = 0
                nativeRenderer.adIds = AdsConfig.getInstance().getAdsData().getNative_card()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            nativeRenderer.loadIfIdle()
        }
    }

    /**
     * Back opens ExitActivity and finishes this activity, and the key event is still passed to the
     * superclass afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(Intent(this, ExitActivity::class.java))
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Removes the pending updateRunnable before teardown, clears the state observer, and closes an
     * open database, nulling the field so onAdClosed would open a new one.
     */
    override fun onDestroy() {
        delayHandler.removeCallbacks(updateRunnable)
        // So are the connection timer's ticks.
        timerHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
        stateObserver.update(null, null)
        val currentDatabase = database
        if (currentDatabase != null && currentDatabase.isOpen) {
            database?.close()
            database = null
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Called by BaseActivity to create the view binding that binding exposes.
     */
    override fun inflateBinding(): ActivityMainBinding =
        ActivityMainBinding.inflate(layoutInflater)

    /**
     * Order matters. Window and status bar come first, then vpnMode, click handlers and menu, then
     * live data observers, receiver registration and the first service broadcast, then the
     * database and timer fields, then server loading or connection, and last the notification
     * permission request, whose early returns only skip the request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Colors the status bar area above the drawer content
        val mainBinding = binding
        // The status bar is made fully transparent and drawn under; its visible color comes from a
        // view of status bar height at the top of the drawer's content.
        val color = ContextCompat.getColor(this, R.color.colorBg1)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = 0
        val drawerLayout = mainBinding.drawerLayout
        val contentLayout = drawerLayout.getChildAt(0) as ViewGroup
        val statusBarViewId = StatusBarHelper.statusBarViewId
        val statusBarView = contentLayout.findViewById<View>(statusBarViewId)
        // An existing status bar view with the helper's id is reused and made visible, so repeated
        // setup does not stack views.
        if (statusBarView != null) {
            if (statusBarView.visibility == View.GONE) {
                statusBarView.visibility = View.VISIBLE
            }
            statusBarView.setBackgroundColor(color)
        } else {
            val newStatusBarView = View(this)
            newStatusBarView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarHelper.getStatusBarHeight(this)
            )
            // A new view gets its color through calculateStatusColor with 0, while a reused view
            // gets the raw color.
            newStatusBarView.setBackgroundColor(StatusBarHelper.calculateStatusColor(color, 0))
            newStatusBarView.id = statusBarViewId
            contentLayout.addView(newStatusBarView, 0)
        }
        // If the content is not a LinearLayout, the inserted view overlaps the second child, so
        // that child is padded down by the status bar height (for example, content top padding 0
        // and bar height 72 give a top padding of 72).
        if (contentLayout !is LinearLayout && contentLayout.getChildAt(1) != null) {
            contentLayout.getChildAt(1).setPadding(
                contentLayout.paddingLeft,
                contentLayout.paddingTop + StatusBarHelper.getStatusBarHeight(this),
                contentLayout.paddingRight,
                contentLayout.paddingBottom
            )
        }
        val drawerContent = drawerLayout.getChildAt(1) as ViewGroup
        // fitsSystemWindows is turned off on the drawer and both its panes so none of them adds
        // its own inset on top of the manual padding.
        drawerLayout.fitsSystemWindows = false
        contentLayout.fitsSystemWindows = false
        contentLayout.clipToPadding = true
        drawerContent.fitsSystemWindows = false
        val rootContent = findViewById<ViewGroup>(android.R.id.content)
        val translucentViewId = StatusBarHelper.translucentViewId
        val translucentView = rootContent.findViewById<View>(translucentViewId)
        // A fully transparent view of status bar height is appended to android.R.id.content, or
        // the existing one with the helper's id is reused and cleared to transparent.
        if (translucentView != null) {
            if (translucentView.visibility == View.GONE) {
                translucentView.visibility = View.VISIBLE
            }
            translucentView.setBackgroundColor(Color.argb(0, 0, 0, 0))
        } else {
            val newTranslucentView = View(this)
            newTranslucentView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarHelper.getStatusBarHeight(this)
            )
            newTranslucentView.setBackgroundColor(Color.argb(0, 0, 0, 0))
            newTranslucentView.id = translucentViewId
            rootContent.addView(newTranslucentView)
        }

        // When AppSettings.fixedMode is 1, vpnMode keeps its companion value. Otherwise it comes
        // from "key_mode", defaulting to 1. Because vpnMode lives in the companion, it persists
        // across activity instances in the same process.
        if (AppSettings.fixedMode != 1) vpnMode = KvStore.getInstance().prefs.getInt("key_mode", 1)

        // Posted, so ModeUpdateRunnable runs after onCreate returns and the layout exists.
        Handler(Looper.getMainLooper()).post(ModeUpdateRunnable(this, 0))

        binding.layoutTitle.ivMainMenu.setOnClickListener(MainClickListener(this, 2))

        binding.layoutTitle.ivMainHelp.setOnClickListener(NoOpClickListener())
        // Each control sends a numeric action code to MainClickListener, which decides what the
        // tap does.
        binding.tvStart.setOnClickListener(MainClickListener(this, 3))
        binding.llStop.setOnClickListener(MainClickListener(this, 4))
        binding.layoutTitle.ivMainSpeed.setOnClickListener(MainClickListener(this, 5))
        binding.layoutTitle.ivMainLocation.setOnClickListener(MainClickListener(this, 6))
        binding.layoutServer.setOnClickListener(MainClickListener(this, 7))
        binding.ratingBar.onRatingBarChangeListener = this@MainActivity
        binding.tvShare.setOnClickListener(MainClickListener(this, 8))

        binding.layoutTitle.ivMainShare.setOnClickListener(MainClickListener(this, 9))
        // Replaces the no-op listener set on ivMainHelp earlier, since a view keeps only its last
        // click listener.
        binding.layoutTitle.ivMainHelp.setOnClickListener(MainClickListener(this, 1))

        val rvMenu = findViewById<RecyclerView>(R.id.rvMenu)
        rvMenu.layoutManager = LinearLayoutManager(this)

        // Rows appear in this order; MenuAdapter receives the list and this activity.
        val menuList = arrayListOf(
            MenuData(R.string.version_update, R.mipmap.icon_main_upgrade),
            MenuData(R.string.menu_vpn, R.drawable.vpn_icon),
            MenuData(R.string.menu_apps_use_vpn, R.drawable.app_icon),
            MenuData(R.string.menu_privacy, R.drawable.privacy_icon),
            MenuData(R.string.menu_tell_friends, R.drawable.friends_icon),
            MenuData(R.string.menu_help_us_improve, R.drawable.improve_icon),
            MenuData(R.string.menu_like_us, R.drawable.like_icon),
            MenuData(R.string.menu_setting, R.drawable.setting_icon)
        )
        rvMenu.adapter = MenuAdapter(this, menuList, this@MainActivity)
        // Observers are bound to this activity's lifecycle, so they stop when it is destroyed.
        viewModel.messageLiveData.observe(this, ObserverAdapter(ParseFunction.STRING_CONSUMER))
        viewModel.stateLiveData.observe(this, ObserverAdapter(StatusCallback(this, 0)))

        // Starts listening to the v2ray service and registers this client with it
        val mainViewModel = viewModel
        // The initial state is set before the receiver is registered, so observers start from
        // StateConstants.INITIAL_STATE before any service message arrives.
        mainViewModel.stateLiveData.value = StateConstants.INITIAL_STATE
        val filter = IntentFilter("com.v2ray.ang.action.activity")
        val application = mainViewModel.getApplication<App>()
        // From SDK 31 the receiver is registered with RECEIVER_NOT_EXPORTED, which limits it to
        // broadcasts sent by this app; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 31) {
            application.registerReceiver(mainViewModel.messageReceiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED)
        } else {
            application.registerReceiver(mainViewModel.messageReceiver, filter)
        }
        val serviceContext: Context = mainViewModel.getApplication()
        // Sends key 1 with empty content to the service action, restricted to this app's package;
        // a failure to send is logged and onCreate carries on.
        try {
            val intent = Intent()
            intent.action = "com.v2ray.ang.action.service"
            intent.setPackage("com.free.vpn.fastvpn.securevpn")
            intent.putExtra("key", 1)
            intent.putExtra("content", "" as Serializable)
            serviceContext.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Analytics starts with the keys given here, and both info and verbose logging are turned
        // on.
        GameAnalytics.initialize(
            this, "YOUR_GAME_KEY",
            "YOUR_SECRET_KEY"
        )
        GameAnalytics.setEnabledInfoLog(true)
        GameAnalytics.setEnabledVerboseLog(true)

        // These three fields are set here and nowhere earlier; onAdClosed, startTimer and
        // stopService depend on them.
        adContainer = binding.flAdPlaceholder
        database = AppDatabase.lock.getDatabase(this)
        timerHandler = Handler(Looper.getMainLooper())

        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { launchMainSetup(this@MainActivity) }

        // Mode 0 fetches the server list and hands the result to ServerSelectCallback code 0;
        // other modes start connectServer in a coroutine.
        if (vpnMode == 0) {
            VpnManager.getServerRepository().loadServers(ServerSelectCallback(this, 0))
        } else {
            lifecycleScope.launch { connectServer(this@MainActivity) }
        }

        // Validates and requests the notification permission
        if (Build.VERSION.SDK_INT >= 33) {
            var contextValid = true
            var permissionsValid = false
            val requested = ArrayList<String>()
            // Duplicate entries are dropped, so each permission is requested once.
            val asked = PermissionHelper.asArrayList(arrayOf("android.permission.POST_NOTIFICATIONS"))
            if (!asked.isEmpty()) {
                for (permission in asked) {
                    if (PermissionHelper.containsPermission(permission, requested)) {
                        continue
                    }
                    requested.add(permission)
                }
            }
            val callback = NotificationPermissionCallback()
            // The interceptor and checkMode are stored in PermissionSettings and set only when
            // still null, so later requests reuse the first values.
            if (PermissionSettings.interceptor == null) {
                PermissionSettings.interceptor = DefaultPermissionInterceptor(25, 0)
            }
            val interceptor = PermissionSettings.interceptor!!
            val permissions = ArrayList<String>(requested)
            if (PermissionSettings.checkMode == null) {
                // checkMode is true only when the app is built debuggable, so every rule that
                // throws below applies only in such builds.
                PermissionSettings.checkMode = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            }
            val checkMode: Boolean = PermissionSettings.checkMode!!
            var context: Context? = this
            var activity: Activity? = null
            // Unwraps ContextWrapper layers until an Activity is found; here the context is this
            // activity, so the first pass breaks.
            while (true) {
                if (context is Activity) {
                    activity = context
                    break
                }
                if (context is ContextWrapper) {
                    context = context.baseContext
                    if (context != null) {
                        continue
                    }
                }
                activity = null
                break
            }
            // An unusable activity (none found, finishing or destroyed) throws in check mode;
            // otherwise the request is skipped.
            if (activity == null) {
                if (checkMode) {
                    throw IllegalArgumentException("The instance of the context must be an activity object")
                }
                contextValid = false
            } else if (activity.isFinishing) {
                if (checkMode) {
                    throw IllegalStateException("The activity has been finishing, please manually determine the status of the activity")
                }
                contextValid = false
            } else if (activity.isDestroyed) {
                if (checkMode) {
                    throw IllegalStateException("The activity has been destroyed, please manually determine the status of the activity")
                }
                contextValid = false
            }
            if (!contextValid || activity == null) {
                return
            }
            // An empty list throws in check mode; otherwise permissionsValid stays false and the
            // request is skipped.
            if (permissions.isEmpty()) {
                if (checkMode) {
                    throw IllegalArgumentException("The requested permission cannot be empty")
                }
            } else {
                // Collects every static String field of AppPermissions by reflection as the
                // allowed list, and throws for any requested permission not in it; it runs only at
                // SDK 33 with check mode on, given the enclosing SDK 33 guard.
                if (Build.VERSION.SDK_INT <= 33 && checkMode) {
                    val dangerousPermissions = ArrayList<String>()
                    val declaredFields = AppPermissions::class.java.declaredFields
                    if (declaredFields.isNotEmpty()) {
                        for (field in declaredFields) {
                            if (String::class.java == field.type) {
                                try {
                                    dangerousPermissions.add(field.get(null) as String)
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        for (permission in permissions) {
                            if (!PermissionHelper.containsPermission(permission, dangerousPermissions)) {
                                throw IllegalArgumentException("The $permission is not a dangerous permission or special permission, please do not request dynamically")
                            }
                        }
                    }
                }
                permissionsValid = true
            }
            if (!permissionsValid) {
                return
            }
            if (checkMode) {
                // manifestInfo may be null, and then every rule below that depends on it is
                // skipped.
                val manifestInfo = PermissionHelper.getManifestInfo(this)
                // ACCESS_MEDIA_LOCATION may only be asked for together with storage permissions,
                // and it needs READ_MEDIA_IMAGES (target 33 or higher) or READ_EXTERNAL_STORAGE
                // (lower targets), or MANAGE_EXTERNAL_STORAGE.
                if (PermissionHelper.containsPermission("android.permission.ACCESS_MEDIA_LOCATION", permissions)) {
                    for (permission in permissions) {
                        if (!PermissionHelper.equalsPermission(permission, "android.permission.ACCESS_MEDIA_LOCATION")
                            && !PermissionHelper.equalsPermission(permission, "android.permission.READ_MEDIA_IMAGES")
                            && !PermissionHelper.equalsPermission(permission, "android.permission.READ_EXTERNAL_STORAGE")
                            && !PermissionHelper.equalsPermission(permission, "android.permission.WRITE_EXTERNAL_STORAGE")
                            && !PermissionHelper.equalsPermission(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")
                        ) {
                            throw IllegalArgumentException("Because it includes access media location permissions, do not apply for permissions unrelated to access media location")
                        }
                    }
                    if (applicationInfo.targetSdkVersion >= 33) {
                        if (!PermissionHelper.containsPermission("android.permission.READ_MEDIA_IMAGES", permissions)
                            && !PermissionHelper.containsPermission("android.permission.MANAGE_EXTERNAL_STORAGE", permissions)
                        ) {
                            throw IllegalArgumentException("You must add android.permission.READ_MEDIA_IMAGES or android.permission.MANAGE_EXTERNAL_STORAGE rights to apply for android.permission.ACCESS_MEDIA_LOCATION rights")
                        }
                    } else if (!PermissionHelper.containsPermission("android.permission.READ_EXTERNAL_STORAGE", permissions)
                        && !PermissionHelper.containsPermission("android.permission.MANAGE_EXTERNAL_STORAGE", permissions)
                    ) {
                        throw IllegalArgumentException("You must add android.permission.READ_EXTERNAL_STORAGE or android.permission.MANAGE_EXTERNAL_STORAGE rights to apply for android.permission.ACCESS_MEDIA_LOCATION rights")
                    }
                }
                if (PermissionHelper.containsPermission("android.permission.READ_MEDIA_IMAGES", permissions)
                    || PermissionHelper.containsPermission("android.permission.READ_MEDIA_VIDEO", permissions)
                    || PermissionHelper.containsPermission("android.permission.READ_MEDIA_AUDIO", permissions)
                    || PermissionHelper.containsPermission("android.permission.MANAGE_EXTERNAL_STORAGE", permissions)
                    || PermissionHelper.containsPermission("android.permission.READ_EXTERNAL_STORAGE", permissions)
                    || PermissionHelper.containsPermission("android.permission.WRITE_EXTERNAL_STORAGE", permissions)
                ) {
                    // For storage requests without READ_MEDIA_IMAGES or ACCESS_MEDIA_LOCATION, the
                    // manifest's legacy flag and the ScopedStorage meta-data must agree. For
                    // example, target 30 with the legacy flag on, no ScopedStorage entry and no
                    // MANAGE_EXTERNAL_STORAGE passes the first rule and fails the second.
                    if (applicationInfo.targetSdkVersion >= 33
                        && PermissionHelper.containsPermission("android.permission.READ_EXTERNAL_STORAGE", permissions)
                    ) {
                        throw IllegalArgumentException("When targetSdkVersion >= 33 should use android.permission.READ_MEDIA_IMAGES, android.permission.READ_MEDIA_VIDEO, android.permission.READ_MEDIA_AUDIO instead of android.permission.READ_EXTERNAL_STORAGE")
                    }
                    if (!PermissionHelper.containsPermission("android.permission.READ_MEDIA_IMAGES", permissions)
                        && !PermissionHelper.containsPermission("android.permission.ACCESS_MEDIA_LOCATION", permissions)
                        && manifestInfo != null
                    ) {
                        val applicationNode = manifestInfo.application
                        if (applicationNode != null) {
                            val scopedStorage: Boolean = try {
                                val metaData: Bundle? =
                                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
                                if (metaData != null && metaData.containsKey("ScopedStorage")) {
                                    // Only the text "true", in any letter case, turns the
                                    // meta-data into true.
                                    metaData.get("ScopedStorage").toString().toBoolean()
                                } else {
                                    false
                                }
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                                false
                            }
                            val targetSdkVersion = applicationInfo.targetSdkVersion
                            val requestLegacyStorage = applicationNode.requestLegacyExternalStorage
                            if (targetSdkVersion >= 29 && !requestLegacyStorage
                                && (PermissionHelper.containsPermission("android.permission.MANAGE_EXTERNAL_STORAGE", permissions) || !scopedStorage)
                            ) {
                                throw IllegalStateException("Please register the android:requestLegacyExternalStorage=\"true\" attribute in the AndroidManifest.xml file, otherwise it will cause incompatibility with the old version")
                            }
                            if (targetSdkVersion >= 30
                                && !PermissionHelper.containsPermission("android.permission.MANAGE_EXTERNAL_STORAGE", permissions)
                                && !scopedStorage
                            ) {
                                throw IllegalArgumentException("The storage permission application is abnormal. If you have adapted the scope storage, please register the <meta-data android:name=\"ScopedStorage\" android:value=\"true\" /> attribute in the AndroidManifest.xml file. If there is no adaptation scope storage, please use android.permission.MANAGE_EXTERNAL_STORAGE to apply for permission")
                            }
                        }
                    }
                }
                // Background body sensors need BODY_SENSORS in the same request and cannot be
                // combined with background location or media location.
                if (PermissionHelper.containsPermission("android.permission.BODY_SENSORS_BACKGROUND", permissions)) {
                    if (PermissionHelper.containsPermission("android.permission.BODY_SENSORS_BACKGROUND", permissions)
                        && !PermissionHelper.containsPermission("android.permission.BODY_SENSORS", permissions)
                    ) {
                        throw IllegalArgumentException("Applying for background sensor permissions must contain android.permission.BODY_SENSORS")
                    }
                    for (permission in permissions) {
                        if (PermissionHelper.equalsPermission(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                            throw IllegalArgumentException("Applying for permissions android.permission.BODY_SENSORS_BACKGROUND and android.permission.ACCESS_BACKGROUND_LOCATION at the same time is not supported")
                        }
                        if (PermissionHelper.equalsPermission(permission, "android.permission.ACCESS_MEDIA_LOCATION")) {
                            throw IllegalArgumentException("Applying for permissions android.permission.BODY_SENSORS_BACKGROUND and android.permission.ACCESS_MEDIA_LOCATION at the same time is not supported")
                        }
                    }
                }
                // With background location, a request holding coarse but not fine location throws,
                // and every other permission must be one of the three location ones; a request
                // with neither coarse nor fine passes the first rule.
                if (PermissionHelper.containsPermission("android.permission.ACCESS_BACKGROUND_LOCATION", permissions)) {
                    if (PermissionHelper.containsPermission("android.permission.ACCESS_COARSE_LOCATION", permissions)
                        && !PermissionHelper.containsPermission("android.permission.ACCESS_FINE_LOCATION", permissions)
                    ) {
                        throw IllegalArgumentException("Applying for background positioning permissions must include android.permission.ACCESS_FINE_LOCATION")
                    }
                    for (permission in permissions) {
                        if (!PermissionHelper.equalsPermission(permission, "android.permission.ACCESS_FINE_LOCATION")
                            && !PermissionHelper.equalsPermission(permission, "android.permission.ACCESS_COARSE_LOCATION")
                            && !PermissionHelper.equalsPermission(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")
                        ) {
                            throw IllegalArgumentException("Because it includes background location permissions, do not apply for permissions unrelated to location")
                        }
                    }
                }
                // Scans the manifest activities for one declaring picture-in-picture. If none
                // exists, the message gives the class name with the package removed, so
                // com.a.ui.Home in package com.a shows as .ui.Home.
                if (PermissionHelper.containsPermission("android.permission.PICTURE_IN_PICTURE", permissions) && manifestInfo != null) {
                    val activities = manifestInfo.activities
                    var index = 0
                    while (true) {
                        if (index >= activities.size) {
                            throw IllegalArgumentException(
                                "No activity registered supportsPictureInPicture attribute, please register \n<activity android:name=\""
                                        + activity.javaClass.name.replace(activity.packageName, "")
                                        + "\" android:supportsPictureInPicture=\"true\" > in AndroidManifest.xml"
                            )
                        }
                        if (activities[index].supportsPictureInPicture) {
                            break
                        }
                        index++
                    }
                }
                // Needs at least one manifest service whose permission attribute equals the
                // notification listener permission.
                if (PermissionHelper.containsPermission("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", permissions) && manifestInfo != null) {
                    val services = manifestInfo.services
                    var index = 0
                    while (true) {
                        if (index >= services.size) {
                            throw IllegalArgumentException("No service registered permission attribute, please register <service android:permission=\"android.permission.BIND_NOTIFICATION_LISTENER_SERVICE\" > in AndroidManifest.xml")
                        }
                        if (TextUtils.equals(services[index].permission, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                            break
                        }
                        index++
                    }
                }
                // For Bluetooth scan or nearby Wi-Fi without fine location, any manifest entry for
                // those names whose usesPermissionFlags lacks bit 0x10000 throws. maxSdkVersion
                // appears in the message unless it is Int.MAX_VALUE, so 30 adds
                // android:maxSdkVersion="30".
                if ((PermissionHelper.containsPermission("android.permission.BLUETOOTH_SCAN", permissions)
                            || PermissionHelper.containsPermission("android.permission.NEARBY_WIFI_DEVICES", permissions))
                    && !PermissionHelper.containsPermission("android.permission.ACCESS_FINE_LOCATION", permissions)
                    && manifestInfo != null
                ) {
                    for (permissionInfo in manifestInfo.permissions) {
                        if (!PermissionHelper.equalsPermission(permissionInfo.name, "android.permission.BLUETOOTH_SCAN")
                            && !PermissionHelper.equalsPermission(permissionInfo.name, "android.permission.NEARBY_WIFI_DEVICES")
                            || (permissionInfo.usesPermissionFlags and 0x10000) != 0
                        ) {
                            continue
                        }
                        val maxSdkAttribute = if (permissionInfo.maxSdkVersion != Int.MAX_VALUE) {
                            "android:maxSdkVersion=\"${permissionInfo.maxSdkVersion}\" "
                        } else {
                            ""
                        }
                        throw IllegalArgumentException(
                            "If your app doesn't use ${permissionInfo.name} to get physical location, please change the <uses-permission android:name=\""
                                    + permissionInfo.name + "\" " + maxSdkAttribute
                                    + "/> node in the manifest file to <uses-permission android:name=\""
                                    + permissionInfo.name + "\" android:usesPermissionFlags=\"neverForLocation\" " + maxSdkAttribute
                                    + "/> node, if your app need use " + permissionInfo.name
                                    + " to get physical location, also need to add android.permission.ACCESS_FINE_LOCATION permissions"
                        )
                    }
                }
                // The first matching group sets the minimum target, so a request with
                // POST_NOTIFICATIONS needs target 33 even if older permissions are also present;
                // with no match it falls back to 23.
                val minTargetSdk = if (PermissionHelper.containsPermission("android.permission.POST_NOTIFICATIONS", permissions)
                    || PermissionHelper.containsPermission("android.permission.NEARBY_WIFI_DEVICES", permissions)
                    || PermissionHelper.containsPermission("android.permission.BODY_SENSORS_BACKGROUND", permissions)
                    || PermissionHelper.containsPermission("android.permission.READ_MEDIA_IMAGES", permissions)
                    || PermissionHelper.containsPermission("android.permission.READ_MEDIA_VIDEO", permissions)
                    || PermissionHelper.containsPermission("android.permission.READ_MEDIA_AUDIO", permissions)
                ) {
                    33
                } else if (PermissionHelper.containsPermission("android.permission.BLUETOOTH_SCAN", permissions)
                    || PermissionHelper.containsPermission("android.permission.BLUETOOTH_CONNECT", permissions)
                    || PermissionHelper.containsPermission("android.permission.BLUETOOTH_ADVERTISE", permissions)
                    || PermissionHelper.containsPermission("android.permission.SCHEDULE_EXACT_ALARM", permissions)
                ) {
                    31
                } else if (PermissionHelper.containsPermission("android.permission.MANAGE_EXTERNAL_STORAGE", permissions)) {
                    30
                } else if (PermissionHelper.containsPermission("android.permission.ACCESS_BACKGROUND_LOCATION", permissions)
                    || PermissionHelper.containsPermission("android.permission.ACTIVITY_RECOGNITION", permissions)
                    || PermissionHelper.containsPermission("android.permission.ACCESS_MEDIA_LOCATION", permissions)
                ) {
                    29
                } else if (PermissionHelper.containsPermission("android.permission.ACCEPT_HANDOVER", permissions)) {
                    28
                } else if (PermissionHelper.containsPermission("android.permission.REQUEST_INSTALL_PACKAGES", permissions)
                    || PermissionHelper.containsPermission("android.permission.ANSWER_PHONE_CALLS", permissions)
                    || PermissionHelper.containsPermission("android.permission.READ_PHONE_NUMBERS", permissions)
                    || PermissionHelper.containsPermission("android.permission.PICTURE_IN_PICTURE", permissions)
                ) {
                    26
                } else {
                    23
                }
                if (applicationInfo.targetSdkVersion < minTargetSdk) {
                    throw RuntimeException("The targetSdkVersion SDK must be $minTargetSdk or more, if you do not want to upgrade targetSdkVersion, please apply with the old permissions")
                }
                // Each requested permission must be registered in the manifest. A few special
                // permissions are skipped, and on older minSdk some are checked through their
                // legacy counterparts instead. An empty manifest permission list throws first.
                if (manifestInfo != null) {
                    val registered = manifestInfo.permissions
                    if (registered.isEmpty()) {
                        throw IllegalStateException("No permissions are registered in the AndroidManifest.xml file")
                    }
                    val minSdkVersion = applicationInfo.minSdkVersion
                    for (requestedPermission in permissions) {
                        var permission = requestedPermission
                        if (PermissionHelper.equalsPermission(permission, "android.permission.NOTIFICATION_SERVICE")
                            || PermissionHelper.equalsPermission(permission, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")
                            || PermissionHelper.equalsPermission(permission, "android.permission.BIND_VPN_SERVICE")
                            || PermissionHelper.equalsPermission(permission, "android.permission.PICTURE_IN_PICTURE")
                        ) {
                            continue
                        }
                        if (!PermissionHelper.equalsPermission(permission, "android.permission.BODY_SENSORS_BACKGROUND")) {
                            // Below target 31, background location is checked only through fine
                            // location. From 31 on, fine location is checked with 30 and the final
                            // check then runs against coarse location, because the variable is
                            // reassigned.
                            if (PermissionHelper.equalsPermission(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                                if (applicationInfo.targetSdkVersion < 31) {
                                    Checks.checkManifestPermission("android.permission.ACCESS_FINE_LOCATION", Int.MAX_VALUE, registered)
                                    continue
                                }
                                Checks.checkManifestPermission("android.permission.ACCESS_FINE_LOCATION", 30, registered)
                                permission = "android.permission.ACCESS_COARSE_LOCATION"
                            } else {
                                // With minSdk below 33, READ_MEDIA_* is checked as
                                // READ_EXTERNAL_STORAGE with 32 and nearby Wi-Fi as fine location
                                // with 32, and the permission's own check is skipped.
                                if (minSdkVersion < 33) {
                                    if (PermissionHelper.equalsPermission(permission, "android.permission.READ_MEDIA_IMAGES")
                                        || PermissionHelper.equalsPermission(permission, "android.permission.READ_MEDIA_VIDEO")
                                        || PermissionHelper.equalsPermission(permission, "android.permission.READ_MEDIA_AUDIO")
                                    ) {
                                        Checks.checkManifestPermission("android.permission.READ_EXTERNAL_STORAGE", 32, registered)
                                        continue
                                    }
                                    if (PermissionHelper.equalsPermission(permission, "android.permission.NEARBY_WIFI_DEVICES")) {
                                        Checks.checkManifestPermission("android.permission.ACCESS_FINE_LOCATION", 32, registered)
                                        continue
                                    }
                                }
                                // With minSdk below 31, the Bluetooth runtime permissions are
                                // checked through BLUETOOTH_ADMIN, BLUETOOTH or fine location with
                                // 30 instead of themselves.
                                if (minSdkVersion < 31) {
                                    if (PermissionHelper.equalsPermission(permission, "android.permission.BLUETOOTH_SCAN")) {
                                        Checks.checkManifestPermission("android.permission.BLUETOOTH_ADMIN", 30, registered)
                                        Checks.checkManifestPermission("android.permission.ACCESS_FINE_LOCATION", 30, registered)
                                        continue
                                    }
                                    if (PermissionHelper.equalsPermission(permission, "android.permission.BLUETOOTH_CONNECT")) {
                                        Checks.checkManifestPermission("android.permission.BLUETOOTH", 30, registered)
                                        continue
                                    }
                                    if (PermissionHelper.equalsPermission(permission, "android.permission.BLUETOOTH_ADVERTISE")) {
                                        Checks.checkManifestPermission("android.permission.BLUETOOTH_ADMIN", 30, registered)
                                        continue
                                    }
                                }
                                if (minSdkVersion < 30 && PermissionHelper.equalsPermission(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                                    Checks.checkManifestPermission("android.permission.READ_EXTERNAL_STORAGE", 29, registered)
                                    Checks.checkManifestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 29, registered)
                                    continue
                                }
                                if (minSdkVersion < 26 && PermissionHelper.equalsPermission(permission, "android.permission.READ_PHONE_NUMBERS")) {
                                    Checks.checkManifestPermission("android.permission.READ_PHONE_STATE", 25, registered)
                                    continue
                                }
                                // Without a continue here, GET_INSTALLED_APPS is checked for
                                // QUERY_ALL_PACKAGES and then for itself in the final check.
                                if (PermissionHelper.equalsPermission(permission, "com.android.permission.GET_INSTALLED_APPS")) {
                                    Checks.checkManifestPermission("android.permission.QUERY_ALL_PACKAGES", Int.MAX_VALUE, registered)
                                }
                            }
                        } else {
                            // Background body sensors are checked under BODY_SENSORS.
                            permission = "android.permission.BODY_SENSORS"
                        }
                        Checks.checkManifestPermission(permission, Int.MAX_VALUE, registered)
                    }
                }
            }
            // Adds the older permissions that stand in for newer ones on older systems
            if (!SdkVersions.isAndroid13()) {
                if (PermissionHelper.containsPermission("android.permission.POST_NOTIFICATIONS", permissions)
                    && !PermissionHelper.containsPermission("android.permission.NOTIFICATION_SERVICE", permissions)
                ) {
                    permissions.add("android.permission.NOTIFICATION_SERVICE")
                }
                if (PermissionHelper.containsPermission("android.permission.NEARBY_WIFI_DEVICES", permissions)
                    && !PermissionHelper.containsPermission("android.permission.ACCESS_FINE_LOCATION", permissions)
                ) {
                    permissions.add("android.permission.ACCESS_FINE_LOCATION")
                }
                if ((PermissionHelper.containsPermission("android.permission.READ_MEDIA_IMAGES", permissions)
                            || PermissionHelper.containsPermission("android.permission.READ_MEDIA_VIDEO", permissions)
                            || PermissionHelper.containsPermission("android.permission.READ_MEDIA_AUDIO", permissions))
                    && !PermissionHelper.containsPermission("android.permission.READ_EXTERNAL_STORAGE", permissions)
                ) {
                    permissions.add("android.permission.READ_EXTERNAL_STORAGE")
                }
            }
            if (Build.VERSION.SDK_INT < 31
                && PermissionHelper.containsPermission("android.permission.BLUETOOTH_SCAN", permissions)
                && !PermissionHelper.containsPermission("android.permission.ACCESS_FINE_LOCATION", permissions)
            ) {
                permissions.add("android.permission.ACCESS_FINE_LOCATION")
            }
            // MANAGE_EXTERNAL_STORAGE combined with READ or WRITE storage throws whatever
            // checkMode is; before Android 11 it expands into READ and WRITE.
            if (PermissionHelper.containsPermission("android.permission.MANAGE_EXTERNAL_STORAGE", permissions)) {
                if (PermissionHelper.containsPermission("android.permission.READ_EXTERNAL_STORAGE", permissions)
                    || PermissionHelper.containsPermission("android.permission.WRITE_EXTERNAL_STORAGE", permissions)
                ) {
                    throw IllegalArgumentException("If you have applied for MANAGE_EXTERNAL_STORAGE permissions, do not apply for the READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permissions")
                }
                if (!SdkVersions.isAndroid11()) {
                    permissions.add("android.permission.READ_EXTERNAL_STORAGE")
                    permissions.add("android.permission.WRITE_EXTERNAL_STORAGE")
                }
            }
            if (!SdkVersions.isAndroid10()
                && PermissionHelper.containsPermission("android.permission.ACTIVITY_RECOGNITION", permissions)
                && !PermissionHelper.containsPermission("android.permission.BODY_SENSORS", permissions)
            ) {
                permissions.add("android.permission.BODY_SENSORS")
            }
            if (!SdkVersions.isAndroid8()
                && PermissionHelper.containsPermission("android.permission.READ_PHONE_NUMBERS", permissions)
                && !PermissionHelper.containsPermission("android.permission.READ_PHONE_STATE", permissions)
            ) {
                permissions.add("android.permission.READ_PHONE_STATE")
            }
            // True only for a non-empty list where every entry is granted; the loop stops at the
            // first permission that is not granted.
            var allGranted = false
            if (!permissions.isEmpty()) {
                allGranted = true
                for (permission in permissions) {
                    if (!PermissionDelegates.delegate.isGrantedPermission(this, permission)) {
                        allGranted = false
                        break
                    }
                }
            }
            // Everything already granted is reported straight to the callback with true, and no
            // dialog is shown.
            if (allGranted) {
                PermissionResults.deliverGranted(permissions, true, callback)
                return
            }
            // Otherwise the request starts on the resolved activity with a copy of the list and
            // the cached interceptor.
            PermissionRequester.start(activity, ArrayList(permissions), interceptor, callback)
            return
        }
    }

    /**
     * Only a rating of exactly 5 opens the store page, first through the market: scheme and, if no
     * app handles it, through the web page. It then stores rate_full=true, which stops onAdClosed
     * from showing the prompt again. Any other value, such as 4.5, only shows a thank-you toast,
     * and both paths hide the rate panel.
     */
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        if (rating.compareTo(5) == 0) {
            try {
                val rated = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())
                )
                startActivity(rated)
            } catch (anfe: ActivityNotFoundException) {
                val back = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())
                )
                startActivity(back)
            }
            val record = getSharedPreferences("record", MODE_PRIVATE)
            val e = record.edit()
            e.putBoolean("rate_full", true)
            e.apply()
        } else {
            Toast.makeText(this, "Thanks for your rate", Toast.LENGTH_SHORT).show()
        }
        binding.layoutRate.visibility = View.GONE
    }

    /**
     * Acts on pendingAction, then always resets it to 0 and removes updateRunnable, including when
     * it was 0.
     */
    override fun onAdClosed() {
        when (pendingAction) {
            1 -> {
                // Reopens the database if onDestroy closed it, then deletes and reinserts by alias
                // so history keeps one row per server alias; any error, including a null current
                // server, is logged and the update is skipped.
                try {
                    val currentDatabase = database
                    if (currentDatabase == null || !currentDatabase.isOpen) {
                        database = AppDatabase.lock.getDatabase(this)
                    }
                    val historyDao = database?.serverDao()
                    if (historyDao != null) {
                        val alias = ServerHolder.currentServer!!.alias
                        historyDao.deleteByAlias(alias)
                        historyDao.insertAll(ServerHolder.currentServer)
                    }
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                // Sent whether or not the history update succeeded.
                uiHandler.sendEmptyMessage(2)
            }
            // Disconnect path: closes the progress dialog, stops the service and the timer, and
            // then may show the rate panel.
            2 -> {
                progressDialog?.dismiss()
                stopService()
                timerHandler?.removeCallbacksAndMessages(null)
                // The rate panel appears at most once per formatted date, and never once rate_full
                // is set; showing it also hides the map and stores today's date.
                if (!getSharedPreferences("record", Context.MODE_PRIVATE).getBoolean(
                        "rate_full",
                        false
                    )
                ) {
                    val lastDate = getSharedPreferences(
                        "record",
                        Context.MODE_PRIVATE
                    ).getString("rate_date", "")
                    val nowDate = dateFormat.format(Date())
                    if (TextUtils.isEmpty(lastDate) || lastDate != nowDate) {
                        binding.layoutRate.visibility = View.VISIBLE
                        binding.ivMap.visibility = View.GONE
                        getSharedPreferences(
                            "record",
                            Context.MODE_PRIVATE
                        ).edit { putString("rate_date", nowDate) }
                    }
                }
            }
        }
        pendingAction = 0
        delayHandler.removeCallbacks(updateRunnable)
    }

    fun onDisconnected() {
        // The connection timer stops with the connection.
        timerHandler?.removeCallbacksAndMessages(null)
    }

    fun showToast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shares plain text containing this package's store link through a chooser titled with the app
     * name.
     */
    fun shareApp() {
        val share = Intent(Intent.ACTION_SEND)
        val appPackageName = packageName
        share.type = "text/plain"
        share.putExtra(
            Intent.EXTRA_TEXT,
            "Best Free Vpn app download now. https://play.google.com/store/apps/details?id=$appPackageName"
        )
        startActivity(
            Intent.createChooser(
                share,
                "Share " + resources.getString(R.string.app_name)
            )
        )
    }

    /**
     * Recomputes elapsed time from the shared start time so the display continues after
     * recreation. Pending ticks are cleared before the first tick is posted with no delay, so only
     * one tick chain runs.
     */
    fun startTimer() {
        elapsedSeconds = (System.currentTimeMillis() / 1000 - startTimeSeconds).toInt()
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler?.postDelayed(TimerTickRunnable(this, 1), 0L)
    }

    /**
     * Action 1 opens the speed test for the current server's IP and needs a selected server;
     * action 2 opens the server list; other values do nothing.
     */
    fun onMenuAction(action: Int) {
        if (action == 1) {
            if (ServerHolder.currentServer == null) {
                Toast.makeText(this, "Please select a server", Toast.LENGTH_LONG).show()
                return
            }
            val intent = Intent(this, SpeedTestActivity::class.java)
            intent.putExtra("ip", ServerHolder.currentServer!!.ip)
            startActivity(intent)
        } else if (action == 2) {
            openServerList()
        }
    }

    /**
     * Mode 0 opens ServersActivity2 with request 1001. Other modes open ServersV2RayActivity with
     * request 2003, but only while the state is 0 or 4; any other value, null included, shows the
     * select tip instead.
     */
    fun openServerList() {
        val intent: Intent
        val requestCode: Int
        if (vpnMode == 0) {
            intent = Intent(this, ServersActivity2::class.java)
            requestCode = 1001
        } else {
            val connectionState = viewModel.stateLiveData.value
            if (connectionState != 0 && connectionState != 4) {
                val selectTip = R.string.select_tip
                var message: String?
                try {
                    // If the string resource cannot be found, the numeric id is shown as text;
                    // null or empty text is replaced with fixed toast messages.
                    message = AppPermissions.getContext().getString(selectTip)
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                    message = selectTip.toString()
                }
                if (message == null) {
                    message = "toast null"
                } else if (message.isEmpty()) {
                    message = "toast nothing"
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                return
            }
            intent = Intent(this, ServersV2RayActivity::class.java)
            requestCode = 2003
        }
        startActivityForResult(intent, requestCode)
    }

    /**
     * Mode 0 sends command 2 to PrivateVpnService, as a foreground service start on Android O and
     * later, and ignores any exception from starting it. Other modes broadcast key 4 to the
     * service and 41 to the activity channel.
     */
    fun stopService() {
        if (vpnMode == 0) {
            val intent = Intent(this, PrivateVpnService::class.java)
            intent.putExtra("SERVICE_COMMAND", 2)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
            } catch (e: Exception) {
            }
        } else {
            CommonUtils.sendBroadcastIntent(this, "com.v2ray.ang.action.service", 4, "")
            CommonUtils.sendActivityBroadcast(this, 41, "")
        }
    }

    /**
     * 0 shows the idle screen, 1 the connected screen, which also starts the timer and a timeout
     * check, and 2 the connecting spinner; any other value leaves the UI unchanged.
     */
    fun updateConnectionUi(state: Int) {
        when (state) {
            0 -> {
                binding.ivMap.setImageResource(R.drawable.map_img)
                binding.progressBar.visibility = View.GONE
                binding.tvStart.text = resources.getString(R.string.text_start)
                binding.tvStart.setBackgroundResource(R.drawable.bg_connect)
                binding.rlConnected.visibility = View.GONE
                binding.rlConnect.visibility = View.VISIBLE
                binding.tvConnecting.setText(R.string.connect_off)
            }

            1 -> {
                binding.ivMap.setImageResource(R.drawable.map_link_icon)
                binding.rlConnect.visibility = View.GONE
                binding.rlConnected.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                binding.tvStart.text = resources.getString(R.string.text_start)
                binding.tvStart.setBackgroundResource(R.drawable.bg_connect)
                binding.tvConnecting.setText(R.string.connect_on)
                startTimer()
                // Each call with state 1 launches a separate ConnectTimeoutChecker in
                // lifecycleScope, so it ends when the activity is destroyed.
                lifecycleScope.launch { ConnectTimeoutChecker(this@MainActivity).check() }
            }

            2 -> {
                // The start text is cleared only when the spinner first appears, so repeated
                // connecting updates do not touch it.
                if (binding.progressBar.visibility == View.GONE) {
                    binding.tvStart.text = ""
                    binding.progressBar.visibility = View.VISIBLE
                }
                binding.tvStart.setBackgroundResource(R.drawable.bg_connect)
                binding.tvConnecting.setText(R.string.connecting)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Mode-0 server result: expects a parcelable ServerEntity under "server" inside the
        // "choice" bundle; a missing intent returns without changes.
        if (Activity.RESULT_OK == resultCode && 1001 == requestCode) {
            if (data == null) {
                return
            }
            val bundle = data.getBundleExtra("choice")
            val server = bundle?.getParcelable<ServerEntity>("server") as ServerEntity
            // The old connection and timer are stopped and the retry count reset before the new
            // server becomes current.
            stopService()
            timerHandler?.removeCallbacksAndMessages(null)
            retryCount = 0
            ServerHolder.currentServer = server
            // A missing "auto" extra counts as true, which makes updateFlagAndTitle show
            // "Auto-Select".
            ServerHolder.loaded = data.getBooleanExtra("auto", true)
            autoSelect = ServerHolder.loaded
            // If VPN consent is still missing, message 0 is sent (idle). Otherwise message 1
            // starts the connection.
            val vpnConsentNeeded = AppPermissions.checkVpnPermission(this)
            if (vpnConsentNeeded) {
                uiHandler.sendEmptyMessage(0)
            } else {
                uiHandler.sendEmptyMessage(1)
            }
        } else if (Activity.RESULT_OK == resultCode && 2003 == requestCode) {
            // Server-list result for the other modes: keeps the previous country when no "country"
            // extra is present, then makes emptyServer current with that country and loaded
            // cleared, so the title shows the country.
            if (data != null) {
                val selectedCountry = data.getStringExtra("country")
                if (selectedCountry != null) {
                    country = selectedCountry
                }
            }
            if (data != null) {
                serviceId = data.getIntExtra("service_id", -1)
            }
            ServerHolder.currentServer = ServerHolder.emptyServer
            ServerHolder.loaded = false
            ServerHolder.currentServer!!.country = country
        } else {
            // Only request code 201 gets past this line; every other unmatched result returns here
            // without refreshing the title.
            if ((Activity.RESULT_OK == resultCode && 200 == requestCode) || 201 != requestCode) {
                return
            }
            // On success, shows the connecting UI; mode 0 reloads servers through
            // ServerSelectCallback code 1, while other modes read service_id from preferences,
            // start V2RayStarter and the timer. Failure resets to the idle UI.
            if (Activity.RESULT_OK == resultCode) {
                updateConnectionUi(2)
                if (vpnMode == 0) {
                    VpnManager.getServerRepository().loadServers(ServerSelectCallback(this, 1))
                    return
                }
                AppPermissions.log("startV2Ray startV2Ray")
                this.serviceId = KvStore.getInstance().prefs.getInt("service_id", -1)
                lifecycleScope.launch { V2RayStarter(this@MainActivity).start() }
                startTimer()
                return
            }
            updateConnectionUi(0)
            return
        }
        // Reached only after the 1001 or 2003 branches.
        updateFlagAndTitle()
    }

    /**
     * These values live outside any single instance, so they survive activity recreation within
     * the process and are shared with code that reaches MainActivity statically.
     */
    companion object Statics {
        /**
         * Connection start time in epoch seconds, which startTimer subtracts from the current
         * time.
         */
        @JvmField
        var startTimeSeconds: Long = 0

        /**
         * 0 selects the PrivateVpnService path and any other value the broadcast-driven service
         * path; onCreate may overwrite it from preferences.
         */
        @JvmField
        var vpnMode = 1

        /**
         * The banner and native ad are placed in the placeholder only when
         * AdsConfig.inBlockedCountry is set, but the interstitial is requested on every call.
         */
        @JvmStatic
        fun setupAdsView(activity: MainActivity) {
            if (AdsConfig.inBlockedCountry) {
                activity.adContainer = activity.binding.flAdPlaceholder
                NativeAdRenderer.getInstance().loadIfIdle()
                BannerAdManager.getInstance().createBanner()
                BannerAdManager.getInstance().showBanner(
                    activity
                        .adContainer
                )
            }
            activity.showInterstitialAd()
        }

    }
}
