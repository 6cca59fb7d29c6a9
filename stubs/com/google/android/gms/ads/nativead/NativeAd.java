// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which Maven Central does
// not serve: only the members the app calls; loads answer on the main looper with a blank ad (see StandIn).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

/** The blank native ad: plain texts made from its unit id, no icon, no media. */
public abstract class NativeAd {
    /** The stand-in's own: the unit the ad was loaded for, and the loader's listener that a tap reports to. */
    public String adUnitId = "";
    public AdListener adListener;

    public String getHeadline() {
        return "Ad of " + adUnitId;
    }

    public String getBody() {
        return "A blank native ad loaded for " + adUnitId;
    }

    public String getAdvertiser() {
        return "Ads stand-in";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    /** The blank ad holds nothing to release. */
    public void destroy() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
