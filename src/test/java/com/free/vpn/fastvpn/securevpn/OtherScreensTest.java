/*
 * Builds each screen directly, either from an intent carrying the extras it reads or after
 * presetting the static or stored state it uses, such as V2RayManager.countryInfo, the service_id
 * preference and ConfigFetcher.latestVersion. Each test then checks the screen's views and follows
 * its clicks and timers to the intents, results and toasts they produce. Ad loads are made to fail
 * before every test. Afterwards the ad flag, the V2RayManager fields and the default locale are
 * put back, because all of them are static and would otherwise carry into the next test.
 */
package com.free.vpn.fastvpn.securevpn;

import static com.free.vpn.fastvpn.securevpn.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.ConfigFetcher;
import app.storage.KvStore;
import app.vpn.service.V2RayManager;

import com.free.vpn.fastvpn.securevpn.activity.AppsListActivity;
import com.free.vpn.fastvpn.securevpn.activity.ConnectResultActivity;
import com.free.vpn.fastvpn.securevpn.activity.ConnectingActivity;
import com.free.vpn.fastvpn.securevpn.activity.ConnectionReportActivity;
import com.free.vpn.fastvpn.securevpn.activity.DisconnectActivity;
import com.free.vpn.fastvpn.securevpn.activity.MainSettingActivity;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityConnectResultBinding;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityMainSettingBinding;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ConnectReportBean;
import com.free.vpn.fastvpn.securevpn.entity.v2ray.CountryIPAddressBean;
import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService;
import com.free.vpn.fastvpn.securevpn.views.UpgradeFragment;
import com.google.android.gms.ads.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

/** The screens of other app versions (nothing opens them) started by intent with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    @Rule
    public StubServerRule stub = new StubServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default locale is captured when the test instance is built and restored in reset,
     * because two tests change it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void noAds() {
        // With failLoads set, every ad load fails, so screens that ask for an ad go on without
        // one.
        StandIn.failLoads = true;
    }

    @After
    public void reset() {
        StandIn.failLoads = false;
        V2RayManager.countryInfo = null;
        V2RayManager.mode = 0;
        Locale.setDefault(locale);
    }

    /** The intent the activity shared: the one inside the chooser it started. */
    static Intent sharedIntent(Activity activity) {
        // Sharing starts a chooser whose EXTRA_INTENT holds the actual intent. The action is
        // checked so that a different started intent fails here.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void connectResultSuccessShowsServerAndSharesForRussian() throws Exception {
        // The locale is set to Russian before the screen is built, and with it the share row is
        // expected to be visible.
        Locale.setDefault(new Locale("ru"));
        // The success screen shows the address and country taken from this static value.
        V2RayManager.countryInfo = new CountryIPAddressBean("10.1.2.3", 10808, "US", null);
        Intent intent = new Intent(app, ConnectResultActivity.class).putExtra("isSuccess", true);
        ConnectResultActivity activity = Robolectric.buildActivity(ConnectResultActivity.class, intent).setup().get();
        ActivityConnectResultBinding b = activity.getBinding();
        // The address is filled in asynchronously, so the test waits for it before checking the
        // other views.
        await("the address", () -> "10.1.2.3".contentEquals(b.layoutServer.contentView.getText()));
        assertEquals("US", b.layoutServer.titleView.getText().toString());
        assertEquals(app.getString(R.string.connection_result_successful), b.layoutTitle.tvTitle.getText().toString());
        assertEquals(View.GONE, b.includeError.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, b.llShare.getVisibility());
        b.tvShare.performClick();
        assertTrue(sharedIntent(activity).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        b.layoutTitle.ivBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectResultFailureShowsErrorPanel() {
        // Failure under a US locale: the result panel is hidden, the error panel shows the failed
        // message and no share row appears.
        Locale.setDefault(Locale.US);
        Intent intent = new Intent(app, ConnectResultActivity.class).putExtra("isSuccess", false);
        ActivityConnectResultBinding b = Robolectric.buildActivity(ConnectResultActivity.class, intent).setup().get().getBinding();
        assertEquals(app.getString(R.string.connection_result_failed), b.layoutTitle.tvTitle.getText().toString());
        assertEquals(View.GONE, b.nestedScroll.getVisibility());
        assertEquals(View.VISIBLE, b.includeError.errorLayout.getVisibility());
        assertEquals(app.getString(R.string.connection_failed), b.includeError.tvErrorMsg.getText().toString());
        assertEquals(View.GONE, b.llShare.getVisibility());
    }

    @Test
    public void disconnectLeadsToTheReportOfItsBean() {
        ConnectReportBean bean = new ConnectReportBean("UK", "10.1.2.3", "00:12:34");
        Intent intent = new Intent(app, DisconnectActivity.class).putExtra("bean", bean);
        DisconnectActivity activity = Robolectric.buildActivity(DisconnectActivity.class, intent).setup().get();
        // The disconnect screen hides its back arrow and ignores the back key; only its timer
        // moves it on.
        assertEquals(View.INVISIBLE, activity.getBinding().layoutTitle.ivBack.getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Thirteen simulated seconds are enough for it to start the report screen with the same
        // bean and then finish.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(13));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectionReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        ConnectionReportActivity shown = Robolectric.buildActivity(ConnectionReportActivity.class, report).setup().get();
        assertEquals("UK", shown.getBinding().layoutServer.titleView.getText().toString());
        assertEquals("00:12:34", shown.getBinding().tvTimeDur.getText().toString());
        assertNotNull(shown.getBinding().layoutServer.iconView.getDrawable());
        assertEquals(app.getString(R.string.connection_report), shown.getBinding().layoutTitle.tvTitle.getText().toString());
        shown.getBinding().layoutTitle.ivBack.performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void connectingStartsTheStoredGroupAndEndsOnTheServiceState() throws Exception {
        // The stored service_id 3 is the group the screen asks the stub for (group=3) and passes
        // on to the VPN service along with a vmess config.
        KvStore.getInstance().prefs.edit().putInt("service_id", 3).commit();
        ConnectingActivity activity = Robolectric.buildActivity(ConnectingActivity.class).setup().get();
        assertEquals(app.getString(R.string.connect_connecting), activity.getBinding().layoutTitle.tvTitle.getText().toString());
        assertEquals(app.getString(R.string.find_server), activity.getBinding().tvContent.getText().toString());
        // A one-element array lets the awaited lambda hand back the started service intent.
        Intent[] started = new Intent[1];
        await("the started service", () -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(V2RayVpnService.class.getName(), started[0].getComponent().getClassName());
        assertEquals(3, started[0].getIntExtra("service_id", 0));
        assertTrue(started[0].getStringExtra("key_config_param_json").contains("vmess"));
        assertTrue(stub.server.log().stream().anyMatch(l -> l.contains("/getService") && l.contains("group=3")));
        // Back is ignored while connecting.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The service reports a started connection (key 31): the ad is asked for; with none, the screen ends.
        app.sendBroadcast(new Intent("com.v2ray.ang.action.activity").setPackage(app.getPackageName()).putExtra("key", 31));
        // Twelve simulated seconds let the ad request fail. The screen then finishes with
        // RESULT_OK and fullAdHandled true in its result.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(12));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("fullAdHandled", false));
    }

    @Test
    public void connectingEndsAtOnceOnAFailedStart() {
        ConnectingActivity activity = Robolectric.buildActivity(ConnectingActivity.class).setup().get();
        ((App) app).viewModel.getStateLiveData().setValue(4);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainSettingRatesSharesAndRunsItsMenu() {
        MainSettingActivity activity = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        ActivityMainSettingBinding b = activity.getBinding();
        assertEquals(app.getString(R.string.main_setting), activity.<android.widget.TextView>findViewById(R.id.tvTitle).getText().toString());
        // A rating of 3 only shows the thanks toast. A rating of 5 hides the rate panel, starts
        // the market intent and stores rate_full in the record preferences.
        b.ratingBar.setRating(3f);
        assertEquals("Thanks for your rate", ShadowToast.getTextOfLatestToast());
        b.ratingBar.setRating(5f);
        assertEquals(View.GONE, b.layoutRate.getVisibility());
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(app.getSharedPreferences("record", 0).getBoolean("rate_full", false));
        b.tvShare.performClick();
        assertEquals("text/plain", sharedIntent(activity).getType());

        RecyclerView menu = activity.findViewById(R.id.rvMenu);
        // The menu is measured and laid out so its row holders exist before tap looks them up.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1920);
        assertEquals(6, menu.getAdapter().getItemCount());
        // Row 1 opens the apps list; opened passes over any full-screen ad intent started with it.
        tap(menu, 1);
        assertTrue(opened(activity, AppsListActivity.class));
        tap(menu, 2);
        assertEquals("https://privacy-policy.example/home", shadowOf(activity).getNextStartedActivity().getDataString());
        // An empty latestVersion gives the up-to-date toast. With 99.0 the upgrade dialog opens,
        // found under the empty tag and titled with that version.
        ConfigFetcher.latestVersion = "";
        tap(menu, 0);
        assertEquals(app.getString(R.string.your_version_is_up_to_date), ShadowToast.getTextOfLatestToast());
        ConfigFetcher.latestVersion = "99.0";
        tap(menu, 0);
        ShadowLooper.idleMainLooper();
        UpgradeFragment dialog = (UpgradeFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("99.0", dialog.binding.tvTitle.getText().toString());
        // The update button starts the same market intent as the five-star rating.
        dialog.binding.tvUpdate.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // latestVersion is static, so it is cleared before leaving and later tests start with no
        // newer version.
        ConfigFetcher.latestVersion = "";
        b.getRoot().findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Whether the screen started that activity (the full-screen ad it asks for may come with it). */
    private static boolean opened(Activity activity, Class<?> screen) {
        // Drains started intents until one names the wanted class. Intents with no component are
        // skipped, false comes back when the queue runs out, and intents after a match stay
        // queued.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static void tap(RecyclerView menu, int position) {
        // Clicks the tvItemMenu view inside the row's item view; the row must already be laid out,
        // or the holder is null.
        menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvItemMenu).performClick();
    }
}
