package ads;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;


/**
 * Posted by BannerAdManager. kind 5 (BannerAdManager.showBanner): puts the
 * manager's current banner into the container, taking it out of any earlier container first.
 */
public final class BannerAttachRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public BannerAttachRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        AdView adView = ((BannerAdManager) target).adView;
        FrameLayout container = (FrameLayout) arg;
        // A waterfall step may have dropped the banner since this was posted.
        if (adView == null) return;
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }
}
