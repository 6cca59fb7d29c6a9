package app.vpn.ui;

import android.widget.TextView;

/** The speed test screen's readouts: ping, download and upload texts, and the page they sit on. */
public final class PageHolder {
    public TextView pingText;
    public TextView downloadText;
    public TextView uploadText;
    public Page views;
}
