/*
 * Acts on the held MainActivity according to a type fixed at construction. For type 0, V2Ray modes
 * 0, 1 and 2 each become the UI state with the same number. Any other mode leaves the UI as it is.
 * For other types, any views in the ad container are removed, and the field is then set to null.
 */
package app.vpn.ui;

import android.view.ViewGroup;

import com.free.vpn.fastvpn.securevpn.activity.MainActivity;

import app.vpn.service.V2RayManager;

/**
 * Type 0 syncs the connection UI with the V2Ray mode. Any other type tears down the ad container.
 */
public final class ModeUpdateRunnable implements Runnable {
    public final int type;
    public final MainActivity activity;

    public ModeUpdateRunnable(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (type) {
            case 0: {
                int mode = V2RayManager.mode;
                // uiState starts at 1 and becomes 2 only for mode 2. For example, mode 3 returns
                // before updateConnectionUi is called.
                if (mode != 0) {
                    int uiState = 1;
                    if (mode != 1) {
                        uiState = 2;
                        if (mode != 2) {
                            return;
                        }
                    }
                    activity.updateConnectionUi(uiState);
                } else {
                    activity.updateConnectionUi(0);
                }
                return;
            }
            default: {
                ViewGroup view = activity.adContainer;
                if (view != null) {
                    view.removeAllViews();
                }
                // The field is set to null even when it was already null, so a later run does
                // nothing to the old container.
                activity.adContainer = null;
            }
        }
    }
}
