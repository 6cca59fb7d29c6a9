package app.server2;

import android.os.AsyncTask;
import android.os.Handler;

import com.free.vpn.fastvpn.securevpn.activity.SpeedActivity;

import i5.a0;
import i5.b0_2;
import i5.d0_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import m5.g_2;

public final class SpeedTestTask extends AsyncTask<String, Void, Integer> {

    public final ActivityCallback activity;

    public boolean cancelled = false;

    public SpeedTestTask(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final Integer doInBackground(String[] params) {
        try {
            String url = params[0];
            a0 builder = new a0();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            builder.b(10L, timeUnit);
            builder.a(10L, timeUnit);
            builder.c(10L, timeUnit);
            b0_2 client = new b0_2(builder);
            d0_2 requestBuilder = new d0_2();
            requestBuilder.d(url);
            f3.b request = requestBuilder.a();
            return new g_2(client, request, false).d().z;
        } catch (IOException e) {
            e.printStackTrace();
            return -1000;
        }
    }

    @Override
    public final void onPostExecute(Integer num) {
        // cancelled only suppresses the UI update, and the request still runs. num is not used.
        // The activity's lastRxBytes is cleared, then messages 2 and 3 are sent in that order.
        if (!this.cancelled && this.activity != null) {
            SpeedActivity speedActivity = (SpeedActivity) this.activity;

            speedActivity.lastRxBytes = null;

            Handler handler = speedActivity.handler;
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(3);
        }
    }
}
