/*
 * Sends clicks on main-screen views to one of twelve behaviours, chosen by the type fixed at
 * construction and acting on the held MainActivity. Most types dismiss a dialog, open a screen or
 * call an activity method. Type 3 is the connect toggle: it checks the network and may reload the
 * saved mode into MainActivity.vpnMode. It then shows the alert dialog when already connected, or,
 * when not connected, runs server selection through VpnManager in mode 0, or branches on
 * V2RayManager.mode to show the disconnect dialog or request VPN permission. Types 3 and 4 create
 * the disconnect dialog lazily and cache it on the activity.
 */
package app.vpn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.GravityCompat;

import com.free.vpn.fastvpn.securevpn.R;
import com.free.vpn.fastvpn.securevpn.activity.FAQActivity;
import com.free.vpn.fastvpn.securevpn.activity.IPLocActivity;
import com.free.vpn.fastvpn.securevpn.activity.MainActivity;

import app.storage.KvStore;
import dialog.MainDialog;
import app.logging.AppLog;
import app.network.NetworkUtils;
import status.StatusStore;
import app.vpn.service.V2RayManager;
import app.vpn.manager.VpnManager;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Values 0 to 10 each have their own branch. Any other value reaches the default branch.
     */
    public final int type;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (this.type) {
            // When the activity's alertDialog field is null, this click does nothing.
            case 0: {
                AppCompatDialog dialog = activity.alertDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 1: {
                activity.startActivity(new Intent(activity, FAQActivity.class));
                return;
            }
            case 2: {
                activity.getBinding().drawerLayout.openDrawer(GravityCompat.START);
                return;
            }
            case 3: {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    String errorMsg = "Network error !  Please check your network!";
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
                    return;
                }
                // These UI changes happen only after the first network check passes. Later
                // branches that return early leave the progress bar visible and the label empty.
                activity.getBinding().progressBar.setVisibility(View.VISIBLE);
                activity.getBinding().tvStart.setText("");
                // While status is not 1, the saved "key_mode" value (default 1) is copied into the
                // static vpnMode. With status 1, the value already in vpnMode is used.
                if (StatusStore.status != 1) {
                    int mode = KvStore.getInstance().prefs.getInt("key_mode", 1);
                    MainActivity.vpnMode = mode;
                    String msg = "!new status 1 ===  " + StatusStore.status + " mode " + MainActivity.vpnMode;
                    AppLog.LOG(msg);
                }
                String log = "!new status 1 " + StatusStore.status + " mode " + MainActivity.vpnMode;
                AppLog.LOG(log);
                // Mode 0 path. When connected, the UI is set to state 0 and the alert dialog is
                // shown. Otherwise VpnManager runs a ServerSelectCallback with notifyMode 1, which
                // picks a server and then sends message 1 to the activity's uiHandler.
                if (MainActivity.vpnMode == 0) {
                    if (AppLog.isConnected(activity)) {
                        activity.updateConnectionUi(0);
                        activity.showAlertDialog();
                        return;
                    } else {
                        VpnManager vpnManager = VpnManager.getInstance();
                        ServerSelectCallback callback = new ServerSelectCallback(activity, 1);
                        vpnManager.execute(callback);
                        return;
                    }
                } else if (AppLog.isConnected(activity)) {
                    activity.showAlertDialog();
                    activity.updateConnectionUi(0);
                    return;
                } else {
                    // Mode 1 shows the disconnect dialog. Modes 0 and 4 go on to the connection
                    // attempt below. Any other value, such as 2, ends the click without further
                    // action.
                    int v2rayMode = V2RayManager.mode;
                    if (v2rayMode != 0) {
                        if (v2rayMode == 1) {
                            // The dialog is built once, its owner is set to the activity, and
                            // later clicks reuse the cached instance.
                            if (activity.disconnectDialog == null) {
                                MainDialog mainDialog = new MainDialog(activity);
                                mainDialog.owner = activity;
                                activity.disconnectDialog = mainDialog;
                            }
                            MainDialog helper = activity.disconnectDialog;
                            if (helper != null) {
                                helper.show();
                            }
                            return;
                        }
                        if (v2rayMode != 4) {
                            return;
                        }
                    }
                    // Connectivity is checked again through the context from AppLog. A missing
                    // ConnectivityManager or active network counts as disconnected.
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) AppLog.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info;
                    if (connectivityManager == null) {
                        info = null;
                    } else {
                        info = connectivityManager.getActiveNetworkInfo();
                    }
                    boolean isConnected = (info != null && info.isConnected());
                    if (!isConnected) {
                        // If the string lookup fails, the resource id is shown as text instead. A
                        // null string becomes "toast null" and an empty one "toast nothing", so
                        // every path in this block shows a toast.
                        int messageId = R.string.net_work;
                        String message;
                        try {
                            message = AppLog.getContext().getString(messageId);
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                            message = String.valueOf(messageId);
                        }
                        if (message == null) {
                            message = "toast null";
                        } else if (message.length() == 0) {
                            message = "toast nothing";
                        }
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // VpnService.prepare returns an Intent when the user still has to grant VPN
                    // permission, and null when it is already granted. In the null case
                    // onActivityResult is called directly with RESULT_OK and the same request code
                    // 201, so both paths reach the same handler.
                    Intent prepareIntent = VpnService.prepare(activity);
                    if (prepareIntent != null) {
                        activity.startActivityForResult(prepareIntent, 201);
                    } else {
                        activity.onActivityResult(201, Activity.RESULT_OK, null);
                    }
                    return;
                }
            }
            // Same lazy creation as the mode-1 case in type 3, but with no network or mode checks
            // first.
            case 4: {
                if (activity.disconnectDialog == null) {
                    MainDialog mainDialog = new MainDialog(activity);
                    mainDialog.owner = activity;
                    activity.disconnectDialog = mainDialog;
                }
                MainDialog helper = activity.disconnectDialog;
                if (helper != null) {
                    helper.show();
                }
                return;
            }
            case 5: {
                // Types 5 and 7 call the same activity handler, with action codes 1 and 2.
                activity.onMenuAction(1);
                return;
            }
            case 6: {
                activity.startActivity(new Intent(activity, IPLocActivity.class));
                return;
            }
            case 7: {
                activity.onMenuAction(2);
                return;
            }
            case 8: {
                activity.shareApp();
                return;
            }
            case 9: {
                activity.shareApp();
                return;
            }
            case 10: {
                // Type 10 only dismisses the connect-fail dialog. The default branch dismisses it
                // too, then opens the server list even when no dialog was set.
                AppCompatDialog failDialog = activity.connectFailDialog;
                if (failDialog != null) {
                    failDialog.dismiss();
                    return;
                }
                return;
            }
            default: {
                AppCompatDialog failDialog = activity.connectFailDialog;
                if (failDialog != null) {
                    failDialog.dismiss();
                }
                activity.openServerList();
                return;
            }
        }
    }
}
