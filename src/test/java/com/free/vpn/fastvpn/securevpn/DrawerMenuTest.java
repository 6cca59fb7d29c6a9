/*
 * Opens the main screen as the splash screen does and taps each row of its side drawer, checking
 * what every tap leads to: a toast, no new screen, an activity, a viewed link, or a chooser around
 * a share or mail intent. The intents started during start-up are drained first, so tap sees only
 * what a tap starts. The static ConfigFetcher.latestVersion decides whether row 0 answers with the
 * up-to-date toast or with the upgrade dialog that leads to the store.
 */
package com.free.vpn.fastvpn.securevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.fastvpn.securevpn.activity.AppsListActivity;
import com.free.vpn.fastvpn.securevpn.activity.MainActivity;
import com.free.vpn.fastvpn.securevpn.activity.SettingActivity;
import com.free.vpn.fastvpn.securevpn.adapter.MenuAdapter;
import com.free.vpn.fastvpn.securevpn.views.UpgradeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.ConfigFetcher;

/** Each drawer row of the main screen leads where it should. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {
    @Rule
    public StubServerRule stub = new StubServerRule();
    private MainActivity main;

    @Before
    public void openMain() {
        // Built from the intent the splash screen started, so the main screen gets the same extras
        // as on a real launch.
        main = Robolectric.buildActivity(MainActivity.class, StartTest.splashToMain()).setup().get();
        // Runs the work posted during start-up; the empty-bodied loop below then discards every
        // started intent so the first tap's result is not mixed with start-up screens.
        ShadowLooper.idleMainLooper();
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    /** Taps row `position` of the open drawer (which closes) and returns the first started intent (skipping the ad screen), or null. */
    private Intent tap(int position) {
        DrawerLayout drawer = main.getBinding().drawerLayout;
        drawer.openDrawer(GravityCompat.START, false);
        RecyclerView menu = main.findViewById(R.id.rvMenu);
        ((MenuAdapter.MenuViewHolder) menu.findViewHolderForAdapterPosition(position)).titleView.performClick();
        // Sixty 16 ms steps give about one second of frames. computeScroll is called by hand on
        // each step because no draw pass runs it here, and it moves the drawer's closing slide on
        // so the check below sees it closed.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Intent started;
        // Skips intents whose component class ends in FullScreenAdActivity. The loop stops at the
        // first other intent, at an intent with no component such as a chooser, or at null when
        // nothing else was started.
        while ((started = shadowOf(main).getNextStartedActivity()) != null
                && started.getComponent() != null && started.getComponent().getClassName().endsWith("FullScreenAdActivity")) ;
        return started;
    }

    @Test
    public void eachRowLeadsWhereItShould() {
        ConfigFetcher.latestVersion = "0.1";
        assertNull(tap(0));
        assertEquals(main.getString(R.string.your_version_is_up_to_date), ShadowToast.getTextOfLatestToast());
        assertNull(tap(1));
        assertEquals(AppsListActivity.class.getName(), tap(2).getComponent().getClassName());
        Intent privacy = tap(3);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://site.example/home", privacy.getDataString());
        // Rows 4 and 5 start a chooser, and the intent to be shared or mailed is read from its
        // EXTRA_INTENT.
        Intent share = tap(4).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));
        Intent mail = tap(5).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("help@contact.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertNull(tap(6));
        assertEquals(SettingActivity.class.getName(), tap(7).getComponent().getClassName());
    }

    @Test
    public void newerVersionOffersTheStore() throws InterruptedException {
        // The store intent is given a resolving activity in Robolectric's package manager, so a
        // lookup of a handler for it finds one.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName()))
                .setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, store);
        // The main screen's own config fetch may still be under way: the newer version comes from the stub.
        stub.server.setting("latest_version", "999.0");
        // The stub already answers 999.0 when the test waits for the screen's own /getConfig
        // request to reach it, and only then calls fetchConfig itself and reads latestVersion.
        StubServerRule.await("the main screen's config fetch", () -> stub.server.log().stream().anyMatch(l -> l.contains("/getConfig")));
        ConfigFetcher.INSTANCE.fetchConfig();
        assertEquals("999.0", ConfigFetcher.latestVersion);
        // A newer version makes row 0 start no screen and add an UpgradeFragment instead; the loop
        // keeps the last such fragment it finds.
        assertNull(tap(0));
        UpgradeFragment dialog = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpgradeFragment) dialog = (UpgradeFragment) f;
        }
        assertNotNull("no upgrade dialog", dialog);
        dialog.binding.tvUpdate.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(market.getData(), shadowOf(main).getNextStartedActivity().getData());
    }
}
