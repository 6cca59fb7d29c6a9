package app.vpn.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.bf0;
import com.google.android.gms.internal.ads.cf0;
import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.io;
import com.google.android.gms.internal.ads.js;
import com.google.android.gms.internal.ads.we0;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import adqueue.EventReporter;
import adqueue.QueueFlusher;
import ads.AdOptions;
import ads.RequestWrapper;
import analytics.AppInfo;
import analytics.EventParcel;
import analytics.FetchResultRunnable;
import analytics.MeasurementLogger;
import analytics.MeasurementRuntime;
import analytics.MeasurementService;
import analytics.MeasurementServiceApi;
import analytics.MeasurementUtils;
import analytics.NetworkFetcher;
import analytics.RuntimeComponent;
import analytics.RuntimeHolder;
import analytics.ServiceClient;
import analytics.ServiceTask;
import analytics.Worker;
import callbacks.LoadCallback;
import callbacks.UnityFlutterDetector;
import common.Clock;
import refs.ServiceRef;

// The type selects which of the tasks below is run.
public final class AsyncTaskRunnable implements Runnable {
    /**
     * What each slot holds depends on the constructor used. For example, type 7 keeps the URL in
     * arg1 and the fetcher in arg3.
     */
    public final int type;
    public final Object holder;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Type 10 logs an event named "_err" with the bundle as its parameters, passing str along to
     * logEvent.
     */
    public AsyncTaskRunnable(ServiceRef ref, String str, Bundle bundle) {
        this.type = 10;
        this.holder = ref;
        this.arg1 = str;
        this.arg2 = "_err";
        this.arg3 = bundle;
    }

    /**
     * Results go back to the worker as a separate posted task, not inside the fetch itself.
     */
    public final void dispatchResult(int responseCode, IOException error, byte[] body, Map headers) {
        Worker worker = ((NetworkFetcher) this.arg3).runtime.worker;
        MeasurementRuntime.checkInitialized(worker);
        worker.post(new FetchResultRunnable(this, responseCode, error, body, headers));
    }

    @Override
    public final void run() {
        // Every throwable, checked or not, leaves run() unchanged through sneakyThrow.
        try {
            int t = this.type;
            byte[] bytes = null;
            Object arg2 = this.arg2;
            Object holder = this.holder;
            Object arg3 = this.arg3;
            Object arg1 = this.arg1;
            switch (t) {
                case 0: {
                    // Type 0 resets the ping, download and upload readouts and empties their chart
                    // containers.
                    PageHolder pageHolder = (PageHolder) holder;
                    ((TextView) pageHolder.pingText).setText("0 ms");
                    ((LinearLayout) arg1).removeAllViews();
                    ((TextView) pageHolder.downloadText).setText("0 Mbps");
                    ((LinearLayout) arg2).removeAllViews();
                    ((TextView) pageHolder.uploadText).setText("0 Mbps");
                    ((LinearLayout) arg3).removeAllViews();
                    return;
                }
                case 1: {
                    Context context = (Context) arg1;
                    String str = (String) arg2;
                    RequestWrapper wrapper = (RequestWrapper) arg3;
                    LoadCallback callback = (LoadCallback) holder;
                    try {
                        io loader = new io(context, str);
                        loader.b(wrapper.request, callback);
                    } catch (IllegalStateException e) {
                        js.c(context).b("InterstitialAd.load", e);
                    }
                    return;
                }
                case 2: {
                    QueueFlusher flusher = (QueueFlusher) arg1;
                    we0 we = (we0) arg2;
                    ArrayDeque deque = (ArrayDeque) arg3;
                    ArrayDeque deque2 = (ArrayDeque) holder;
                    // The "to" queue is flushed before the "of" queue.
                    flusher.flush(we, deque, "to");
                    flusher.flush(we, deque2, "of");
                    return;
                }
                case 3: {
                    cf0 cf = (bf0) arg1;
                    we0 we = (we0) arg2;
                    String str = (String) arg3;
                    Pair[] pairArr = (Pair[]) holder;
                    Map map;
                    // Without we, a copy of cf.a is filled, leaving that map unchanged. With we,
                    // its own map is modified in place. A ConcurrentHashMap copy rejects null keys
                    // and values.
                    if (we == null) {
                        cf.getClass();
                        map = new ConcurrentHashMap<>(cf.a);
                    } else {
                        map = we.a;
                    }
                    map.put("action", str);
                    // Pairs are applied after "action", so a pair keyed "action" replaces it.
                    for (Pair pair : pairArr) {
                        map.put((String) pair.first, (String) pair.second);
                    }
                    cf.a(map, false);
                    return;
                }
                case 4: {
                    EventReporter reporter = (EventReporter) arg1;
                    String str = (String) arg2;
                    String str2 = (String) arg3;
                    we0 we = (we0) holder;
                    reporter.sink.report(str, str2, we);
                    return;
                }
                case 5: {
                    Context context = (Context) arg1;
                    AdOptions options = (AdOptions) arg2;
                    RequestWrapper wrapper = (RequestWrapper) arg3;
                    UnityFlutterDetector detector = (UnityFlutterDetector) holder;
                    // A null wrapper passes a null request.
                    gs loader = new gs(context, options, wrapper != null ? wrapper.request : null, 0);
                    loader.n(detector);
                    return;
                }
                case 6: {
                    ServiceClient client = ((RuntimeHolder) holder).runtime.getServiceClient();
                    AtomicReference reference = (AtomicReference) arg1;
                    String str = (String) arg2;
                    String str2 = (String) arg3;
                    // Both checks run before any service work: the call must be on the worker,
                    // with the client ready.
                    client.checkOnWorker();
                    client.checkReady();
                    AppInfo appInfo = client.getAppInfo(false);
                    client.runOnService(new ServiceTask(client, reference, str, str2, appInfo));
                    return;
                }
                case 7: {
                    Worker worker = ((NetworkFetcher) arg3).runtime.worker;
                    MeasurementRuntime.checkInitialized(worker);
                    // The fetch must run on the worker thread.
                    worker.checkOnWorkerThread();
                    HttpURLConnection connection = null;
                    int responseCode = 0;
                    Map<String, List<String>> headerFields = null;
                    byte[] body;
                    try {
                        RuntimeComponent fetcher = (NetworkFetcher) arg3;
                        URLConnection opened = ((URL) arg1).openConnection();
                        if (!(opened instanceof HttpURLConnection)) {
                            throw new IOException("Failed to obtain HTTP connection");
                        }
                        HttpURLConnection configured = (HttpURLConnection) opened;
                        configured.setDefaultUseCaches(false);
                        fetcher.runtime.getClass();
                        // The connect timeout is 60000 ms and the read timeout 61000 ms.
                        configured.setConnectTimeout(60000);
                        fetcher.runtime.getClass();
                        configured.setReadTimeout(61000);
                        // Redirects are not followed, so a 3xx reaches the caller with its own
                        // code and headers.
                        configured.setInstanceFollowRedirects(false);
                        configured.setDoInput(true);
                        // Only a fully configured connection is disconnected on failure
                        connection = configured;
                        responseCode = connection.getResponseCode();
                        headerFields = connection.getHeaderFields();
                        InputStream inputStream = null;
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // For 4xx and 5xx responses HttpURLConnection throws IOException here.
                            // Those arrive as an error with the code and headers already filled.
                            inputStream = connection.getInputStream();
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = inputStream.read(buffer);
                                // read returns -1 at end of stream. With a non-empty buffer, 0
                                // does not occur.
                                if (read <= 0) {
                                    break;
                                }
                                byteArrayOutputStream.write(buffer, 0, read);
                            }
                            body = byteArrayOutputStream.toByteArray();
                        } finally {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    } catch (IOException e) {
                        if (connection != null) {
                            connection.disconnect();
                        }
                        dispatchResult(responseCode, e, null, headerFields);
                        return;
                    } catch (Throwable e) {
                        if (connection != null) {
                            connection.disconnect();
                        }
                        dispatchResult(responseCode, null, null, headerFields);
                        throw e;
                    }
                    // On success the connection is closed before the full body is dispatched.
                    connection.disconnect();
                    dispatchResult(responseCode, null, body, headerFields);
                    return;
                }
                case 8: {
                    ServiceClient client = ((AppMeasurementDynamiteService) holder).t.getServiceClient();
                    com.google.android.gms.internal.measurement.k0_2 receiver = (com.google.android.gms.internal.measurement.k0_2) arg1;
                    EventParcel event = (EventParcel) arg2;
                    String str = (String) arg3;
                    client.checkOnWorker();
                    client.checkReady();
                    MeasurementRuntime runtime = client.runtime;
                    MeasurementUtils utils = runtime.utils;
                    MeasurementRuntime.checkNotNull(utils);
                    utils.getClass();
                    // When this check fails, the receiver gets an empty array rather than nothing,
                    // so it still gets an answer.
                    if (com.google.android.gms.common.f_2.b_2.c(utils.runtime.context, 12451000) != 0) {
                        MeasurementLogger logger = runtime.logger;
                        MeasurementRuntime.checkInitialized(logger);
                        logger.warnLog.log("Not bundling data. Service unavailable or out of date");
                        MeasurementUtils utils2 = runtime.utils;
                        MeasurementRuntime.checkNotNull(utils2);
                        utils2.sendBytes(receiver, new byte[0]);
                        return;
                    }
                    // Argument order puts client in holder, event in arg1, str in arg2 and
                    // receiver in arg3, matching type 9.
                    client.runOnService(new AsyncTaskRunnable(client, event, str, receiver, 9));
                    return;
                }
                case 9: {
                    try {
                        ServiceClient client = (ServiceClient) holder;
                        MeasurementServiceApi service = client.service;
                        if (service == null) {
                            MeasurementLogger logger = client.runtime.logger;
                            MeasurementRuntime.checkInitialized(logger);
                            logger.errorLog.log("Discarding data. Failed to send event to service to bundle");
                        } else {
                            bytes = service.bundleEvent((EventParcel) arg1, (String) arg2);
                            ((ServiceClient) holder).onServiceCallDone();
                        }
                    } catch (RemoteException e) {
                        MeasurementLogger logger = ((ServiceClient) holder).runtime.logger;
                        MeasurementRuntime.checkInitialized(logger);
                        logger.errorLog.logWith(e, "Failed to send event to the service to bundle");
                    } finally {
                        MeasurementUtils utils = ((ServiceClient) holder).runtime.utils;
                        MeasurementRuntime.checkNotNull(utils);
                        utils.sendBytes((com.google.android.gms.internal.measurement.k0_2) arg3, bytes);
                    }
                    return;
                }
                case 10: {
                    ServiceRef ref = (ServiceRef) holder;
                    MeasurementUtils utils = ((MeasurementService) ref.service).getUtils();
                    String str2 = (String) arg1;
                    String str = (String) arg2;
                    Bundle bundle = (Bundle) arg3;
                    ((Clock) ((MeasurementService) ref.service).getClock()).getClass();
                    // The origin is "auto" and the timestamp is wall-clock milliseconds. The event
                    // name comes from arg2.
                    EventParcel event = utils.createEvent(str, bundle, "auto", System.currentTimeMillis(), false);
                    MeasurementService service = (MeasurementService) ref.service;
                    LoadCallback.checkNotNull(event);
                    service.logEvent(event, str2);
                    return;
                }
                default: {
                    // Works like type 6, but the result goes to receiver instead of an
                    // AtomicReference.
                    ServiceClient client = ((AppMeasurementDynamiteService) holder).t.getServiceClient();
                    com.google.android.gms.internal.measurement.k0_2 receiver = (com.google.android.gms.internal.measurement.k0_2) arg1;
                    String str = (String) arg2;
                    String str2 = (String) arg3;
                    client.checkOnWorker();
                    client.checkReady();
                    AppInfo appInfo = client.getAppInfo(false);
                    client.runOnService(new ServiceTask(client, str, str2, appInfo, receiver));
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public AsyncTaskRunnable(Object holder, Object arg1, Object arg2, Object arg3, int type) {
        this.type = type;
        this.holder = holder;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * flag is not stored. It only selects this overload, where holder comes last.
     */
    public AsyncTaskRunnable(Object arg1, Object arg2, Object arg3, Object holder, int type, int flag) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.holder = holder;
    }

    public AsyncTaskRunnable(RuntimeHolder runtimeHolder, AtomicReference atomicReference, String str, String str2) {
        this.type = 6;
        this.holder = runtimeHolder;
        this.arg1 = atomicReference;
        this.arg2 = str;
        this.arg3 = str2;
    }

    public AsyncTaskRunnable(NetworkFetcher fetcher, String name, URL url, ServiceRef ref) {
        this.type = 7;
        this.arg3 = fetcher;
        // An empty name is rejected before the URL, ref or name are stored.
        LoadCallback.checkNotEmpty(name);
        this.arg1 = url;
        this.holder = ref;
        this.arg2 = name;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable is thrown as is. The method
        // never returns normally.
        throw (T) thrown;
    }
}
