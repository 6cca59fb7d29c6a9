package app.vpn.ui;

import android.view.View;

/**
 * Consumes clicks without doing anything.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Do nothing (empty click handler)
    }
}
