/*
 * Coroutine body that sends an HTTP GET through the config's local SOCKS inbound to learn whether
 * the tunnel carries traffic, then updates shared state in V2RayManager. Before testing it
 * broadcasts the stored country info when a live service exists. On success it sets mode 1,
 * broadcasts keys 31 and 100, may start TimerService and clears retryCount; on failure it either
 * stops and restarts the core with the same retryIndex and tag, or, once maxRetries failures are
 * counted, broadcasts key 32 and starts the traffic timer. invoke runs the whole body
 * synchronously, including the blocking network call.
 */
package app.vpn.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.free.vpn.fastvpn.securevpn.entity.v2ray.CountryIPAddressBean;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.V2rayConfig;
import com.free.vpn.fastvpn.securevpn.v2ray.services.TimerService;
import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService;

import app.coroutine.CommonUtils;

import app.config.ConfigFetcher;
import app.config.ServiceHandle;

import app.device.ActivityTracker;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.logging.AppLog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Tests the connection through the local SOCKS inbound, reports the result and retries on failure
 */
public final class VpnStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Read only to find the SOCKS inbound port.
     */
    public final V2rayConfig config;
    public final Service service;
    /**
     * Passed unchanged to V2RayManager.startV2Ray on a retry, together with tag.
     */
    public final int retryIndex;
    public final String tag;

    public VpnStarter(V2rayConfig config, Service service, int retryIndex, String tag, Continuation continuation) {
        super(2, continuation);
        this.config = config;
        this.service = service;
        this.retryIndex = retryIndex;
        this.tag = tag;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        V2rayConfig config = this.config;

        // Pick a random test URL from the detection servers, or from the probe URLs when there are none
        String testUrl;
        pickUrl: {
            Iterable urls;
            List detectionServers = ConfigFetcher.detectionServers;
            // Detection servers are preferred whenever the list is non-empty; probeUrls is used
            // otherwise.
            if (detectionServers != null && !detectionServers.isEmpty()) {
                List urlList = ConfigFetcher.detectionServers;
                if (urlList == null) {
                    testUrl = null;
                    break pickUrl;
                }
                urls = urlList;
            } else {
                urls = ConfigFetcher.probeUrls;
            }
            List randomUrls;
            // A mutable copy is shuffled so the shared lists keep their order; with three URLs
            // each has a one-in-three chance of coming first.
            if (urls instanceof Collection) {
                randomUrls = CollectionsKt.toMutableList((Collection) urls);
            } else {
                ArrayList urlCopy = new ArrayList();
                CollectionsKt.toCollection(urls, urlCopy);
                randomUrls = urlCopy;
            }
            Collections.shuffle(randomUrls);
            // If probeUrls is chosen and empty, get(0) throws IndexOutOfBoundsException and the
            // coroutine fails before any test.
            testUrl = (String) randomUrls.get(0);
        }
        // A null or empty pick falls back to a fixed URL.
        if (testUrl == null || TextUtils.isEmpty(testUrl)) {
            testUrl = "https://www.google.com";
        }

        // Find the local SOCKS inbound
        V2rayConfig.InboundBean socksInbound = null;
        // The first inbound with protocol socks wins; with none, checkNotNull throws a
        // NullPointerException before the country broadcast and the test.
        for (V2rayConfig.InboundBean inbound : config.getInbounds()) {
            if (Intrinsics.areEqual(inbound.getProtocol(), "socks")) {
                socksInbound = inbound;
                break;
            }
        }
        Intrinsics.checkNotNull(socksInbound);

        // Get service instance from reference
        ServiceHandle service = null;
        SoftReference<ServiceHandle> serviceRef = V2RayManager.serviceRef;
        if (serviceRef != null) {
            service = serviceRef.get();
        }

        // Need to cast after getting the service
        V2RayVpnService v2RayService = null;
        if (service != null) {
            v2RayService = (V2RayVpnService) service;
        }

        // The country broadcast needs both a live service and stored country info; it carries key
        // 99 with the bean as content, and a send failure only prints a stack trace.
        if (v2RayService != null) {
            CountryIPAddressBean countryInfo = V2RayManager.countryInfo;
            if (countryInfo != null) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.v2ray.ang.action.activity");
                    intent.setPackage("com.free.vpn.fastvpn.securevpn");
                    intent.putExtra("key", 99);
                    intent.putExtra("content", countryInfo);
                    v2RayService.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Setup HTTP client with proxy
        Dispatcher dispatcher = new Dispatcher();

        Proxy proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", socksInbound.getPort()));
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit seconds = TimeUnit.SECONDS;
        // Ten-second connect and read limits bound how long this blocking test can hold the
        // thread.
        clientBuilder.connectTimeout(10L, seconds);
        clientBuilder.readTimeout(10L, seconds);
        clientBuilder.dispatcher(dispatcher);
        clientBuilder.proxy(proxy);

        OkHttpClient client = clientBuilder.build();
        client.dispatcher().cancelAll();
        dispatcher.cancelAll();

        // Test the proxy
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(testUrl);
        Request request = requestBuilder.build();

        boolean connectionSuccess = false;
        try {
            // execute blocks; any response, whatever its status code, counts as success, because
            // only an exception marks failure.
            Response response = client.newCall(request).execute();
            ResponseBody body = response.body();
            if (body != null) {
                // Closing the body releases the connection; the content is never read.
                body.close();
            }
            connectionSuccess = true;
        } catch (Exception e) {
            String errorMsg = "v2RayServer error " + e;
            AppLog.log(errorMsg);
        }

        Unit unit = Unit.INSTANCE;
        Context context = this.service;

        // Handle connection result
        if (connectionSuccess) {
            // Success: Update status
            V2RayManager.mode = 1;
            // Keys 31 then 100 go out with empty content, after mode is already 1.
            CommonUtils.sendActivityBroadcast(context, 31, "");
            CommonUtils.sendActivityBroadcast(context, 100, "");

            try {
                SoftReference<ServiceHandle> serviceRef2 = V2RayManager.serviceRef;
                if (serviceRef2 != null) {
                    ServiceHandle connectedService = serviceRef2.get();
                    if (connectedService != null) {
                        Context vpnContext = (V2RayVpnService) connectedService;
                        // The timer service starts only while ActivityTracker.stopped is false.
                        // Any error here is swallowed so the retry count is still reset.
                        if (!ActivityTracker.stopped) {
                            Intent timerIntent = new Intent(vpnContext, TimerService.class);
                            timerIntent.putExtra("SERVICE_COMMAND", 1);
                            vpnContext.startService(timerIntent);
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            // Cleared only after a passing test, so the next failure counts from 1 again.
            V2RayManager.retryCount = 0;
        } else {
            // Retry logic
            // The count is incremented before the comparison. With maxRetries = 3, failures 1 and
            // 2 restart V2Ray; failure 3 broadcasts key 32, resets the count to 0 and stops
            // retrying.
            V2RayManager.retryCount++;
            int retryCount = V2RayManager.retryCount;
            int maxRetries = V2RayManager.maxRetries;
            // With maxRetries at 0 or below, the first failure already takes this branch and no
            // restart happens.
            if (retryCount >= maxRetries) {
                // Max retries reached - stop
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.v2ray.ang.action.activity");
                    intent.setPackage("com.free.vpn.fastvpn.securevpn");
                    intent.putExtra("key", 32);
                    intent.putExtra("content", (Serializable) "");
                    context.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reset before returning, so a later start gets the full retry budget.
                V2RayManager.retryCount = 0;
                // This path starts the traffic timer but does not restart the core.
                V2RayManager.startTrafficTimer();
                String retryMsg = "!! retry retryCount " + maxRetries;
                AppLog.log(retryMsg);
                return unit;
            }
            String retryMsg = "!! retry retryCount " + maxRetries;
            AppLog.log(retryMsg);
            // The retry stops the core on this thread, so that startV2Ray below finds it stopped
            // and starts it again.
            new V2rayStopTask(null).invokeSuspend(Unit.INSTANCE);
            // Restarts with the saved retryIndex and tag; retryCount keeps its incremented value
            // across this call.
            V2RayManager.startV2Ray(retryIndex, tag);
        }
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies all four captured values into the new instance; obj is ignored.
        return new VpnStarter(config, service, retryIndex, tag, continuation);
    }

    @Override
    public final Object invoke(Object line, Object continuation) {
        // invokeSuspend runs immediately, so the calling thread performs the network test, the
        // broadcasts and any restart.
        return ((VpnStarter) create((CoroutineScope) line, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
