/*
 * Opens the IP location screen from the location icon of the main screen's title bar, with
 * key_mode stored as 0 or 1 and the stub told which address it sees the app at. Each test waits
 * for the latitude text to change, then checks the list rows, the latitude and longitude texts and
 * the map URL. The stub's request log shows which lookups each mode made. A last test sets
 * ServerHolder.currentServer, opens the IP info screen from the speed screen and checks the
 * server's rows and city.
 */
package com.free.vpn.fastvpn.securevpn;

import static com.free.vpn.fastvpn.securevpn.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.fastvpn.securevpn.activity.IPInfoActivity;
import com.free.vpn.fastvpn.securevpn.activity.IPLocActivity;
import com.free.vpn.fastvpn.securevpn.activity.MainActivity;
import com.free.vpn.fastvpn.securevpn.activity.SpeedActivity;
import com.free.vpn.fastvpn.securevpn.databinding.ActivityIpLocBinding;
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.serverlist.ServerHolder;
import app.storage.KvStore;

/** The IP location screen from the main screen's title bar (both modes), and the IP info screen. */
@RunWith(RobolectricTestRunner.class)
public class IpLocationTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    // The location icon of the main screen's title bar, with the stub seeing the app at this address.
    private IPLocActivity openFromMain(int mode, String address) {
        stub.server.visibleAddress = address;
        // commit writes synchronously, so the mode is stored before the main screen is built.
        KvStore.getInstance().prefs.edit().putInt("key_mode", mode).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().layoutTitle.ivMainLocation.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(IPLocActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(IPLocActivity.class, started).setup().get();
    }

    // The value column of list row i (0 is the section header), as drawn.
    static String row(RecyclerView list, int i) {
        // RecyclerView creates no holders until it is measured and laid out. A 1080x1920 pass
        // binds the rows so the holder lookup below does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_tv_info)).getText().toString();
    }

    // The latitude text holds more than the layout's label once an answer was shown.
    private static boolean answered(IPLocActivity screen) {
        // The label compared here includes its full-width colon, so any text added after it counts
        // as an answer, even the 0.0 of a failed lookup.
        return !screen.getBinding().tvLan.getText().toString().equals("Latitude：");
    }

    private static void assertPlace(IPLocActivity screen, String ip, String city, String region, String country, String lat, String lon) {
        ActivityIpLocBinding b = screen.getBinding();
        assertEquals(ip, row(b.rvContent, 1));
        assertEquals(city, row(b.rvContent, 2));
        assertEquals(region, row(b.rvContent, 3));
        assertEquals(country, row(b.rvContent, 4));
        assertEquals("Latitude：" + lat, b.tvLan.getText().toString());
        assertEquals("Longitude：" + lon, b.tvLon.getText().toString());
        // The map URL centres on the same latitude and longitude strings, e.g.
        // center=37.3382,-121.8863 for San Jose, at zoom 12 and size 300x300.
        assertEquals("https://www.google.com/maps/@?api=1&map_action=map&center=" + lat + "," + lon + "&zoom=12&size=300x300",
                shadowOf(b.wvLocation).getLastLoadedUrl());
    }

    @Test
    public void privateModeShowsThePlaceOfTheAddressTheStubSaw() throws Exception {
        IPLocActivity screen = openFromMain(0, "192.0.2.7");
        await("the San Jose answer", () -> answered(screen));
        assertPlace(screen, "192.0.2.7", "San Jose", "California", "United States", "37.3382", "-121.8863");
        // In private mode both requests are logged: the /json request to edns.ip-api.com and the
        // ip-api.com lookup of the seen address.
        assertTrue(stub.server.log().stream().anyMatch(l -> l.startsWith("GET edns.ip-api.com /json")));
        assertTrue(stub.server.log().stream().anyMatch(l -> l.startsWith("GET ip-api.com /json/192.0.2.7")));
    }

    @Test
    public void v2rayModeShowsTheLookupOfItsOwnAddress() throws Exception {
        IPLocActivity screen = openFromMain(1, "203.0.113.9");
        await("the Osaka answer", () -> answered(screen));
        assertPlace(screen, "203.0.113.9", "Osaka", "Osaka", "Japan", "34.6937", "135.5023");
        // The trailing space matches a request for /json with nothing after it, not a /json/
        // lookup of an address.
        assertTrue(stub.server.log().stream().anyMatch(l -> l.startsWith("GET ip-api.com /json ")));
    }

    @Test
    public void aFailedLookupLeavesThePlaceEmpty() throws Exception {
        // No range of the stub's data covers this address: it answers status "fail" with no place.
        IPLocActivity screen = openFromMain(0, "10.9.8.7");
        await("the failed answer", () -> answered(screen));
        assertPlace(screen, "10.9.8.7", "", "", "", "0.0", "0.0");
    }

    @Test
    public void ipInfoScreenFromTheSpeedScreenShowsTheServerAndItsCity() throws Exception {
        ServerEntity server = new ServerEntity();
        server.setIp("127.0.7.1");
        server.setCountry("FR");
        // currentServer is static; the speed and IP info screens show its values, and the test
        // sets it back to null at the end.
        ServerHolder.currentServer = server;
        SpeedActivity speed = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        speed.getBinding().layoutIPInfo.performClick();
        Intent started = shadowOf(speed).getNextStartedActivity();
        assertEquals(IPInfoActivity.class.getName(), started.getComponent().getClassName());
        IPInfoActivity info = Robolectric.buildActivity(IPInfoActivity.class, started).setup().get();
        // The items arrive asynchronously, so the test waits until all six are there before
        // reading any row.
        await("the server's city", () -> info.infoItems.size() == 6);
        RecyclerView list = info.getBinding().rvContent;
        assertEquals("FR", row(list, 1));
        assertEquals("FR", row(list, 2));
        assertEquals("127.0.7.1", row(list, 4));
        assertEquals("Paris", row(list, 5));
        ServerHolder.currentServer = null;
    }
}
