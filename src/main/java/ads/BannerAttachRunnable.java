package ads;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

/**
 * Posted by BannerAdManager.showBanner: puts the manager's current banner into the container,
 * taking it out of any earlier container first.
 */
public final class BannerAttachRunnable implements Runnable {
    public final BannerAdManager manager;
    public final FrameLayout container;

    public BannerAttachRunnable(BannerAdManager manager, FrameLayout container) {
        this.manager = manager;
        this.container = container;
    }

    @Override
    public void run() {
        AdView adView = manager.adView;
        // A waterfall step may have dropped the banner since this was posted.
        if (adView == null) return;
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }
}
