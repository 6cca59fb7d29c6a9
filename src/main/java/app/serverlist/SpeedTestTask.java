package app.serverlist;

import android.os.AsyncTask;
import android.os.Handler;

import com.free.vpn.fastvpn.securevpn.activity.SpeedActivity;

import core.SpeedTestCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class SpeedTestTask extends AsyncTask<String, Void, Integer> {

    public final SpeedTestCallback activity;

    public boolean cancelled = false;

    public SpeedTestTask(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final Integer doInBackground(String[] params) {
        try {
            String url = params[0];
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            builder.readTimeout(10L, timeUnit);
            builder.connectTimeout(10L, timeUnit);
            builder.writeTimeout(10L, timeUnit);
            OkHttpClient client = builder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            try (Response response = client.newCall(request).execute()) {
                // The body is read through, so the transfer the rate timer measures really happens.
                response.body().bytes();
                return response.code();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1000;
        }
    }

    @Override
    public final void onPostExecute(Integer num) {
        // cancelled only suppresses the UI update, and the request still runs. num is not used.
        // The activity's task is cleared (the next test makes a new one), then messages 2 and 3 are sent.
        if (!this.cancelled && this.activity != null) {
            SpeedActivity speedActivity = (SpeedActivity) this.activity;

            speedActivity.speedTestTask = null;

            Handler handler = speedActivity.speedHandler;
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(3);
        }
    }
}
