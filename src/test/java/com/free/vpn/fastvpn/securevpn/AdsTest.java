/*
 * Drives the splash, main, exit and full-screen ad screens under Robolectric against the shared ad
 * singletons, checking which screens open, which ads are held and what reaches the stub server's
 * request log. Before each test the loader, renderer and interstitial manager are emptied and
 * report mode is set back to 0, so an ad loaded by one test is not shown by the next. Time moves
 * only when the main looper is idled, so the splash ticker and the ad countdown advance exactly as
 * far as each test idles them. The splash and main-screen tests share skipAd, which leaves the
 * caller resumed with the ad's result delivered.
 */
package com.free.vpn.fastvpn.securevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.free.vpn.fastvpn.securevpn.activity.ExitActivity;
import com.free.vpn.fastvpn.securevpn.activity.FullScreenAdActivity;
import com.free.vpn.fastvpn.securevpn.activity.LoadingActivity;
import com.free.vpn.fastvpn.securevpn.activity.MainActivity;
import com.free.vpn.fastvpn.securevpn.ad.NativeRenderView;
import com.google.android.gms.ads.StandIn;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.AdCallback;
import ads.BannerAdManager;
import ads.InterstitialAdManager;
import ads.NativeAdLoader;
import ads.NativeAdRenderer;
import app.ads.AdsConfig;
import app.ads.ReportSender;
import app.config.ReportConfig;
import dialog.MainDialog;

/** The ad steps of the splash, the main screen and the exit page with the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Gives each test the stub server whose log reported() and the await calls read.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final NativeAdLoader loader = NativeAdLoader.getInstance();
    private final NativeAdRenderer card = NativeAdRenderer.getInstance();
    private static final String MAIN = MainActivity.class.getName();

    @Before
    public void fresh() {
        // These singletons outlive a single test in the same JVM, so every held ad, loading flag
        // and listener is cleared here.
        loader.nativeAd = null;
        loader.loading = false;
        card.nativeAd = null;
        card.loading = false;
        card.renderView = null;
        // The chained assignment sets all three listeners to null in one statement.
        loader.listener = card.listener = InterstitialAdManager.getInstance().listener = null;
        InterstitialAdManager.loadedAd = null;
        AdsConfig.inBlockedCountry = false;
        ReportConfig.getInstance().mode = 0;
        ReportSender.useDelay = false;
    }

    @After
    public void reset() {
        // Clears StandIn.failLoads, which the main-screen test sets for its failing paths.
        StandIn.failLoads = false;
    }

    private static void idle(long millis) {
        // idleFor runs every main-looper task due within the given time and advances the clock;
        // tasks due later stay queued.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(millis));
    }

    /** The screens the activity opened since last asked. */
    private static List<String> opened(Activity activity) {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so a second call sees only
        // screens started since the first; an intent without a component is recorded as "".
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent() == null ? "" : i.getComponent().getClassName());
        }
        return names;
    }

    private boolean reported(String info) {
        // The info text is a regex, and matches() must cover the whole decoded line, so the
        // pattern has to run to the end of the line; callers use [^,]+ for the field that varies.
        return stub.server.log().stream().anyMatch(l -> l.contains(" /info.php ")
                && URLDecoder.decode(l, StandardCharsets.UTF_8).matches(".*info=" + info));
    }

    /** The full-screen ad the caller opened: its countdown to Skip, the click, the result back to the caller. */
    private static void skipAd(ActivityController<? extends Activity> caller) {
        ShadowActivity.IntentForResult ad;
        while ((ad = shadowOf(caller.get()).getNextStartedActivityForResult()) != null && ad.requestCode != 200) ;
        assertNotNull("no full-screen ad", ad);
        assertEquals(FullScreenAdActivity.class.getName(), ad.intent.getComponent().getClassName());
        // The caller is paused as it would be while a full-screen screen covers it.
        caller.pause();
        ActivityController<FullScreenAdActivity> screen = Robolectric.buildActivity(FullScreenAdActivity.class, ad.intent).setup();
        FullScreenAdActivity fs = screen.get();
        // the held ad is bound, and a tap on it is the day's first native click
        String headline = fs.nativeView.titleView.getText().toString();
        assertFalse(headline.isEmpty());
        assertEquals(NativeAdLoader.getInstance().nativeAd.getHeadline(), headline);
        fs.nativeView.adView.performClick();
        // The count in "adCache" goes from 0 to 1, since nothing in these tests clicks a native ad
        // before this helper runs.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("adCache", 0).getInt("nativeClickCount", 0));
        assertEquals("5", fs.timerText.getText().toString());
        idle(4000);
        assertEquals("1", fs.timerText.getText().toString());
        // performClick returns false when no click listener is set, so before the countdown ends
        // the timer text does not react to taps.
        assertFalse(fs.timerText.performClick());
        idle(1000);
        // After 5000 ms in all, the countdown 5, 4, 3, 2, 1 has ended and the text reads Skip.
        assertEquals("Skip", fs.timerText.getText().toString().trim());
        assertEquals(View.GONE, fs.progressBar.getVisibility());
        assertTrue(fs.timerText.performClick());
        assertTrue(fs.isFinishing());
        // Robolectric does not deliver the result by itself, so RESULT_CANCELED is handed to the
        // caller here to run its result handling.
        shadowOf(caller.get()).receiveResult(ad.intent, Activity.RESULT_CANCELED, null);
        caller.resume();
        screen.pause().stop().destroy();
    }

    @Test
    public void splashShowsTheLoadedNativeAdAndItsSkipOpensTheMainScreen() {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity splash = controller.get();
        // 1100 ms lets the splash load its native card; the main screen must not be open yet
        // because the held ad is shown first.
        idle(1100);
        assertNotNull("the splash loads the native card", card.nativeAd);
        assertFalse(opened(splash).contains(MAIN));
        // Kept to check after the skip that a different ad was loaded in its place.
        NativeAd shown = loader.nativeAd;
        skipAd(controller);
        assertTrue("onAdClosed opens the main screen before the splash ticker", opened(splash).contains(MAIN));
        assertTrue(splash.isFinishing());
        // 100 ms is enough for the replacement load that follows the close.
        idle(100);
        assertNotNull("the next full-screen ad is loaded", loader.nativeAd);
        assertNotSame(shown, loader.nativeAd);
    }

    @Test
    public void pastNativeMaxClickOnlyInterstitialsAreShown() {
        // The stored date is in the past, so the clicks below start a new count: after
        // nativeMaxClick clicks the count equals nativeMaxClick, not 9 plus the clicks.
        app.getSharedPreferences("adCache", 0).edit().putString("nativeClickTime", "2000-01-01").putInt("nativeClickCount", 9).commit();
        for (int i = 0; i < AdsConfig.nativeMaxClick; i++) new AdCallback(loader, 1).onAdClicked();
        assertEquals(AdsConfig.nativeMaxClick, app.getSharedPreferences("adCache", 0).getInt("nativeClickCount", 0));
        loader.loadIfIdle();
        idle(10);
        NativeAd held = loader.nativeAd;
        assertNotNull(held);
        // With the click limit reached, the splash opens only the main screen, loads no
        // interstitial and leaves the held native ad unused.
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idle(1100);
        assertEquals(List.of(MAIN), opened(splash));
        assertTrue(splash.isFinishing());
        assertNull(InterstitialAdManager.loadedAd);
        assertSame(held, loader.nativeAd);
    }

    @Test
    public void mainScreenBannerReportsAndItsPendingActionAfterEveryAdPath() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Polls until report mode 1 and the banner id from the stub have both arrived.
        StubServerRule.await("the banner", () -> ReportConfig.getInstance().mode == 1 && "stub-banner-1".equals(BannerAdManager.getInstance().adId));
        assertSame(BannerAdManager.getInstance().adView, main.getBinding().flAdPlaceholder.getChildAt(0));
        assertTrue(BannerAdManager.getInstance().adView.getMinimumHeight() > 0);

        // 0: every load fails (native ids, then the interstitial); 1: the native ids fail, the interstitial
        // shows; 2: the native ad shows and is skipped. Each ends in onAdClosed: the disconnect's rate card.
        for (int path = 0; path < 3; path++) {
            // Hiding the rate card and clearing rate_date lets each path show the card again, so
            // each path's assert checks its own close.
            main.getBinding().layoutRate.setVisibility(View.GONE);
            app.getSharedPreferences("record", 0).edit().remove("rate_date").commit();
            // Paths 0 and 1 fail loads, path 2 does not.
            StandIn.failLoads = path < 2;
            MainDialog dialog = new MainDialog(main);
            dialog.show();
            dialog.findViewById(R.id.tv_disconnect_btn).performClick();
            if (path == 1) {
                while (loader.loading) ShadowLooper.shadowMainLooper().runOneTask();
                StandIn.failLoads = false;
            }
            ShadowLooper.idleMainLooper();
            if (path == 2) skipAd(controller);
            else assertFalse(opened(main).contains(FullScreenAdActivity.class.getName()));
            assertEquals("path " + path, View.VISIBLE, main.getBinding().layoutRate.getVisibility());
            // After each path's close the main screen holds no pending action.
            assertEquals(0, main.pendingAction);
        }
        StubServerRule.await("the ad reports", () -> reported("start_get_ad,after_connect,[^,]+,native,stub-native-full-1")
                && reported("start_get_ad,after_connect,[^,]+,inter,stub-interstitial-1")
                && reported("get_ad_success,after_connect,[^,]+,inter,stub-interstitial-1")
                && reported("get_ad_success,after_connect,[^,]+,native,stub-native-full-1"));
    }

    @Test
    public void exitPageRendersTheNativeCard() {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Idling runs everything the splash queued, including the native card load.
        ShadowLooper.idleMainLooper();
        assertNotNull("the splash loads the card", card.nativeAd);
        // the held card is bound
        NativeAd held = card.nativeAd;
        ActivityController<ExitActivity> exit = Robolectric.buildActivity(ExitActivity.class).setup();
        assertEquals(View.VISIBLE, exit.get().nativeView.getVisibility());
        assertEquals(held.getHeadline(), exit.get().nativeView.titleView.getText().toString());
        assertEquals(held.getCallToAction(), exit.get().nativeView.callToActionView.getText().toString());
        exit.pause().stop().destroy();
        // Destroying the exit screen releases the card, so the next exit screen finds none held.
        assertNull(card.nativeAd);

        // no card held: the area is hidden and a card is loaded for the next time
        NativeRenderView area = Robolectric.buildActivity(ExitActivity.class).setup().get().nativeView;
        assertEquals(View.GONE, area.getVisibility());
        // Opening a screen without a card starts a load, and a card is held by the end of setup.
        assertNotNull(card.nativeAd);

        // a card with a headline is bound; missing assets are hidden
        card.nativeAd = new NativeAd() {
            @Override
            public String getHeadline() {
                return "Fast and free";
            }

            @Override
            public String getCallToAction() {
                return "Install";
            }

            @Override
            public String getBody() {
                return null;
            }
        };
        area = Robolectric.buildActivity(ExitActivity.class).setup().get().nativeView;
        assertEquals(View.VISIBLE, area.getVisibility());
        assertEquals("Fast and free", area.titleView.getText().toString());
        assertEquals("Install", area.callToActionView.getText().toString());
        assertEquals(View.GONE, area.bodyView.getVisibility());
        assertEquals(View.GONE, area.iconView.getVisibility());
        assertEquals(View.GONE, area.mediaView.getVisibility());
    }
}
