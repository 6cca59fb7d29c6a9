package app.vpn.ui;

import android.text.TextUtils;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.activity.SpeedActivity;
import com.free.vpn.fastvpn.securevpn.entity.IpData;

import callbacks.StringCallback;
import errors.RequestError;
import com.google.gson.Gson;

/**
 * Reads the public IP from the DNS lookup response, stores it on the activity and starts the speed
 * test on a background thread.
 */
public final class SpeedLookupCallback implements StringCallback {

    public final SpeedActivity activity;

    public SpeedLookupCallback(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // An empty body, a null parse result or a missing dns object leave ip and isFlow
        // unchanged, so another click retries the lookup.
        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            IpData ipResp = gson.fromJson(response, IpData.class);
            if (ipResp != null) {
                if (ipResp.getDns() != null) {
                    activity.ip = ipResp.getDns().getIp();
                    // Set before the thread starts, as in SpeedClickListener, so later clicks are
                    // ignored during the test.
                    activity.isFlow = true;
                    new Thread(new TargetRunnable(activity, 3)).start();
                }
            }
        }
    }

    @Override
    public void onError(RequestError anError) {
        // No test runs: the start control shows it can be tried again.
        activity.getBinding().tvTest.setText(R.string.text_test_again);
    }
}
