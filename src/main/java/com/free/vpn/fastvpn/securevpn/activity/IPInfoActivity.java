/*
 * Shows details about the current server's IP in a RecyclerView. onCreate sets up the title bar
 * and an InfoAdapter over infoItems. If ServerHolder has a server with a non-empty IP, it sends a
 * lookup for that IP through HttpTask with LookupCallback; otherwise it shows an "Error" toast.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.adapter.InfoAdapter;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityIpInfoBinding;
import com.free.vpn.fastvpn.securevpn.databinding.LayoutTitleBarBinding;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import java.util.ArrayList;

import http.HttpRequest;
import http.HttpTask;

import app.serverlist.ServerHolder;


import app.vpn.ui.FinishOnClickListener;
import app.vpn.ui.LookupCallback;

public final class IPInfoActivity extends BaseActivity<ActivityIpInfoBinding> {
    public final ArrayList infoItems = new ArrayList<>();
    public InfoAdapter adapter;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_ip_info, null, false);
        // id tracks the view being checked, so the exception names whichever required view is
        // absent.
        int id = R.id.layout_title;
        View titleView = ViewBindings.findChildViewById(view, id);
        if (titleView != null) {
            LayoutTitleBarBinding titleBinding = LayoutTitleBarBinding.bind(titleView);
            id = R.id.rvContent;
            RecyclerView contentView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (contentView != null) {
                return new ActivityIpInfoBinding((LinearLayout) view, titleBinding, contentView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getBinding().layoutTitle.tvTitle.setText(R.string.activity_title_ip_info);
        getBinding().layoutTitle.ivBack.setOnClickListener(new FinishOnClickListener(this, 2));
        RecyclerView recyclerView = getBinding().rvContent;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new InfoAdapter(this, this.infoItems);
        getBinding().rvContent.setAdapter(this.adapter);
        ServerEntity server = ServerHolder.currentServer;
        String ip = server != null ? server.getIp() : null;
        // A missing server gives a null ip and an empty address gives length 0; both end in the
        // toast, so no request is built without an address.
        if (ip == null || ip.length() == 0) {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        } else {
            ServerEntity current = ServerHolder.currentServer;
            // The server's IP is appended to the ip-api.com JSON lookup path; currentServer is
            // read again here rather than reusing ip.
            String url = "http://ip-api.com/json/" + (current != null ? current.getIp() : null);
            HttpRequest request = new HttpRequest(url);
            request.maxAttempts = 3;
            new HttpTask(request).execute(new LookupCallback(this, 0));
        }
    }
}
