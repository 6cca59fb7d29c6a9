/*
 * Tests VpnProfileControlActivity against a real VpnStateService bound through Robolectric. Each
 * test sends a strongSwan action intent carrying a profile id, builds the activity from it, runs
 * the main looper and then reads the service's state. The @Before step stores one profile with id
 * 7 under a fixed UUID key in the strongswan_profiles prefs, then registers the service's binder
 * for bindService. A start connects only after the consent result is delivered to the activity.
 * Every case expects the activity to be finishing afterwards.
 */
package com.free.vpn.fastvpn.securevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.free.vpn.fastvpn.securevpn.activity.VpnProfileControlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.logic.VpnStateService;

/** The strongSwan control intents: start a stored profile, stop it, and a profile that is not stored. */
@RunWith(RobolectricTestRunner.class)
public class VpnProfileControlTest {
    /**
     * Key of the stored profile; the DISCONNECT test passes this same string as the id.
     */
    private static final String UUID = "0b5c8f1e-4c2a-4d3e-9a7b-1f2e3d4c5b6a";
    private final Application app = RuntimeEnvironment.getApplication();
    private VpnStateService service;

    @Before
    public void storeProfileAndService() {
        // The profile is stored under the UUID key with numeric id 7. START_PROFILE is expected to
        // find it by the long 7, and DISCONNECT by the UUID string.
        app.getSharedPreferences("strongswan_profiles", 0).edit().putString(UUID,
                "{\"id\":7,\"name\":\"Home\",\"username\":\"me\",\"password\":\"pw\",\"type\":\"IKEV2_EAP\"}").commit();
        service = Robolectric.setupService(VpnStateService.class);
        // A bindService for VpnStateService from the activity then receives this same instance,
        // whose state the tests read.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnStateService.class), service.onBind(null));
    }

    private VpnProfileControlActivity send(String action, Object id) {
        Intent intent = new Intent(action).setClass(app, VpnProfileControlActivity.class);
        // A String id goes in as a string extra and anything else is cast to Long, so an Integer
        // would throw ClassCastException.
        if (id instanceof String) intent.putExtra("org.strongswan.android.VPN_PROFILE_ID", (String) id);
        else intent.putExtra("org.strongswan.android.VPN_PROFILE_ID", (Long) id);
        VpnProfileControlActivity activity = Robolectric.buildActivity(VpnProfileControlActivity.class, intent).setup().get();
        // Runs the posted work, such as the service connection callback, before the test looks at
        // state.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void startsAStoredProfileThenDisconnectsIt() {
        VpnProfileControlActivity started = send("org.strongswan.android.action.START_PROFILE", 7L);
        // The system's VPN consent screen comes first; the user accepts.
        Intent consent = shadowOf(started).getNextStartedActivityForResult().intent;
        // Still DISABLED here: nothing connects until the consent result arrives.
        assertEquals(VpnStateService.State.DISABLED, service.getState());
        shadowOf(started).receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals(VpnStateService.State.CONNECTED, service.getState());
        assertEquals(UUID, service.getProfile().getUUID().toString());
        // The activity reports RESULT_OK to its caller before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(started).getResultCode());
        assertTrue(started.isFinishing());

        VpnProfileControlActivity stopped = send("org.strongswan.android.action.DISCONNECT", UUID);
        assertEquals(VpnStateService.State.DISABLED, service.getState());
        assertTrue(stopped.isFinishing());
    }

    @Test
    public void aDisconnectForAnotherProfileLeavesTheConnectionAndCloses() {
        VpnProfileControlActivity started = send("org.strongswan.android.action.START_PROFILE", 7L);
        shadowOf(started).receiveResult(shadowOf(started).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(VpnStateService.State.CONNECTED, service.getState());

        // A DISCONNECT whose id matches no stored profile must leave the live connection up and
        // still close.
        VpnProfileControlActivity other = send("org.strongswan.android.action.DISCONNECT", "another-profile");
        assertEquals(VpnStateService.State.CONNECTED, service.getState());
        assertTrue(other.isFinishing());
    }

    @Test
    public void reportsAProfileThatIsNotStored() {
        // A string id that matches no stored profile is expected to give the profile_not_found
        // toast and no connection.
        VpnProfileControlActivity activity = send("org.strongswan.android.action.START_PROFILE", "no-such-profile");
        assertEquals(app.getString(R.string.profile_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(VpnStateService.State.DISABLED, service.getState());
    }
}
