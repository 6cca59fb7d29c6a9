// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which Maven Central does
// not serve: only the members the app calls; loads answer on the main looper with a blank ad (see StandIn).
package com.google.android.gms.ads;

/** A banner size in dp. */
public final class AdSize {
    public static final AdSize INVALID = new AdSize(0, 0);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
