// Stand-in for strongSwan's org.strongswan.android.logic.VpnStateService (not served; no IKEv2 stack here):
// a bound service that keeps the active profile and the connection state the control screen reads.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;

public class VpnStateService extends Service {
    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED
    }

    public enum ErrorState {
        NO_ERROR
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private State state = State.DISABLED;
    private ErrorState errorState = ErrorState.NO_ERROR;
    private VpnProfile profile;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public State getState() {
        return state;
    }

    public ErrorState getErrorState() {
        return errorState;
    }

    public VpnProfile getProfile() {
        return profile;
    }

    // Starts the stored profile named by the bundle's "_uuid"; an unknown profile changes nothing.
    public void connect(Bundle profileInfo, boolean fromScratch) {
        VpnProfileDataSource source = new VpnProfileDataSource(this).open();
        VpnProfile found = source.getVpnProfile(profileInfo.getString("_uuid"));
        source.close();
        if (found == null) return;
        profile = found;
        errorState = ErrorState.NO_ERROR;
        state = State.CONNECTED;
    }

    public void disconnect() {
        state = State.DISABLED;
    }
}
