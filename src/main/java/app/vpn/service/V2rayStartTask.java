/*
 * Starts the proxy core from a JSON configuration inside a coroutine, then either hands off to VPN
 * setup or tears the service down. It parses the configuration with Gson and feeds the raw text
 * and a host:port string to the shared V2RayManager.point before running its loop. Success is
 * judged afterwards by getIsRunning, not by whether runLoop threw. On success it may move the
 * service to the foreground, reschedules work on the shared main handler, records server and
 * socks-port details in V2RayManager.countryInfo, and launches VpnStarter on the IO dispatcher. On
 * failure it broadcasts a notice and stops the service.
 */
package app.vpn.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;

import com.free.vpn.fastvpn.securevpn.entity.v2ray.CountryIPAddressBean;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.V2rayConfig;
import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService;
import com.tencent.mmkv.MMKV;

import app.config.ConfigFetcher;
import app.device.AddressUtils;
import app.request.DispatchRunnable;
import com.google.gson.Gson;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import libv2ray.V2RayPoint;
import app.logging.AppLog;
import app.storage.KvStore;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Iterator;

public final class V2rayStartTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope passed to create, so the coroutines launched below become children
     * of the caller's scope.
     */
    public Object scope;
    public final String configContent;
    public final int profileId;
    public final Service service;

    public V2rayStartTask(String str, int i, Service service, Continuation continuation) {
        super(2, continuation);
        this.configContent = str;
        this.profileId = i;
        this.service = service;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        V2rayStartTask v2rayStartTask = new V2rayStartTask(this.configContent, this.profileId, this.service, continuation);
        // Only create sets the scope, so the body expects to be reached through invoke or create,
        // not through a bare constructed instance.
        v2rayStartTask.scope = obj;
        return v2rayStartTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((V2rayStartTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String serverAddress;
        boolean z;
        String domainName;
        String stringPlus;
        V2rayConfig.InboundBean firstSocksInbound;
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        V2rayConfig fromJson = new Gson().fromJson(this.configContent, V2rayConfig.class);
        V2RayPoint v2RayPoint = V2RayManager.point;
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        Service service = this.service;
        // The service's receiver is registered on the main dispatcher before the point is
        // configured, so it is launched whether or not the start succeeds.
        BuildersKt.launch(scope, mainDispatcher, CoroutineStart.DEFAULT, new ReceiverRegistrar(service, null));
        v2RayPoint.setConfigureFileContent(this.configContent);
        V2rayConfig.OutboundBean proxyOutbound = fromJson.getProxyOutbound();
        String str = null;
        // Each getProxyOutbound result is null-checked separately. With no proxy outbound, the
        // address becomes empty so the IPv6 check below still gets a non-null string.
        if (proxyOutbound == null) {
            serverAddress = null;
        } else {
            serverAddress = proxyOutbound.getServerAddress();
        }
        if (serverAddress == null) {
            serverAddress = "";
        }
        V2rayConfig.OutboundBean portOutbound = fromJson.getProxyOutbound();
        Integer serverPort = portOutbound == null ? null : portOutbound.getServerPort();
        if (AddressUtils.isIpv6(serverAddress)) {
            String format = String.format("[%s]:%s", Arrays.copyOf(new Object[]{serverAddress, serverPort}, 2));
            domainName = format;
        } else {
            String format2 = String.format("%s:%s", Arrays.copyOf(new Object[]{serverAddress, serverPort}, 2));
            domainName = format2;
        }
        v2RayPoint.setDomainName(domainName);
        try {
            Lazy lazy = V2RayManager.mmkv;
            MMKV settingsStore = (MMKV) lazy.getValue();
            // If the MMKV store is unavailable, the IPv6 preference falls back to false.
            if (settingsStore != null) {
                z = settingsStore.decodeBool("pref_prefer_ipv6");
            } else {
                z = false;
            }
            v2RayPoint.runLoop(z);
        } catch (Exception e) {
            String errorText = e.toString();
            AppLog.log(errorText);
        }
        V2RayPoint v2RayPoint2 = V2RayManager.point;
        if (v2RayPoint2.getIsRunning()) {
            // The service is held through a soft reference and may already be gone. In that case
            // the foreground and handler steps are skipped, but the rest of the success path still
            // runs.
            SoftReference softReference = V2RayManager.serviceRef;
            if (softReference != null) {
                V2RayVpnService v2RayVpnService = (V2RayVpnService) softReference.get();
                if (v2RayVpnService != null) {
                    KvStore kvStore = KvStore.getInstance();
                    if (kvStore.prefs.getBoolean("SETTING_NOTIFICATION_OPEN", false)) {
                        // NotificationHelper is created on first use and kept in its static
                        // instance for later calls.
                        if (NotificationHelper.instance == null) {
                            NotificationHelper.instance = new NotificationHelper();
                        }
                        NotificationHelper notificationHelper = NotificationHelper.instance;
                        // The service is promoted to the foreground only when the
                        // SETTING_NOTIFICATION_OPEN preference is true, and the notification uses
                        // id 1.
                        v2RayVpnService.startForeground(1, notificationHelper.buildNotification(v2RayVpnService));
                    }
                    Lazy mainHandlerLazy = V2RayManager.handlerLazy;
                    ((Handler) mainHandlerLazy.getValue()).removeCallbacksAndMessages(null);
                    ((Handler) mainHandlerLazy.getValue()).postDelayed(new DispatchRunnable(v2RayVpnService, 7), 0L);
                }
            }
            V2rayConfig.OutboundBean addressOutbound = fromJson.getProxyOutbound();
            if (addressOutbound != null) {
                str = addressOutbound.getServerAddress();
            }
            // first inbound that speaks socks, if any
            Iterator<V2rayConfig.InboundBean> it = fromJson.getInbounds().iterator();
            while (true) {
                if (it.hasNext()) {
                    V2rayConfig.InboundBean next = it.next();
                    if (Intrinsics.areEqual(next.getProtocol(), "socks")) {
                        firstSocksInbound = next;
                        break;
                    }
                } else {
                    firstSocksInbound = null;
                    break;
                }
            }
            V2rayConfig.InboundBean inboundBean = firstSocksInbound;
            // With no socks inbound the recorded port is null; otherwise it is that inbound's
            // port.
            Integer valueOf = inboundBean == null ? null : Integer.valueOf(inboundBean.getPort());
            int i = this.profileId;
            String countryForGroup = ConfigFetcher.getCountryForGroup(i);
            // The server address here is read again and may be null, unlike the empty-string
            // fallback used for the domain name.
            V2RayManager.countryInfo = new CountryIPAddressBean(str, valueOf, countryForGroup, null);
            CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
            // VPN setup runs on the IO dispatcher in the same scope and receives the parsed
            // config, the service, the profile id and the raw text.
            BuildersKt.launch(scope, ioDispatcher, CoroutineStart.DEFAULT, new VpnStarter(fromJson, this.service, this.profileId, this.configContent, null));
            stringPlus = "retryIndex retryIndex " + V2RayManager.retryCount;
            AppLog.log(stringPlus);
            return Unit.INSTANCE;
        }
        // This is reached only when the core is not running after runLoop. The broadcast mirrors
        // the one in ServiceRestartTask, and stopService follows whether or not the broadcast
        // succeeds.
        Service failedService = this.service;
        try {
            Intent intent = new Intent();
            intent.setAction("com.v2ray.ang.action.activity");
            intent.setPackage("com.free.vpn.fastvpn.securevpn");
            intent.putExtra("key", 32);
            intent.putExtra("content", (Serializable) "");
            failedService.sendBroadcast(intent);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        V2RayManager.stopService();
        stringPlus = "retryIndex retryIndex " + V2RayManager.retryCount;
        AppLog.log(stringPlus);
        return Unit.INSTANCE;
    }
}
