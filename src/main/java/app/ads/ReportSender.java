package app.ads;

import android.os.Handler;

import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import app.text.StringHelper;

import app.server2.ServerHolder;

import app.http.CallBuilder;

import app.http.HttpRequest;

import app.callback.ReportCallback;

import app.config.ReportConfig;

import app.request.RequestQueue;

public final class ReportSender {


    public final void reportConnection(String label, String server, String status) {
        int mode = ReportConfig.getInstance().mode;
        if (mode != 1) {
            return;
        }
        if (useDelay) {
            Handler handler = new Handler();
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
        StringBuilder infoBuilder = StringHelper.builderOf(label, ",after_connect,");
        ServerEntity currentServer = ServerHolder.currentServer;
        androidx.fragment.app.a_2.s(infoBuilder, currentServer == null ? "local" : currentServer.getIp(), ",", server, ",");
        String fullInfo = infoBuilder.append(status).toString();

        CallBuilder callBuilder = new CallBuilder("http://203.0.113.10/info.php");
        callBuilder.addParam("imei", this.imei);
        callBuilder.addParam("pk", this.packageName);
        callBuilder.addParam("version", "512");
        callBuilder.addParam("country", this.country);
        callBuilder.addParam("mobile", "ap");
        callBuilder.addParam("lang", this.language);
        ServerEntity ipServer = ServerHolder.currentServer;
        callBuilder.addParam("ip", ipServer != null ? ipServer.getIp() : "local");
        callBuilder.addParam("info", fullInfo);
        callBuilder.method = 1;
        HttpRequest requestBuilder = new HttpRequest(callBuilder);
        ReportCallback callback = new ReportCallback(this);

        requestBuilder.type = 1;
        requestBuilder.callback = callback;
        RequestQueue.getInstance().add(requestBuilder);
    }

    public static ReportSender getInstance() {
        if (instance == null) {
            instance = new ReportSender();
        }
        return instance;
    }
}
