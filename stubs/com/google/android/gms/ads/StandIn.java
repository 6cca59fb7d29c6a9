// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which Maven Central does
// not serve: only the members the app calls; loads answer on the main looper with a blank ad (see StandIn).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's own switch and helpers; no such class exists in the real SDK. */
public final class StandIn {
    /** Tests set this to make every load answer onAdFailedToLoad (no fill) instead of a blank ad. */
    public static boolean failLoads;

    /** Every answer comes later on the main looper, as the real SDK's callbacks do. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}
