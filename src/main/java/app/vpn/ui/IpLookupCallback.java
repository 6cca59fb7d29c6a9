package app.vpn.ui;

import android.text.TextUtils;

import com.free.vpn.fastvpn.securevpn.activity.IPLocActivity;
import com.free.vpn.fastvpn.securevpn.entity.IpData;

import callbacks.StringCallback;
import errors.RequestError;
import com.google.gson.Gson;

/**
 * Reads the public IP from the DNS lookup response, stores it on the activity and asks it to load
 * the IP info.
 */
public final class IpLookupCallback implements StringCallback {

    public final IPLocActivity activity;

    public IpLookupCallback(IPLocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String responseText) {
        // An empty body, a null parse result or a missing dns object leave ip unchanged and skip
        // fetchIpInfo.
        if (!TextUtils.isEmpty(responseText)) {
            Gson gson = new Gson();
            IpData ipResp = gson.fromJson(responseText, IpData.class);
            if (ipResp != null) {
                if (ipResp.getDns() != null) {
                    // Stored before fetchIpInfo is called, so the new ip is already on the
                    // activity when that call runs.
                    activity.ip = ipResp.getDns().getIp();
                    activity.fetchIpInfo();
                }
            }
        }
    }

    @Override
    public void onError(RequestError anError) {
        // Errors are ignored.
    }
}
