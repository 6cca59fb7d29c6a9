package com.free.vpn.fastvpn.securevpn.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.free.vpn.fastvpn.securevpn.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.kr;
import com.google.android.gms.internal.ads.lm;
import com.google.android.gms.internal.ads.lr;
import com.google.android.gms.internal.ads.zt0;

import k1.g2_2;

import m1.h0_2;

/**
 * Inflates a native ad layout into itself and fills it from a NativeAd. Its views exist only after
 * onFinishInflate, so it must be created from XML before bindNativeAd is called.
 */
public class NativeRenderView extends FrameLayout {
    public NativeAdView adView;
    public TextView titleView, bodyView, advertiserView, callToActionView;

    public MediaView mediaView;
    public ImageView iconView;

    public NativeRenderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Defaults to native_dialog_item. The layout_res attribute can swap in another layout,
        // which must contain the same view ids.
        int nativeRootLayoutId = R.layout.native_dialog_item;
        if (null != attrs) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NativeRenderView, 0, 0);
            try {
                nativeRootLayoutId = typedArray.getResourceId(R.styleable.NativeRenderView_layout_res, nativeRootLayoutId);
            } finally {
                // Recycled in finally so the TypedArray is returned even if the read throws.
                typedArray.recycle();
            }
        }
        LayoutInflater.from(context).inflate(nativeRootLayoutId, this);
    }

    public final void bindNativeAd(NativeAd nativeAd) {
        // Any NativeAd that is not an lr fails here with ClassCastException.
        lr internalAd = (lr) nativeAd;
        // each remote call falls back to null when it fails
        String advertiser;
        try {
            advertiser = internalAd.a.j();
        } catch (RemoteException e) {
            zt0 errorLog = h0_2.a;
            advertiser = null;
        }
        lm remoteAd = internalAd.a;
        String body;
        try {
            body = remoteAd.k();
        } catch (RemoteException e) {
            zt0 errorLog = h0_2.a;
            body = null;
        }
        String callToAction;
        try {
            callToAction = remoteAd.n();
        } catch (RemoteException e) {
            zt0 errorLog = h0_2.a;
            callToAction = null;
        }
        String headline;
        try {
            headline = internalAd.a.w();
        } catch (RemoteException e) {
            zt0 errorLog = h0_2.a;
            headline = null;
        }
        // The headline is always registered, even when null. The assets below are registered only
        // when present.
        titleView.setText(headline);
        adView.setHeadlineView(titleView);
        // Empty or null text hides the view and leaves it unregistered with adView.
        if (TextUtils.isEmpty(body)) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(body);
            adView.setBodyView(bodyView);
        }
        if (TextUtils.isEmpty(advertiser)) {
            advertiserView.setVisibility(View.GONE);
        } else {
            advertiserView.setVisibility(View.VISIBLE);
            advertiserView.setText(advertiser);
            adView.setAdvertiserView(advertiserView);
        }
        if (TextUtils.isEmpty(callToAction)) {
            callToActionView.setVisibility(View.GONE);
        } else {
            callToActionView.setVisibility(View.VISIBLE);
            callToActionView.setText(callToAction);
            adView.setCallToActionView(callToActionView);
        }
        kr icon = internalAd.c;
        if (icon == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon.b_2);
        }
        lm mediaSource = ((lr) nativeAd).a;
        g2_2 currentMedia;
        try {
            // h() is called twice, and either call may throw.
            currentMedia = mediaSource.h() != null ? new g2_2(mediaSource.h()) : null;
        } catch (RemoteException e) {
            zt0 errorLog = h0_2.a;
            currentMedia = null;
        }
        if (null != currentMedia) {
            mediaView.setVisibility(View.VISIBLE);
            adView.setMediaView(mediaView);
            g2_2 mediaContent = null;
            // Fetched again. If this second fetch fails, the media view stays visible but gets
            // null content.
            try {
                if (mediaSource.h() != null) {
                    mediaContent = new g2_2(mediaSource.h());
                }
            } catch (RemoteException e) {
                zt0 errorLog = h0_2.a;
            }
            mediaView.setMediaContent(mediaContent);
        } else {
            mediaView.setVisibility(View.GONE);
        }
        // Attached last, after all asset views are registered.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup is null if the inflated layout lacks that id. bindNativeAd would then throw.
        adView = findViewById(R.id.native_root_view);
        titleView = findViewById(R.id.native_ad_title);
        bodyView = findViewById(R.id.native_ad_desc);
        advertiserView = findViewById(R.id.native_ad_advertiser);
        callToActionView = findViewById(R.id.native_ad_action_btn);
        mediaView = findViewById(R.id.native_ad_media_view);
        iconView = findViewById(R.id.native_ad_image);
    }
}
