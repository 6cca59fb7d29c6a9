/*
 * Sends a connection report as a form POST to the backend's /info.php path. reportConnection goes
 * on only when the ReportConfig mode is 1. It then either sends at once or, when useDelay is set,
 * posts a DispatchTask that calls sendInfo 15 seconds later. sendInfo builds an info line, adds
 * the device fields set once in getInstance, and sends the request asynchronously.
 */
package app.ads;

import android.os.Handler;

import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import java.io.IOException;

import app.serverlist.ServerHolder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import app.config.ConfigFetcher;
import app.config.ReportConfig;

public final class ReportSender {


    public final void reportConnection(String label, String server, String status) {
        int mode = ReportConfig.getInstance().mode;
        if (mode != 1) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so the delayed path must be called
        // from a thread that has one.
        if (useDelay) {
            Handler handler = new Handler();
            // The arguments go in as event, callback and transport, and DispatchTask passes them
            // back to sendInfo in that same order.
            handler.postDelayed(new DispatchTask(this, label, server, status, 0), 15000);
        } else {
            sendInfo(label, server, status);
        }
    }

    public String country = "";
    public String imei = "";
    public String language = "";
    public String packageName = "";

    public static ReportSender instance;
    public static boolean useDelay;
    public final void sendInfo(String label, String server, String status) {
        // With label "a", server "s", status "ok" and no current server, the line becomes
        // "a,after_connect,local,s,ok".
        StringBuilder infoBuilder = new StringBuilder(label).append(",after_connect,");
        ServerEntity currentServer = ServerHolder.currentServer;
        infoBuilder.append(currentServer == null ? "local" : currentServer.getIp()).append(",").append(server).append(",");
        String fullInfo = infoBuilder.append(status).toString();

        FormBody.Builder callBuilder = new FormBody.Builder();
        callBuilder.add("imei", this.imei);
        callBuilder.add("pk", this.packageName);
        callBuilder.add("version", "512");
        callBuilder.add("country", this.country);
        callBuilder.add("mobile", "ap");
        callBuilder.add("lang", this.language);
        ServerEntity ipServer = ServerHolder.currentServer;
        // Uses "local" when no server is selected, matching the info line.
        callBuilder.add("ip", String.valueOf(ipServer != null ? ipServer.getIp() : "local"));
        callBuilder.add("info", fullInfo);
        Request request = new Request.Builder().url(ConfigFetcher.backendUrl("/info.php")).post(callBuilder.build()).build();
        // The answer is not read.
        ConfigFetcher.defaultClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection back to the OkHttp client.
                response.close();
            }
        });
    }

    /**
     * The device fields are filled only when the instance is first created; later changes to
     * language or locale are not picked up.
     */
    public static ReportSender getInstance() {
        if (instance == null) {
            instance = new ReportSender();
            instance.imei = (String) ConfigFetcher.INSTANCE.getLazyClient().getValue();
            instance.packageName = ConfigFetcher.INSTANCE.getPackageName();
            instance.language = ConfigFetcher.INSTANCE.getLanguage();
            instance.country = java.util.Locale.getDefault().getCountry().toLowerCase();
        }
        return instance;
    }
}
