// Stand-in for Fast Android Networking's request (ANRequest.getAsString): runs one GET on the
// shared OkHttpClient's dispatcher and hands the body or a RequestError to the callback on the
// main thread. Live tasks sit in RequestManager.tasks until delivered or cancelled.
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import callbacks.StringCallback;
import errors.RequestError;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import request.RequestManager;

public class HttpTask implements Callback {
    /** One client for every task; its default ProxySelector honours http.proxyHost/http.proxyPort. */
    public static final OkHttpClient client = new OkHttpClient();

    public final HttpRequest request;
    public StringCallback callback;
    public Handler handler;
    /** True once the answer was delivered or the task was cancelled; nothing is delivered after. */
    public volatile boolean finished;
    private Call call;
    private int attempts;

    public HttpTask(HttpRequest request) {
        this.request = request;
    }

    public void execute(StringCallback callback) {
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
        RequestManager.getInstance().tasks.add(this);
        send();
    }

    private synchronized void send() {
        if (finished) return;
        attempts++;
        HttpUrl.Builder url = HttpUrl.get(request.url).newBuilder();
        for (Map.Entry<String, String> p : request.params.entrySet()) url.addQueryParameter(p.getKey(), p.getValue());
        call = (request.client != null ? request.client : client).newCall(new Request.Builder().url(url.build()).build());
        call.enqueue(this);
    }

    /** Cancels the call and drops its answer. Delivery happens in one main-thread step, so
     *  there is never a half-delivered task to spare and force changes nothing. */
    public synchronized void setCancelled(boolean force) {
        finished = true;
        if (call != null) call.cancel();
    }

    @Override
    public void onFailure(Call c, IOException e) {
        if (!finished && attempts < request.maxAttempts) send();
        else deliver(null, new RequestError("connectionError", e));
    }

    @Override
    public void onResponse(Call c, Response response) {
        try (Response r = response) {
            String body = r.body().string();
            if (r.isSuccessful()) deliver(body, null);
            else deliver(null, new RequestError("responseFromServerError " + r.code() + ": " + body, null));
        } catch (IOException e) {
            onFailure(c, e);
        }
    }

    private void deliver(String body, RequestError error) {
        Handler h = handler;
        if (h == null) return;
        h.post(() -> {
            if (finished) return;
            finished = true;
            RequestManager.getInstance().tasks.remove(this);
            StringCallback cb = callback;
            if (cb == null) return;
            if (error == null) cb.onResponse(body);
            else cb.onError(error);
        });
    }
}
