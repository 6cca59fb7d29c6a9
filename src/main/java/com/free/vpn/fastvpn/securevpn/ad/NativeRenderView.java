/*
 * A `FrameLayout` that inflates a native ad layout, either the one named by the `layout_res`
 * attribute or the default, and renders a `NativeAd` into it. `onFinishInflate` caches the ad view
 * and its asset views. `bindNativeAd` relies on those cached fields, so the view must have been
 * inflated from XML first. A view created only in code keeps them null. Each optional asset is
 * hidden when absent, and shown and registered with the `NativeAdView` when present, before the ad
 * itself is attached.
 */
package com.free.vpn.fastvpn.securevpn.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.free.vpn.fastvpn.securevpn.R;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeRenderView extends FrameLayout {
    public NativeAdView adView;
    public TextView titleView, bodyView, advertiserView, callToActionView;

    public MediaView mediaView;
    public ImageView iconView;

    public NativeRenderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        int nativeRootLayoutId = R.layout.native_dialog_item;
        if (null != attrs) {
            // The attributes are read through the theme and recycled in `finally`, even if reading
            // fails.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NativeRenderView, 0, 0);
            try {
                // The default layout is kept when the attribute is not set.
                nativeRootLayoutId = typedArray.getResourceId(R.styleable.NativeRenderView_layout_res, nativeRootLayoutId);
            } finally {
                typedArray.recycle();
            }
        }
        // Passing `this` as root attaches the inflated layout as a child. This runs before
        // `onFinishInflate`, so the lookups there can find these views.
        LayoutInflater.from(context).inflate(nativeRootLayoutId, this);
    }

    public final void bindNativeAd(NativeAd nativeAd) {
        // each asset is null when the SDK cannot read it
        String advertiser = nativeAd.getAdvertiser();
        String body = nativeAd.getBody();
        String callToAction = nativeAd.getCallToAction();
        String headline = nativeAd.getHeadline();
        titleView.setText(headline);
        // The headline view is always registered, even when the headline is null and shows empty
        // text.
        adView.setHeadlineView(titleView);
        if (TextUtils.isEmpty(body)) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(body);
            // Only visible asset views are registered, so hidden ones are never reported as ad
            // assets.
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
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            // The icon is displayed but not registered with `adView`.
            iconView.setImageDrawable(icon.getDrawable());
        }
        MediaContent currentMedia = nativeAd.getMediaContent();
        if (null != currentMedia) {
            mediaView.setVisibility(View.VISIBLE);
            adView.setMediaView(mediaView);
            // Fetched again for the media view.
            MediaContent mediaContent = nativeAd.getMediaContent();
            mediaView.setMediaContent(mediaContent);
        } else {
            mediaView.setVisibility(View.GONE);
        }
        // `setNativeAd` comes last, after every asset view has been registered.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Each id must exist in whichever layout was inflated. Otherwise the field stays null and
        // `bindNativeAd` fails on it.
        adView = findViewById(R.id.native_root_view);
        titleView = findViewById(R.id.native_ad_title);
        bodyView = findViewById(R.id.native_ad_desc);
        advertiserView = findViewById(R.id.native_ad_advertiser);
        callToActionView = findViewById(R.id.native_ad_action_btn);
        mediaView = findViewById(R.id.native_ad_media_view);
        iconView = findViewById(R.id.native_ad_image);
    }
}
