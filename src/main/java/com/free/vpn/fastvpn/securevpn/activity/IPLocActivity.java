/*
 * Shows location details for an IP address. It sets up the title bar, a list of info rows and a
 * web view with JavaScript on, then starts an IP lookup. Which lookup runs depends on
 * MainActivity.vpnMode, on the "ip" extra and on ServerHolder.currentServer. The lookups run
 * asynchronously and each callback is given this activity. fetchIpInfo queries ip-api.com for
 * whatever address the ip field holds at the time it is called.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.adapter.InfoAdapter;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityIpLocBinding;
import com.free.vpn.fastvpn.securevpn.databinding.LayoutTitleBarBinding;
import com.free.vpn.fastvpn.securevpn.entity.InfoItemData;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;
import com.free.vpn.fastvpn.securevpn.views.ScrollLayoutManager;

import http.HttpRequest;
import http.HttpTask;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.serverlist.ServerHolder;


import java.util.ArrayList;

import app.vpn.ui.FinishOnClickListener;
import app.vpn.ui.IpInfoLauncher;
import app.vpn.ui.IpLookupCallback;
import app.vpn.ui.LookupCallback;

public final class IPLocActivity extends BaseActivity<ActivityIpLocBinding> {
    public static final int DEFAULT_SOURCE = 0;

    public InfoAdapter infoAdapter;
    /**
     * Address to look up. onCreate overwrites this initial empty string with the intent extra,
     * which is null when the extra is absent, and fetchIpInfo reads it.
     */
    public String ip = "";
    /**
     * Rows in fixed order: header, IP, city, region, country, which are indices 0 to 4 once
     * onCreate has run.
     */
    public final ArrayList<InfoItemData> infoItems = new ArrayList<>();

    // Inflates the layout and binds its required child views.
    @Override
    public final ViewBinding inflateBinding() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_ip_loc, null, false);
        // id is reassigned before each lookup, so when the nested checks fall through it holds the
        // first missing view's ID; e.g. if the title and list are found but tvLan is not, id is
        // R.id.tvLan.
        int id = R.id.layout_title;
        View layoutTitle = ViewBindings.findChildViewById(rootView, id);
        if (layoutTitle != null) {
            LayoutTitleBarBinding layoutTitleBinding = LayoutTitleBarBinding.bind(layoutTitle);
            id = R.id.rvContent;
            RecyclerView rvContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvContent != null) {
                id = R.id.tvLan;
                TextView tvLan = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvLan != null) {
                    id = R.id.tvLon;
                    TextView tvLon = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvLon != null) {
                        id = R.id.wvLocation;
                        WebView wvLocation = (WebView) ViewBindings.findChildViewById(rootView, id);
                        if (wvLocation != null) {
                            return new ActivityIpLocBinding((LinearLayout) rootView, layoutTitleBinding, rvContent, tvLan, tvLon, wvLocation);
                        }
                    }
                }
            }
        }
        // Reached only when one of the five required views is absent; the message names that
        // view's resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding().layoutTitle.tvTitle.setText(R.string.activity_title_ip_loc);
        getBinding().layoutTitle.ivBack.setOnClickListener(new FinishOnClickListener(this, 3));
        getBinding().rvContent.setLayoutManager(new ScrollLayoutManager(this));
        getBinding().rvContent.setHasFixedSize(true);
        getBinding().rvContent.setNestedScrollingEnabled(false);
        getBinding().wvLocation.getSettings().setJavaScriptEnabled(true);

        // The extra goes into both the local and the field, so later steps see null when the
        // caller passed no "ip".
        String ipLoc = ip = getIntent().getStringExtra("ip");
        if (MainActivity.vpnMode == 0) {
            ServerEntity server;
            // Only with a non-empty extra and a selected server is the server's IP used and looked
            // up directly; every other case falls back to the edns endpoint, whose URL carries no
            // address.
            if (!TextUtils.isEmpty(ipLoc) && (server = ServerHolder.currentServer) != null) {
                ip = server.getIp();
                fetchIpInfo();
            } else {
                HttpRequest request = new HttpRequest("http://edns.ip-api.com/json");
                // Same maxAttempts value as fetchIpInfo uses; IpLookupCallback receives this
                // activity.
                request.maxAttempts = 3;
                new HttpTask(request).execute(new IpLookupCallback(this));
            }
        } else {
            // Other modes run IpInfoLauncher in the lifecycle scope, which is cancelled when the
            // activity is destroyed.
            BuildersKt.launch(
                    LifecycleOwnerKt.getLifecycleScope(this),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new IpInfoLauncher(this, null)
            );
        }

        infoItems.add(new InfoItemData(R.string.text_ip_info));
        // TextUtils.isEmpty treats null as empty, so a missing address gives an empty IP row
        // rather than a null value.
        infoItems.add(
                TextUtils.isEmpty(ip)
                        ? new InfoItemData(R.string.text_ip, "")
                        : new InfoItemData(R.string.text_ip, ip)
        );
        infoItems.add(new InfoItemData(R.string.text_city, ""));
        infoItems.add(new InfoItemData(R.string.text_region, ""));
        infoItems.add(new InfoItemData(R.string.text_country, ""));

        // The adapter is built over the same infoItems list, after the lookups have been started.
        infoAdapter = new InfoAdapter(this, infoItems);
        getBinding().rvContent.setAdapter(infoAdapter);
    }

    public final void fetchIpInfo() {
        // Covers both null and "" (e.g. a null extra while vpnMode is 0 and no server is
        // selected).
        if (TextUtils.isEmpty(ip)) {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        } else {
            String url = "http://ip-api.com/json/" + ip;

            HttpRequest request = new HttpRequest(url);
            request.maxAttempts = 3;
            new HttpTask(request).execute(new LookupCallback(this, 1));
        }
    }
}
