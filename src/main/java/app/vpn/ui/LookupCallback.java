/*
 * StringCallback for the IP info request, shared by two screens. The kind given at construction
 * decides which activity the BaseActivity field is cast to and how the parsed IpInfoData is shown.
 * Kind 0 appends six rows to IPInfoActivity.infoItems, and other kinds update rows 1 to 4 of
 * IPLocActivity.infoItems and its map view. Both branches parse with Gson and end by refreshing
 * the matching adapter when it exists.
 */
package app.vpn.ui;

import android.webkit.WebView;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.activity.BaseActivity;
import com.free.vpn.fastvpn.securevpn.activity.IPInfoActivity;
import com.free.vpn.fastvpn.securevpn.activity.IPLocActivity;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityIpLocBinding;
import com.free.vpn.fastvpn.securevpn.entity.InfoItemData;
import com.free.vpn.fastvpn.securevpn.entity.IpInfoData;

import app.serverlist.ServerHolder;
import callbacks.StringCallback;
import errors.RequestError;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles IP info lookup responses: kind 0 fills the IP info list with the current server and the
 * looked-up city, any other kind shows the looked-up location on the IP location screen.
 */
public final class LookupCallback implements StringCallback {

    public final int kind;
    public final BaseActivity activity;

    public LookupCallback(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResponse(String responseText) {
        switch (kind) {
            case 0:
                {
                    // Gson returns null for a null or empty body, and the getCity call below then
                    // throws.
                    Gson gson = new Gson();
                    IpInfoData ipInfo =
                            gson.fromJson(responseText, IpInfoData.class);
                    String city = ipInfo.getCity();
                    // The cast holds only when kind 0 was built with an IPInfoActivity; the
                    // default branch likewise needs an IPLocActivity.
                    IPInfoActivity self = (IPInfoActivity) activity;
                    // Rows are appended, not replaced, so each kind 0 response adds six more: a
                    // server header, the server name, the country, an IP info header, the IP and
                    // the city.
                    self.infoItems.add(new InfoItemData(R.string.text_server));
                    // The value is null when no server is current; it goes through
                    // Intrinsics.checkNotNull before use.
                    String country =
                            ServerHolder.currentServer != null
                                    ? ServerHolder.currentServer.getCountry()
                                    : null;
                    // checkNotNull throws NullPointerException when no server is current. The
                    // header row above is already added by then, but the remaining rows are not.
                    Intrinsics.checkNotNull(country);
                    self.infoItems.add(new InfoItemData(R.string.text_name_of_server, country));
                    String rowCountry =
                            ServerHolder.currentServer != null
                                    ? ServerHolder.currentServer.getCountry()
                                    : null;
                    Intrinsics.checkNotNull(rowCountry);
                    // The country string is passed twice, once as the row text and once as a
                    // second argument of InfoItemData.
                    self.infoItems.add(new InfoItemData(R.string.text_country, rowCountry, rowCountry));
                    self.infoItems.add(new InfoItemData(R.string.text_ip_info));
                    String ip =
                            ServerHolder.currentServer != null
                                    ? ServerHolder.currentServer.getIp()
                                    : null;
                    Intrinsics.checkNotNull(ip);
                    self.infoItems.add(new InfoItemData(R.string.text_ip, ip));
                    self.infoItems.add(new InfoItemData(R.string.text_city, city));
                    if (self.adapter != null) {
                        self.adapter.notifyDataSetChanged();
                    }
                    break;
                }
            default:
                {
                    Gson gson = new Gson();
                    IpInfoData details =
                            gson.fromJson(responseText, IpInfoData.class);
                    IPLocActivity self = (IPLocActivity) activity;
                    ((ActivityIpLocBinding) self.getBinding())
                            .tvLan
                            .setText("Latitude：" + details.getLat());
                    ((ActivityIpLocBinding) self.getBinding())
                            .tvLon
                            .setText("Longitude：" + details.getLon());
                    WebView webView = self.getBinding().wvLocation;
                    webView.loadUrl(
                            "https://www.google.com/maps/@?api=1&map_action=map&center="
                                    + details.getLat()
                                    + ","
                                    + details.getLon()
                                    + "&zoom=12&size=300x300");
                    try {
                        ((InfoItemData) self.infoItems.get(1)).setInfo(self.ip);
                        ((InfoItemData) self.infoItems.get(2)).setInfo(details.getCity());
                        ((InfoItemData) self.infoItems.get(3)).setInfo(details.getRegionName());
                        ((InfoItemData) self.infoItems.get(4)).setInfo(details.getCountry());
                    } catch (Exception e) {
                        // do nothing
                    }
                    // With an adapter the break leaves the switch; without one the return ends the
                    // method. Both have the same effect here, since nothing follows the switch.
                    if (self.infoAdapter != null) {
                        self.infoAdapter.notifyDataSetChanged();
                        break;
                    }
                    return;
                }
        }
    }

    @Override
    public void onError(RequestError anError) {
        // Errors are ignored.
    }
}
