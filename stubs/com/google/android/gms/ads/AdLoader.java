// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which Maven Central does
// not serve: only the members the app calls; loads answer on the main looper with a blank ad (see StandIn).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Loads native ads: a blank NativeAd to the native listener, or no fill to the AdListener. */
public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        StandIn.post(() -> {
            if (StandIn.failLoads) {
                if (builder.adListener != null) builder.adListener.onAdFailedToLoad(StandIn.noFill());
            } else if (builder.nativeListener != null) {
                NativeAd ad = new NativeAd() {
                };
                ad.adUnitId = builder.adUnitId;
                ad.adListener = builder.adListener;
                builder.nativeListener.onNativeAdLoaded(ad);
            }
        });
    }

    public static class Builder {
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;
        NativeAdOptions nativeAdOptions;
        final String adUnitId;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
