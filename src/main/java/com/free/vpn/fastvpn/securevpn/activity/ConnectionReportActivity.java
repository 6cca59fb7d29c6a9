/*
 * Shows a summary of a finished connection, read from the ConnectReportBean in the intent extra
 * "bean". inflateBinding checks each required view in turn and throws, naming the first one it
 * cannot find. onCreate fills the title bar, the server row (flag, country code) and the duration
 * from the bean. It tolerates a missing bean. It then renders the shared native ad into
 * flContainer, which onDestroy releases.
 */
package com.free.vpn.fastvpn.securevpn.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.fastvpn.securevpn.App;
import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.ad.NativeRenderView;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityConnectionReportBinding;
import com.free.vpn.fastvpn.securevpn.databinding.LayoutTitleBarBinding;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ConnectReportBean;
import com.free.vpn.fastvpn.securevpn.views.CustomItemView;

import java.io.IOException;
import java.io.InputStream;

import actions.ReportClickListener;

import logging.Logger;

import ads.NativeAdRenderer;


import navigation.ActivityStarter;

import kotlin.text.StringsKt;

public final class ConnectionReportActivity extends BaseActivity<ActivityConnectionReportBinding> {
    /**
     * The launch helper other screens use; DisconnectActivity calls Companion.start with its
     * report to open this screen.
     */
    public static final ActivityStarter Companion = new ActivityStarter(14, 0);
    /**
     * Null when the intent carries no "bean" extra, so every read in onCreate goes through a null
     * check.
     */
    public ConnectReportBean report;

    @Override
    public final ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_connection_report, null, false);
        int id = R.id.clCountry;
        // clCountry, clTime and tvTimeTip must exist in the layout, but they are only checked and
        // are not stored in the binding.
        if (ViewBindings.findChildViewById(root, id) != null) {
            id = R.id.clTime;
            if (ViewBindings.findChildViewById(root, id) != null) {
                id = R.id.flContainer;
                NativeRenderView flContainer = ViewBindings.findChildViewById(root, id);
                if (flContainer != null) {
                    id = R.id.layoutServer;
                    CustomItemView layoutServer = ViewBindings.findChildViewById(root, id);
                    if (layoutServer != null) {
                        id = R.id.layout_title;
                        View layoutTitle = ViewBindings.findChildViewById(root, id);
                        if (layoutTitle != null) {
                            LayoutTitleBarBinding titleBinding = LayoutTitleBarBinding.bind(layoutTitle);
                            id = R.id.tvTimeDur;
                            AppCompatTextView tvTimeDur = ViewBindings.findChildViewById(root, id);
                            if (tvTimeDur != null) {
                                id = R.id.tvTimeTip;
                                if (ViewBindings.findChildViewById(root, id) != null) {
                                    return new ActivityConnectionReportBinding((ConstraintLayout) root, flContainer,
                                            layoutServer, titleBinding, tvTimeDur);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the last lookup attempted, which is the one that returned null.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 33 and above the extra is read with its class. Older versions use getParcelableExtra
        // with key "bean". A missing extra leaves report null, and each use below checks for that.
        this.report = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? getIntent().getParcelableExtra("bean", ConnectReportBean.class)
                : getIntent().getParcelableExtra("bean"));

        getBinding().layoutTitle.tvTitle.setText(getString(R.string.connection_report));
        getBinding().layoutTitle.ivBack.setOnClickListener(new ReportClickListener(this, 1));

        ConnectReportBean countryReport = this.report;
        String country = countryReport != null ? countryReport.getCountry() : null;
        // The flag assets name the United Kingdom "GB".
        String realCountry = StringsKt.equals(country, "UK", false) ? "GB" : country;
        // Flags come from the app's assets under flags/<code>.png, e.g. a report country of "DE"
        // opens flags/DE.png and "UK" opens flags/GB.png.
        AssetManager assetManager = App.instance.getAssets();

        Bitmap bitmap = null;
        try {
            InputStream inputStream = assetManager.open("flags/" + realCountry + ".png");
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        getBinding().layoutServer.setIconImage(bitmap);
        // The title keeps the report's own code, so "UK" is shown as is even though the flag came
        // from GB; with no bean the title is left unchanged.
        if (country != null) {
            getBinding().layoutServer.setTitle(country);
        }
        // setContent(null) clears the server row's second line.
        getBinding().layoutServer.setContent(null);

        AppCompatTextView textView = getBinding().tvTimeDur;
        ConnectReportBean durationReport = this.report;
        // The duration text is the bean's getDurtion value as is, or null when there is no bean.
        textView.setText(durationReport != null ? durationReport.getDurtion() : null);
        StringBuilder sb = new StringBuilder("bean?.durtion ");
        ConnectReportBean logReport = this.report;
        sb.append(logReport != null ? logReport.getDurtion() : null);
        String message = sb.toString();
        // The logger is initialised before its printer is used, and the duration line is logged
        // with priority 6.
        Logger.init();
        Logger.printer.log(6, message);

        NativeAdRenderer.getInstance().renderInto(getBinding().flContainer);
    }

    @Override
    public final void onDestroy() {
        // The shared native ad from onCreate is released before super.onDestroy runs.
        NativeAdRenderer.getInstance().destroyNativeAd();
        super.onDestroy();
    }
}
