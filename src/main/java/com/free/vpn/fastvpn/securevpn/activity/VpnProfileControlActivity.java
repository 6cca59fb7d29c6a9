package com.free.vpn.fastvpn.securevpn.activity;

import android.app.Dialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.free.vpn.fastvpn.securevpn.R;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

/**
 * Activity that starts or stops a VPN profile as requested by the received intent.
 */
public class VpnProfileControlActivity extends AppCompatActivity {

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected, so every use is
     * guarded.
     */
    public VpnStateService vpnService;
    public boolean waitingForResult;
    public Bundle pendingBundle;

    /**
     * Connection to the VPN state service, the intent is handled once it is bound.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The intent is handled only once the service is bound. Both the RECONNECT check and
            // connect() need the service.
            vpnService = ((VpnStateService.LocalBinder)service).getService();
            handleIntent();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            vpnService = null;
        }
    };

    /**
     * Handles START_PROFILE and DISCONNECT intents. Any other action is ignored and the activity
     * stays open.
     */
    public final void handleIntent() {
        Intent intent = getIntent();

        if ("org.strongswan.android.action.START_PROFILE".equals(intent.getAction()))
        {
            VpnProfile profile = null;
            VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
            dataSource.open();

            // A string ID is looked up first. A long ID is used only when no string extra exists,
            // and 0 or a negative value means no profile.
            String id = intent.getStringExtra("org.strongswan.android.VPN_PROFILE_ID");
            if (id != null)
            {
                profile = dataSource.getVpnProfile(id);
            } else
            {
                long profileId = intent.getLongExtra("org.strongswan.android.VPN_PROFILE_ID", 0);
                if (profileId > 0)
                {
                    profile = dataSource.getVpnProfile(profileId);
                }
            }
            // The data source is closed before the profile is used, so the profile must not depend
            // on an open data source.
            dataSource.close();

            if (profile != null) {
                Bundle bundle = new Bundle();
                bundle.putString("_uuid", profile.getUUID().toString());
                bundle.putString("username", profile.getUsername());
                bundle.putString("password", profile.getPassword());
                bundle.putBoolean("REQUIRES_PASSWORD",
                        profile.getVpnType().has(VpnType.VpnTypeFeature.USER_PASS));
                bundle.putString("PROFILE_NAME", profile.getName());
                // Removes any earlier not-supported dialog, which is shown under the same tag, so
                // a new request does not stack on it.
                removeFragment("Dialog");
                // RECONNECT is added only while a connection is active without error. Its value
                // tells whether that connection uses the same profile.
                if (vpnService != null && vpnService.getErrorState() == VpnStateService.ErrorState.NO_ERROR &&
                        (vpnService.getState() == VpnStateService.State.CONNECTED ||
                        vpnService.getState() == VpnStateService.State.CONNECTING)) {
                    /* only set when a connection is active: whether it uses the same profile */
                    bundle.putBoolean("RECONNECT", vpnService.getProfile().getUUID().equals(profile.getUUID()));
                }

                if (waitingForResult) {
                    /* remember the connection details if we are waiting for the result of the
                     * VPN Service permission dialog. If another intent arrives in the meantime
                     * we'll update it and start with the latest arguments once we get a result. */
                    pendingBundle = bundle;
                } else {
                    /* Check if VPN is supported on this system */
                    int failMessage = R.string.vpn_not_supported;
                    Intent permissionIntent;
                    try {
                        permissionIntent = VpnService.prepare(this);
                    } catch (IllegalStateException ex) {
                        /* this happens if the system is in VPN Lockdown mode */
                        VpnNotSupportedDialog.showNotSupportedDialog(this, R.string.vpn_not_supported_during_lockdown);
                        return;
                    } catch (NullPointerException ex) {
                        VpnNotSupportedDialog.showNotSupportedDialog(this, failMessage);
                        return;
                    }
                    // Stored before either branch because onActivityResult reads pendingBundle. A
                    // null bundle there shows the no-permission dialog.
                    pendingBundle = bundle;
                    if (permissionIntent == null) {
                        /* user has already granted permission to use VPNService, proceed */
                        onActivityResult(0, RESULT_OK, null);
                    } else {
                        try {
                            // Set before launching so onSaveInstanceState keeps it. A recreated
                            // activity then does not start a second permission request.
                            waitingForResult = true;
                            startActivityForResult(permissionIntent, 0);
                        } catch (ActivityNotFoundException ex) {
                            /* the Activity was not found, the VPNService is maybe not included */
                            VpnNotSupportedDialog.showNotSupportedDialog(this, R.string.vpn_not_supported);
                            waitingForResult = false;
                        }
                    }
                }
                // The activity stays open until the permission result or the dialog finishes it.
                return;
            } else {
                Toast.makeText(this, R.string.profile_not_found, Toast.LENGTH_LONG).show();
            }
            // Reached only when no profile was found.
            finish();
        } else if ("org.strongswan.android.action.DISCONNECT".equals(intent.getAction())) {
            removeFragment("Dialog");
            VpnProfile profile = null;
            String id = intent.getStringExtra("org.strongswan.android.VPN_PROFILE_ID");
            if (id != null) {
                VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
                dataSource.open();
                profile = dataSource.getVpnProfile(id);
                dataSource.close();
            }

            // Nothing happens until the service is bound.
            if (vpnService != null) {
                /* only disconnect if the given profile matches the active profile */
                if (vpnService.getState() == VpnStateService.State.CONNECTED ||
                        vpnService.getState() == VpnStateService.State.CONNECTING) {
                    // A missing or different profile leaves the active connection untouched and
                    // closes this screen.
                    if (profile == null || !profile.equals(vpnService.getProfile())) {
                        finish();
                        return;
                    }
                    vpnService.disconnect();
                }
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    public void removeFragment(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment dialog = manager.findFragmentByTag(tag);
        if (dialog != null) {
            // Committed without checking for saved state.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(dialog);
            transaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 0 is shared with the direct call from handleIntent.
        if (requestCode == 0)
        {
            /* handle activity result when we started Activity for preparing the VPNService */
            waitingForResult = false;
            if (resultCode == RESULT_OK && pendingBundle != null)
            {
                // Without a bound service no connection starts, but the activity still reports OK
                // and finishes.
                if (vpnService != null)
                {
                    vpnService.connect(pendingBundle, true);
                }
                setResult(RESULT_OK);
                finish();
            } else
            {
                if (getSupportFragmentManager().isStateSaved())
                {
                    /* we can't display dialogs in a saved state, calling commit() would throw an
                     * exception. */
                    return;
                }
                VpnNotSupportedDialog.showNotSupportedDialog(this,
                        R.string.vpn_not_supported_no_permission);
            }

        } else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dialog to display info message if VPN is not supported.
     */
    public static class VpnNotSupportedDialog extends AppCompatDialogFragment {

        /**
         * Create dialog and show it.
         *
         * @param activity calling activity
         * @param messageId resource ID of the message to display
         */
        public static void showNotSupportedDialog(AppCompatActivity activity,
                                                  int messageId) {
            Bundle bundle = new Bundle();
            bundle.putInt("org.strongswan.android.VpnNotSupportedError.MessageId", messageId);
            VpnNotSupportedDialog dialog = new VpnNotSupportedDialog();
            dialog.setArguments(bundle);
            dialog.show(activity.getSupportFragmentManager(), "Dialog");
        }

        /**
         * Create the dialog
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            // The message ID comes from the arguments, so it survives the fragment being
            // recreated.
            int messageId = args.getInt("org.strongswan.android.VpnNotSupportedError.MessageId");

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle(R.string.vpn_not_supported_title)
                    .setMessage(messageId)
                    .setCancelable(false);

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Pressing OK closes the hosting activity as well as the dialog.
                    getActivity().finish();
                }
            };
            builder.setPositiveButton(android.R.string.ok, listener);

            return builder.create();
        }

        /**
         * Close the hosting Activity
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring the flag means a result arriving after recreation is handled and not
            // requested again.
            waitingForResult = savedInstanceState.getBoolean("WAITING_FOR_RESULT", false);
        }
        // Intents are handled from onServiceConnected, not here.
        bindService(new Intent(this, VpnStateService.class), serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Bound in onCreate, so released here even before the bind completes or after a disconnect.
        unbindService(serviceConnection);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // When not yet bound, onServiceConnected later reads this intent through getIntent, since
        // setIntent replaced it.
        if (vpnService != null) {
            handleIntent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("WAITING_FOR_RESULT", waitingForResult);
    }
}
