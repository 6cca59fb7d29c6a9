/*
 * Runs a V2Ray-backed VPN. onCreate gives the Go bindings a context and sets up the core
 * environment. onStartCommand stores the service id and config JSON from the intent and launches a
 * restart task in this service's IO scope. establishVpn builds the TUN interface from MMKV
 * settings, then starts a separate native tun2socks process that relays tunnel traffic to the
 * local SOCKS inbound; the TUN descriptor is handed over at a shared sock_path in the files
 * directory. stopV2Ray tears down the network callback, the process, the manager-held instance and
 * the traffic timer, and both onDestroy and onRevoke call it with force set.
 */
package com.free.vpn.fastvpn.securevpn.v2ray.services;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;

import app.vpn.ui.TargetRunnable;

import kotlin.jvm.internal.Intrinsics;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ERoutingMode;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.V2rayConfig;
import com.tencent.mmkv.MMKV;

import app.coroutine.CommonUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import app.logging.AppLog;

import go.Seq;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;
import app.config.ServiceHandle;
import app.config.SharedProvider;

import kotlin.Lazy;

import libv2ray.Libv2ray;

import app.vpn.service.ConnectivityProviderFunction;
import app.vpn.service.FileDescriptorSendTask;
import app.vpn.service.ServiceRestartTask;
import app.vpn.service.UnderlyingNetworkCallback;
import app.vpn.service.V2RayCallbacks;
import app.vpn.service.V2RayManager;

import app.device.ActivityTracker;
import app.device.AddressUtils;

import kotlin.LazyKt;

import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import kotlin.coroutines.CoroutineContext;

public final class V2RayVpnService extends VpnService implements CoroutineScope, ServiceHandle {
    /**
     * Parent job of coroutines launched with this service as scope; getCoroutineContext pairs it
     * with the IO dispatcher.
     */
    public final CompletableJob job;
    /**
     * MMKV settings store, built on first use; attachBaseContext reads it before onCreate has run.
     */
    public final Lazy settingsStorageLazy = LazyKt.lazy(SharedProvider.settingPrefsB);
    /**
     * TUN interface from the last successful establish; null until then, closed before a
     * re-establish and on a forced stop.
     */
    public ParcelFileDescriptor tunInterface;
    /**
     * Set true only after establish succeeds, and cleared at the start of every stopV2Ray.
     */
    public boolean isRunning;
    public static final int IDLE_STATE = 0;
    /**
     * Config JSON from the latest start intent; startTun2socks parses it to find the SOCKS inbound
     * port.
     */
    public String configJson;
    public Process tun2socksProcess;
    /**
     * Id from the start intent's service_id extra, or -1 when the extra is absent or the intent is
     * null.
     */
    public int serviceId;
    public final Lazy networkRequestLazy;
    public final Lazy connectivityManagerLazy;
    public final Lazy networkCallbackLazy;

    {
        job = CommonUtils.newBuilder();
        serviceId = -1;
        networkRequestLazy = LazyKt.lazy(SharedProvider.networkRequest);
        // The casts in establishVpn show that the first lazy yields the ConnectivityManager and
        // the second the UnderlyingNetworkCallback; both are built on first use, which only code
        // for Android P or later triggers.
        connectivityManagerLazy = LazyKt.lazy(new ConnectivityProviderFunction(this, 0));
        networkCallbackLazy = LazyKt.lazy(new ConnectivityProviderFunction(this, 1));
    }

    /**
     * Wraps the base context in one whose configuration uses the language saved under
     * pref_language, so resources loaded through this service follow the app setting rather than
     * the system's.
     */
    @Override
    public final void attachBaseContext(Context context) {
        Context wrappedContext = null;
        if (context != null) {
            MMKV store = (MMKV) settingsStorageLazy.getValue();
            String pref_language = store != null ? store.decodeString("pref_language") : null;
            // A missing setting behaves like auto.
            String langCode = pref_language != null ? pref_language : "auto";

            final Locale locale;
            switch (langCode) {
                case "en":
                    locale = new Locale("en");
                    break;
                case "ru":
                    locale = new Locale("ru");
                    break;
                case "vi":
                    locale = new Locale("vi");
                    break;
                case "fa":
                    locale = new Locale("fa");
                    break;
                // Stored codes use the resource-qualifier form, so zh-rCN becomes language zh with
                // region CN.
                case "zh-rCN":
                    locale = new Locale("zh", "CN");
                    break;
                case "zh-rTW":
                    locale = new Locale("zh", "TW");
                    break;
                // auto and any unrecognised code take the first locale of the system default list.
                case "auto":
                default:
                    // auto
                    locale = android.os.LocaleList.getDefault().get(0);
                    break;
            }

            // Apply the chosen locale to a new configuration context
            android.content.res.Resources res = context.getResources();
            android.content.res.Configuration conf = res.getConfiguration();
            conf.setLocale(locale);

            // This also replaces the process-wide default list, so later LocaleList.getDefault
            // calls anywhere in the process return the chosen locale.
            android.os.LocaleList.setDefault(new android.os.LocaleList(locale));
            conf.setLocales(new android.os.LocaleList(locale));

            Context configContext = context.createConfigurationContext(conf);
            wrappedContext = new ContextWrapper(configContext);
        }
        // With a null incoming context nothing is read and null is passed on.
        super.attachBaseContext(wrappedContext);
    }

    /* Runs the tun2socks process. */
    public void startTun2socks() {

        // Parsing and the inbound scan run outside the try, so a bad or missing config throws to
        // the caller; in establishVpn that leads to stopV2Ray(true).
        V2rayConfig v2rayConfig = new Gson().fromJson(configJson, V2rayConfig.class);

        String socksPortStr = store() != null ? store().decodeString("pref_socks_port") : null;
        // The pref value is used if it parses, else 10808; then each socks inbound in the config
        // overrides it, the last one winning. For example, pref 1080 with inbounds socks:10808 and
        // http:10809 yields 10808.
        int socksPort = 10808;
        if (socksPortStr != null) {
            try {
                socksPort = Integer.parseInt(socksPortStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<V2rayConfig.InboundBean> inbounds = v2rayConfig.getInbounds();
        for (V2rayConfig.InboundBean configInbound : inbounds) {
            if (configInbound.getProtocol().equals("socks")) {
                socksPort = configInbound.getPort();
            }
        }
        ArrayList<String> cmd = CollectionsKt.arrayListOf(
                new File(getApplicationContext().getApplicationInfo().nativeLibraryDir, "libtun2socks.so")
                        .getAbsolutePath(),
                "--netif-ipaddr",
                "26.26.26.2",
                "--netif-netmask",
                "255.255.255.252",
                "--socks-server-addr",
                "127.0.0.1:" + socksPort,
                "--tunmtu",
                "1500",
                "--sock-path",
                "sock_path",
                "--enable-udprelay",
                "--loglevel",
                "notice"
        );

        // Pairs with the da26:2626::1/126 address that establishVpn adds to the TUN interface
        // under the same preference.
        boolean preferIPv6 = store() != null && store().decodeBool("pref_prefer_ipv6");
        if (preferIPv6) {
            cmd.add("--netif-ip6addr");
            cmd.add("da26:2626::2");
        }

        boolean fakeDns = store() != null && store().decodeBool("pref_local_dns_enabled");
        if (fakeDns) {
            int localDnsPort = 10853;
            String dnsPortStr = store().decodeString("pref_local_dns_port");
            if (dnsPortStr != null) {
                try {
                    localDnsPort = Integer.parseInt(dnsPortStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cmd.add("--dnsgw");
            cmd.add("127.0.0.1:" + localDnsPort);
        }

        try {
            // Merging stderr into stdout leaves a single output stream; using the files directory
            // as working directory puts sock_path there.
            ProcessBuilder processBuilder = new ProcessBuilder(cmd);
            processBuilder.redirectErrorStream(true);
            tun2socksProcess = processBuilder
                    .directory(getApplicationContext().getFilesDir())
                    .start();

            new Thread(new TargetRunnable(this, 6)).start();

            // The descriptor handover starts only after the process has been launched.
            startSocketHandler();
        } catch (Exception e) {
            // Only failures to start the process land here; they are logged and no teardown
            // follows.
            AppLog.log("runTun2socks runTun2socks Exception  " + e.getMessage());
        }
    }

    public void startSocketHandler() {
        // Needs tunInterface to be set, so this runs only after a successful establish.
        FileDescriptor fd = tunInterface.getFileDescriptor();

        // The same file tun2socks reaches through its relative --sock-path and the files-directory
        // working directory.
        File file = new File(getApplicationContext().getFilesDir(), "sock_path");
        String sockPath = file.getAbsolutePath();

        // The task is launched in GlobalScope, so it is not a child of job.
        CoroutineContext context = Dispatchers.getIO();
        FileDescriptorSendTask block = new FileDescriptorSendTask(this, sockPath, fd, null);

        // Launch the task on the IO dispatcher.
        BuildersKt.launch(GlobalScope.INSTANCE, context, CoroutineStart.DEFAULT, block);
    }

    /* Prepares and starts the VPN */
    public void establishVpn() {
        try {
            // prepare returns null only when this app already holds VPN consent; otherwise the
            // method does nothing, because the consent intent is not started here.
            Intent intent = VpnService.prepare(this);
            if (intent == null) {
                VpnService.Builder builder = new Builder();

                MMKV store = store();
                String pref_routing_mode = null;
                if (store != null) {
                    pref_routing_mode = store.decodeString("pref_routing_mode");
                }
                if (pref_routing_mode == null) {
                    pref_routing_mode = ERoutingMode.GLOBAL_PROXY.getValue();
                }
                String selectedRoutingMode = pref_routing_mode;

                builder.setMtu(1500);
                builder.addAddress("26.26.26.1", 30);

                if (!isSameMode(selectedRoutingMode, ERoutingMode.BYPASS_LAN.getValue()) &&
                        !isSameMode(selectedRoutingMode, ERoutingMode.BYPASS_LAN_MAINLAND.getValue())) {
                    builder.addRoute("0.0.0.0", 0);
                } else {
                    String[] subnets = getResources()
                            .getStringArray(R.array.bypass_private_ip_address);

                    for (String subnet : subnets) {
                        List<String> parts = StringsKt.split(subnet, new char[]{'/'}, false, 0);
                        String address = parts.get(0);
                        int prefix = Integer.parseInt(parts.get(1));
                        builder.addRoute(address, prefix);
                    }
                }

                if (store() != null && store().decodeBool("pref_prefer_ipv6")) {
                    builder.addAddress("da26:2626::1", 126);
                    if (!isSameMode(selectedRoutingMode, ERoutingMode.BYPASS_LAN.getValue()) &&
                            !isSameMode(selectedRoutingMode, ERoutingMode.BYPASS_LAN_MAINLAND.getValue())) {
                        builder.addRoute("::", 0);
                    } else {
                        // In the bypass modes only 2000::/3, the global unicast range, enters the
                        // tunnel, so link-local and unique-local IPv6 traffic stays outside.
                        builder.addRoute("2000::", 3);
                    }
                }

                // setup dns
                boolean fakeDns = store() != null && store().decodeBool("pref_local_dns_enabled");
                if (fakeDns) {
                    // This is tun2socks' own address, where --dnsgw catches DNS and forwards it to
                    // the local DNS port.
                    builder.addDnsServer("26.26.26.2");
                } else {
                    String vpnDns = null;

                    if (store != null) {
                        vpnDns = store.decodeString("pref_vpn_dns");
                    }
                    // Fallback order is pref_vpn_dns, then pref_remote_dns, then 1.1.1.1.
                    if (vpnDns == null) {
                        String pref_remote_dns = store != null ? store.decodeString("pref_remote_dns") : null;
                        vpnDns = pref_remote_dns != null ? pref_remote_dns : "1.1.1.1";
                    }

                    // The value is a comma-separated list; only entries that
                    // AddressUtils.isValidAddress accepts are added, and if none pass, this branch
                    // adds no DNS server.
                    Iterable<String> parts = StringsKt.split(vpnDns, new String[]{","}, false, 0);
                    List<String> valid = new ArrayList<>();
                    for (String it : parts) {
                        if (AddressUtils.isValidAddress(it)) {
                            valid.add(it);
                        }
                    }

                    for (String dns : valid) {
                        if (AddressUtils.isValidAddress(dns)) {
                            builder.addDnsServer(dns);
                        }
                    }
                }

                builder.setSession("");

                boolean perAppProxy = store() != null && store().decodeBool("pref_per_app_proxy");
                // A builder takes allowed or disallowed apps, never both: with allowed apps, every
                // other app already bypasses the tunnel.
                boolean allowedApps = false;
                // In per-app mode the stored package set is a deny list when pref_bypass_apps is
                // on, and an allow list otherwise.
                if (perAppProxy) {
                    Set<String> proxiedApps = null;
                    if (store() != null) {
                        proxiedApps = store().decodeStringSet("pref_per_app_proxy_set", null);
                    }
                    boolean bypassApps = store() != null && store().decodeBool("pref_bypass_apps");

                    if (proxiedApps != null) {
                        for (String p : proxiedApps) {
                            try {
                                if (bypassApps) {
                                    builder.addDisallowedApplication(p);
                                } else {
                                    builder.addAllowedApplication(p);
                                    // Set only after a package is actually added, so if every
                                    // listed package is missing, the deny-list handling below
                                    // still runs.
                                    allowedApps = true;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                // ignore missing packages
                            }
                        }
                    }
                }

                // Apps switched off on the "Apps use VPN" screen bypass the tunnel.
                if (!allowedApps) for (String p : getSharedPreferences("apps", 0).getStringSet("selected", new HashSet<>())) {
                    try {
                        // Packages that are not installed are skipped silently.
                        builder.addDisallowedApplication(p);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }

                AppLog.log("packagename! " + getPackageName());

                // Keeps this app's own traffic out of the tunnel; under an allow list it is
                // already excluded unless it is listed.
                if (!allowedApps) builder.addDisallowedApplication(getPackageName());

                // Close the previous interface, if any
                try {
                    // On the first establish tunInterface is null and the exception is swallowed;
                    // on later calls the old interface is closed before the new one is built.
                    tunInterface.close();
                } catch (Exception e) {
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) connectivityManagerLazy.getValue();

                        // Registers the lazily built request and callback; stopV2Ray unregisters
                        // the same callback. A failure is logged and setup continues.
                        connectivityManager.requestNetwork(
                                (NetworkRequest) networkRequestLazy.getValue(),
                                (UnderlyingNetworkCallback) networkCallbackLazy.getValue()
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android Q and later: marks the VPN network as not metered.
                    builder.setMetered(false);
                }

                try {
                    // establish returns null when the app is not prepared or its consent was
                    // revoked; checkNotNull then throws and the catch stops the service.
                    ParcelFileDescriptor descriptor = builder.establish();
                    Intrinsics.checkNotNull(descriptor);
                    this.tunInterface = descriptor;
                    // The flag is set before tun2socks starts, and a process-start failure inside
                    // startTun2socks does not reset it.
                    this.isRunning = true;
                    startTun2socks();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure from establish onward, including config parsing in
                    // startTun2socks, leads to a full teardown.
                    stopV2Ray(true);
                }
            }
        } catch (Throwable th) {
            throw wrapException(th);
        }
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, without declaring them: T is
     * erased, so the cast compiles. It never returns; the caller's throw only satisfies the
     * compiler.
     */
    private static <T extends Throwable> RuntimeException wrapException(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * first must be non-null; establishVpn passes the routing mode, which falls back to the
     * global-proxy value.
     */
    private boolean isSameMode(String first, String second) {
        return first.equals(second);
    }

    /**
     * Callers null-check the result before each read.
     */
    public MMKV store() {
        return (MMKV) settingsStorageLazy.getValue();
    }

    /**
     * Stops the V2Ray service
     *
     * @param force forces the ray service to be terminated
     */
    public void stopV2Ray(boolean force) {

        AppLog.log("stopV2Ray stopV2Ray stopV2Ray");

        isRunning = false;

        // Unregistering a callback that was never registered throws, and the catch ignores that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) connectivityManagerLazy.getValue();

                connectivityManager.unregisterNetworkCallback(
                        (UnderlyingNetworkCallback) networkCallbackLazy.getValue()
                );
            } catch (Exception e) {
            }
        }
        try {
            // tun2socksProcess is null if startTun2socks never launched it; the exception is then
            // logged.
            tun2socksProcess.destroy();
        } catch (Exception e) {
            AppLog.log("tun2socks destroy " + getPackageName() + " e.toString()");
        }

        V2RayManager.startTrafficTimer();

        // If the manager still holds a live instance, it is stopped through the manager and the
        // manager's receiver is unregistered on it; unregistering a receiver that was not
        // registered throws, and that is logged.
        SoftReference softReference = V2RayManager.serviceRef;
        if (softReference != null) {
            CoroutineScope coroutineScope = (CoroutineScope) softReference.get();
            if (coroutineScope != null) {
                Context context = (V2RayVpnService) coroutineScope;
                V2RayManager.stopService();

                try {
                    context.unregisterReceiver(V2RayManager.receiver);
                } catch (Exception e) {
                    AppLog.log(e.toString());
                }
            }
        }
        // Command 2 makes TimerService cancel its tick timer and report traffic since its last
        // sample; it is skipped when ActivityTracker.stopped is set.
        try {
            if (!ActivityTracker.stopped) {
                Intent intent = new Intent(this, TimerService.class);
                intent.putExtra(
                        "SERVICE_COMMAND",
                        2
                );
                startService(intent);
            }
        } catch (Exception e) {
            AppLog.log("Exception Exception == " + e.getMessage());
        }

        // Every caller here passes true, so the service stops itself and closes the TUN interface,
        // which ends the VPN.
        if (force) {
            stopSelf();
            try {
                tunInterface.close();
            } catch (Exception e) {

            }
        }


    }

    /**
     * Coroutines launched with this service as scope, such as the restart task in onStartCommand,
     * run on the IO dispatcher as children of job.
     */
    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getIO()
                .plus(job);
    }

    /**
     * Entry point for the VPN service.
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Allows disk and network work on the main thread of this service.
        StrictMode.ThreadPolicy newPolicy =
                new StrictMode.ThreadPolicy.Builder()
                        .permitAll()
                        .build();
        StrictMode.setThreadPolicy(newPolicy);

        // Published before the reads below, which take it back through the manager; because this
        // is strongly reachable here, they resolve to this service.
        V2RayManager.serviceRef = new SoftReference(this);

        CoroutineScope serviceRef = null;

        SoftReference serviceReference = V2RayManager.serviceRef;
        if (serviceReference != null) {
            serviceRef = (CoroutineScope) serviceReference.get();
        }

        if (serviceRef != null) {
            Context applicationContext = ((V2RayVpnService) serviceRef)
                    .getApplicationContext();
            // The Go bindings need a context before the Libv2ray call below.
            Seq.setContext(applicationContext);
        } else {
            Seq.setContext(null);
        }

        SoftReference assetsReference = V2RayManager.serviceRef;
        String base = null;

        if (assetsReference != null) {
            CoroutineScope assetsService = (CoroutineScope) assetsReference.get();
            if (assetsService == null) {
                base = "";
            } else {
                Context runningService = (V2RayVpnService) assetsService;

                // Core assets go in the external files dir's assets folder, or in the private
                // directory from getDir("assets", 0) when external storage is unavailable.
                File extDir = runningService.getExternalFilesDir("assets");
                if (extDir == null) {
                    File applicationDir = runningService.getDir("assets", 0);
                    base = applicationDir.getAbsolutePath();
                } else {
                    base = extDir.getAbsolutePath();
                }

            }
        }
        // The core environment is set up here, before any start command arrives.
        Libv2ray.initV2Env(base);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            // An explicit broadcast to this app's package, so receivers inside the app learn that
            // the service is being destroyed.
            Intent intent = new Intent();
            intent.setAction("com.v2ray.ang.action.activity");
            intent.setPackage("com.free.vpn.fastvpn.securevpn");
            intent.putExtra("key", 41);
            intent.putExtra("content", "");
            this.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Forced teardown runs even if the broadcast failed.
        stopV2Ray(true);

        V2RayManager.stopService();
    }

    @Override
    public void onRevoke() {
        // VPN consent was withdrawn, so the tunnel is torn down the same way as on destroy.
        this.stopV2Ray(true);
        AppLog.log("onRevoke onRevoke");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as after a sticky restart, leaves serviceId at -1 and configJson null.
        serviceId = intent != null ? intent.getIntExtra("service_id", -1) : -1;
        configJson = intent != null ? intent.getStringExtra("key_config_param_json") : null;

        BuildersKt.launch(
                this,
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                new ServiceRestartTask(this, null)
        );

        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent.
        return START_STICKY;
    }

}
