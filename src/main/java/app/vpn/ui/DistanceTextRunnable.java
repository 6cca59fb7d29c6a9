/*
 * Writes the host's location and its distance into the page's host text view at 13 sp. The
 * location is taken from the third entry of hosts, so the list needs at least three elements. The
 * distance is divided by 1000 and shown as km with up to two decimals, for example 12345.6 becomes
 * "12.35".
 */
package app.vpn.ui;

import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

public final class DistanceTextRunnable implements Runnable {
    public final PageHolder page;
    public final List hosts;
    public final double distance;

    public DistanceTextRunnable(PageHolder page, List hosts, double distance) {
        this.page = page;
        this.hosts = hosts;
        this.distance = distance;
    }

    @Override
    public final void run() {
        TextView textView = ((Page) page.views).hostText;
        textView.setTextSize(13.0F);
        String formatted = String.format("Host Location: %s [Distance: %s km]",
                hosts.get(2), new DecimalFormat("#.##").format(distance / 1000.0));
        ((Page) page.views).hostText.setText(formatted);
    }
}
