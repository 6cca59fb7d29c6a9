package ui;

import android.view.View;

import com.free.vpn.fastvpn.securevpn.views.UpgradeFragment;

/**
 * The upgrade dialog's buttons: kind 0 (cancel) dismisses it; kind 1 (update) dismisses it and hands
 * the click to the fragment's listener.
 */
public final class UpgradeClickListener implements View.OnClickListener {
    public final UpgradeFragment fragment;
    public final int kind;

    public UpgradeClickListener(UpgradeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        fragment.dismiss();
        if (kind == 1 && fragment.listener != null) {
            fragment.listener.invoke(kind);
        }
    }
}
